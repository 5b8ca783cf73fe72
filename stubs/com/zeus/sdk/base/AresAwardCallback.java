// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String data);
}
