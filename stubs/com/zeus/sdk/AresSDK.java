// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// Logs each lifecycle call that the activity passes on, by name.
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class AresSDK {
    private static final AresSDK INSTANCE = new AresSDK();

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    private void log(String call) {
        Log.i("AresSDK", call);
    }

    public void onCreate() { log("onCreate"); }
    public void onStart() { log("onStart"); }
    public void onResume() { log("onResume"); }
    public void onPause() { log("onPause"); }
    public void onStop() { log("onStop"); }
    public void onRestart() { log("onRestart"); }
    public void onDestroy() { log("onDestroy"); }
    public void onNewIntent(Intent intent) { log("onNewIntent"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged"); }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult");
    }
}
