// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, AresToken result);

    void onSwitchAccount(AresToken aresToken);

    void onLogout();

    void onPayResult(int code, String msg);
}
