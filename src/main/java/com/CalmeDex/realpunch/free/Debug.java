/*
 * Holds shared string keys and wraps android.util.Log at info, warning and error level, so the
 * activity's log lines can be filtered by one tag.
 */
package com.CalmeDex.realpunch.free;

public class Debug {

    public static final String PhysicalKey = "PowerStrength";
    public static final String LeaveGameForLongTimeKey = "LeaveGameForLongTimeKey";
    public static final String LeaveGameForOneDayKey = "LeaveGameForOneDayKey";
    public static final String TitleKey = "GameTitle";
    public static final String PowerStrengthPs = "PowerStrengthPs";
    /**
     * Every Log, Warning and Error call in this class writes under this tag.
     */
    public static final String TAG = "Unity android";

    public static void Log(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void Warning(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void Error(String message) {
        android.util.Log.e(TAG, message);
    }

}
