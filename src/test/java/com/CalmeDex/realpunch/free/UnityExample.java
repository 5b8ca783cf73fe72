/*
 * Reads the call script from a system property and, for each call, looks up the activity's public
 * method by name and argument count, converts each argument to its parameter's type, invokes it on
 * the launched activity, then drains the main looper so posted work finishes before the next call.
 * It prints "> " with each call, "= " with any non-void result, and each new toast, so calls set
 * to "ShowToast hi;HasVideo v" show the whole exchange in order.
 */
package com.CalmeDex.realpunch.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: it launches MainActivity as Android does, then plays the Unity side,
 * calling the activity's public methods by name as AndroidJavaObject.Call does. The calls come from
 * the system property "calls": calls split on ';', each the method name, a space, then arguments
 * split on ','. Log lines, what Unity receives among them, go to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * How many toasts have been printed so far; printToasts compares it with the shadow's count.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Every log line, the stub's "Unity" messages included, goes to stdout as it is logged.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        printToasts();
        // With no property set, the single empty call is skipped, so the activity is only launched
        // and destroyed.
        for (String rawCall : System.getProperty("calls", "").split(";")) {
            String call = rawCall.stripLeading();
            if (call.isBlank()) {
                continue;
            }
            String[] parts = call.split(" ", 2);
            // Only the first space splits, so arguments may hold spaces, and the limit -1 keeps
            // empty arguments: "UseRedemptionCode " with a trailing space passes one empty string.
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            System.out.println("> " + call);
            // The first match wins; getMethods includes inherited Activity methods, and overloads
            // with the same count are not told apart.
            Method method = find(parts[0], args.length);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = convert(args[i].trim(), method.getParameterTypes()[i]);
            }
            Object result = method.invoke(activity, values);
            // Runs work the call posted to the main thread, such as toasts, before anything is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            printToasts();
        }
        // Gives work that arrives later from other threads, such as the market award, time to post
        // before the final drain.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity finishing: " + activity.isFinishing());
        controller.pause().stop().destroy();
    }

    private static Method find(String name, int count) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + count + " arguments");
    }

    /**
     * Only int, float and double parameters are parsed; every other parameter receives the trimmed
     * text as a String.
     */
    private static Object convert(String arg, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == float.class) {
            return Float.parseFloat(arg);
        } else if (type == double.class) {
            return Double.parseDouble(arg);
        }
        return arg;
    }

    private void printToasts() {
        // Only the latest toast is printed, so when one call shows several, the earlier ones are
        // not printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
