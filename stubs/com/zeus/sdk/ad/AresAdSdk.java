// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// The ad service: each ad shows as a plain placeholder view over the activity, one solid colour per
// type with the type's name on it. A type is ready while its view is not showing.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

import java.util.EnumMap;
import java.util.Map;

public class AresAdSdk {
    public static final int CODE_INIT_SUCCESS = 1;
    private static final AresAdSdk INSTANCE = new AresAdSdk();
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private final Map<AdType, View> showing = new EnumMap<>(AdType.class);
    private IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        listener.onInitResult(CODE_INIT_SUCCESS, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    private void report(AdType type, AdCallbackType callbackType, String params) {
        callbackListener.onAdCallback(type, callbackType, params);
    }

    /** Adds the placeholder for type unless it is already showing; answers whether it was added. */
    private boolean show(Activity activity, AdType type, FrameLayout.LayoutParams layout, int colour, String params) {
        if (showing.containsKey(type)) {
            return false;
        }
        TextView view = new TextView(activity);
        view.setText(type.name());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> report(type, AdCallbackType.CLICK_AD, params));
        activity.addContentView(view, layout);
        showing.put(type, view);
        return true;
    }

    public AdType hasRewardAd(Activity activity, String params) {
        if (!showing.containsKey(AdType.VIDEO)) {
            return AdType.VIDEO;
        }
        return showing.containsKey(AdType.INTERSTITIAL) ? null : AdType.INTERSTITIAL;
    }

    public boolean hasNativeAd(Activity activity, String params) {
        return !showing.containsKey(AdType.NATIVE);
    }

    /** A shown video has nothing to play, so it reports PLAY_FINISH at once. */
    public void showRewardAd(Activity activity, String params) {
        if (show(activity, AdType.VIDEO, new FrameLayout.LayoutParams(MATCH, MATCH), 0xFF1565C0, params)) {
            report(AdType.VIDEO, AdCallbackType.PLAY_FINISH, params);
        }
    }

    public void showInterstitialAd(Activity activity, String params) {
        show(activity, AdType.INTERSTITIAL, new FrameLayout.LayoutParams(MATCH, MATCH), 0xFF2E7D32, params);
    }

    public void showNativeAd(Activity activity, String params, int x, int y, int width, int height) {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        layout.leftMargin = x;
        layout.topMargin = y;
        show(activity, AdType.NATIVE, layout, 0xFF6A1B9A, params);
    }

    public void showBannerAd(Activity activity, int position, String params) {
        FrameLayout.LayoutParams layout =
                new FrameLayout.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT, position);
        show(activity, AdType.BANNER, layout, 0xFFC62828, params);
    }

    public void closeAd(AdType type) {
        View view = showing.remove(type);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void closeAd() {
        for (AdType type : AdType.values()) {
            closeAd(type);
        }
    }

    public void hideNativeAd() {
        closeAd(AdType.NATIVE);
    }

    public void exit() {
        closeAd();
    }

    /** Closes a showing video or interstitial and answers true; answers false when none shows. */
    public boolean onBackPressed() {
        boolean fullScreen = showing.containsKey(AdType.VIDEO) || showing.containsKey(AdType.INTERSTITIAL);
        closeAd(AdType.VIDEO);
        closeAd(AdType.INTERSTITIAL);
        return fullScreen;
    }

    public boolean showAdTip() {
        return Boolean.getBoolean("zeus.adTip");
    }
}
