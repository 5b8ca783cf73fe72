// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String msg);

    void onAward(String data);
}
