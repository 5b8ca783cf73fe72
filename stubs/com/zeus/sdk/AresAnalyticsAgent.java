// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// Logs each analytics event with its values under the tag "AresAnalytics".
package com.zeus.sdk;

import android.util.Log;

import java.util.Map;

public class AresAnalyticsAgent {
    private static void log(String event, Object... values) {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i("AresAnalytics", line.toString());
    }

    public static void startLevel(String level) { log("startLevel", level); }
    public static void finishLevel(String level) { log("finishLevel", level); }
    public static void failLevel(String level) { log("failLevel", level); }
    public static void buy(String item, int number, double price) { log("buy", item, number, price); }
    public static void use(String item, int number, double price) { log("use", item, number, price); }
    public static void bonus(double coin, int trigger) { log("bonus", coin, trigger); }

    public static void bonus(String item, int number, double price, int trigger) {
        log("bonus", item, number, price, trigger);
    }

    public static void onEvent(String event) { log("onEvent", event); }
    public static void onEvent(String event, Map<String, String> attributes) {
        log("onEvent", event, attributes);
    }

    public static void onEventValue(String event, Map<String, String> attributes, int value) {
        log("onEventValue", event, attributes, value);
    }

    public static void onPlayerLevel(int level) { log("onPlayerLevel", level); }
}
