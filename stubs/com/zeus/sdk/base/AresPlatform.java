// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// Sign-in and billing: there is no sign-in service here, so login fails (code 5), and billing
// answers unpaid: pay reports code 11 and checkPay finds nothing paid.
package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.param.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AresPlatform {
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_LOGIN_FAILED = 5;
    public static final int CODE_PAY_FAILED = 11;
    private static final AresPlatform INSTANCE = new AresPlatform();

    private Activity activity;
    private AresInitListener listener;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(CODE_INIT_SUCCESS, "init success");
        listener.onLoginResult(CODE_LOGIN_FAILED, null);
    }

    public void pay(Activity activity, PayParams params) {
        String result;
        try {
            result = new JSONObject().put("productId", params.getProductId()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        listener.onPayResult(CODE_PAY_FAILED, result);
    }

    public void checkPay(AresPayListener payListener) {
        payListener.onResult(CODE_PAY_FAILED, "no paid order");
    }

    public void exitSDK() {
        activity.finish();
    }
}
