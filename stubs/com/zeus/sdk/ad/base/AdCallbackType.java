// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    PLAY_FINISH, CLICK_AD
}
