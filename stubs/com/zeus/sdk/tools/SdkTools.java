// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// Remote settings come from the zeus.* system properties; redemption codes are zeus.code.CODE,
// each accepted once.
package com.zeus.sdk.tools;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashSet;
import java.util.Set;

public class SdkTools {
    public static final int CODE_EMPTY = 1;
    public static final int CODE_UNKNOWN = 2;
    public static final int CODE_USED = 3;
    private static final Set<String> usedCodes = new HashSet<>();

    public static String getCustomParam() {
        return System.getProperty("zeus.customParam", "");
    }

    public static String getChannelName() {
        return System.getProperty("zeus.channel", "");
    }

    public static boolean isTestEnv() {
        return Boolean.getBoolean("zeus.testEnv");
    }

    public static boolean swichState(String switchName) {
        return Boolean.getBoolean("zeus.switch." + switchName);
    }

    public static boolean showMarket() {
        return Boolean.getBoolean("zeus.market");
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    /** There is no market to open here, so the award is given at once. */
    public static void gotoMarket(AresAwardCallback callback) {
        callback.onAward("market");
    }

    public static synchronized void useRedemptionCode(String code, DataCallback<String> callback) {
        String value = System.getProperty("zeus.code." + code);
        if (code == null || code.isEmpty()) {
            callback.onFailed(CODE_EMPTY, "empty code");
        } else if (value == null) {
            callback.onFailed(CODE_UNKNOWN, "unknown code");
        } else if (!usedCodes.add(code)) {
            callback.onFailed(CODE_USED, "code already used");
        } else {
            callback.onSuccess(value);
        }
    }
}
