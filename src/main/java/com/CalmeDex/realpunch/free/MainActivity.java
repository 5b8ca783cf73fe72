/*
 * Bridges a Unity game to the Ares platform, ad and analytics SDKs. Unity calls the public
 * methods, and results go back through UnityPlayer.UnitySendMessage to the GameObject "Global".
 * onCreate starts the platform SDK, whose listener handles login and payment results. It then
 * starts the ad SDK, whose init callback installs the listener that reports finished videos and
 * clicked interstitials. Activity lifecycle events are passed on to AresSDK, the shared Timer
 * delays the market award callback, and the screen size read in onCreate is used to size native
 * ads.
 */
package com.CalmeDex.realpunch.free;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Returned as it is by JudgeSwitch; it starts false, and nothing in this class assigns it.
     */
    public boolean State = false;
    TimerTask task;
    /**
     * One Timer serves the whole activity, and its single background thread runs the delayed
     * GotoMarket awards. onDestroy cancels it, after which any further schedule call throws
     * IllegalStateException.
     */
    Timer timer = new Timer();
    // Display size in pixels, set in onCreate. It drives native ad placement in ShowNative.
    int screenWidth;
    int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Platform init is issued first, then the SDK's own onCreate hook, then ad SDK init. The
        // ad callback listener is attached only later, once the ad SDK reports its init result.
        InitSDK();
        AresSDK.getInstance().onCreate();
        InitADSDK();
        /**设备像素*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // From API 17, getRealMetrics gives the full physical display, including areas covered
            // by system bars, so native ads are centred on the whole screen.
            Context context = getApplicationContext();
            DisplayMetrics dm = new DisplayMetrics();

            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        else
        {
            // Older devices use getMetrics instead, which can report a smaller size when system
            // decorations take up space.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    @Override
    public void onStart() {
        // The lifecycle hooks below call AresSDK before the superclass, except onDestroy.
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        AresSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        AresSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Here the superclass tears down first. The SDK and ad SDK are then shut down and the
        // timer cancelled, which drops any GotoMarket award still waiting for its 50 ms delay.
        super.onDestroy();
        AresSDK.getInstance().onDestroy();
        AresAdSdk.getInstance().exit();
        timer.cancel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes only to AresSDK; the superclass method is not called.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    public void InitSDK() {
        // This listener receives the login result and the results of payments started by Pay.
        AresPlatform.getInstance().init(this, new AresInitListener() {

            @Override
            public void onInitResult(int code, String msg) {

            }

            @Override
            public void onLoginResult(int code, AresToken result) {
                // Only code 5 shows a toast; every other login result is ignored.
                switch (code) {
                    case 5:
                        Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }



            @Override
            public void onSwitchAccount(AresToken aresToken) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onPayResult(int code, String msg) {
                // If msg is not JSON or has no productId, productId stays "0" and Unity receives
                // "succ_0" or "fail_0".
                String productId = "0";
                try {
                    productId = new JSONObject(msg).getString("productId");
                } catch (JSONException e) {}
                // Code 10 reports success, and 11, 33 and 34 report failure; any other code sends
                // nothing to Unity. For example, code 11 with msg {"productId":"gem1"} sends
                // "fail_gem1".
                switch (code) {
                    case 10:

                        UnityPlayer.UnitySendMessage("Global", "PayCallBack", "succ_" + productId);
                        break;
                    case 11:

                        UnityPlayer.UnitySendMessage("Global", "PayCallBack", "fail_" + productId);
                        break;
                    case 33:

                        UnityPlayer.UnitySendMessage("Global", "PayCallBack", "fail_" + productId);
                        break;
                    case 34:

                        UnityPlayer.UnitySendMessage("Global", "PayCallBack", "fail_" + productId);
                        break;
                    default:
                        break;
                }
            }

        });
    }


    public void InitADSDK() {

        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
                // The init code is not checked, so the ad callback listener is installed whatever
                // the outcome.
                SetAdCallbackListener();

            }

            @Override
            public void onAward(String data) {
            }
        });
    }

    public String GetCustomParam() {
        // These getters return SdkTools values as they are, with no caching.
        return SdkTools.getCustomParam();
    }

    public long GetStandardTime() {
        return SdkTools.getStandardTime();
    }

    public boolean IsTestEnv() {
        return SdkTools.isTestEnv();
    }

    /**
     * SwichState and CanShowSwich both return SdkTools.swichState for the same name.
     */
    public boolean SwichState(String switchName) {

        return SdkTools.swichState(switchName);
    }

    public boolean CanShowSwich(String switchName) {

        return SdkTools.swichState(switchName);
    }

    public boolean CheckCtrl(String ctrlName) {
        // Always true; ctrlName is not consulted.
        return true;
    }

    public String GetChannelName() {
        return SdkTools.getChannelName();
    }

    public void CheckPay() {
        // Only code 10 reaches Unity, as "succ_" followed by the raw msg; other codes send
        // nothing.
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String msg) {
                // 10: pay check succeeded
                if (code == 10) {
                    UnityPlayer.UnitySendMessage("Global", "CheckPayCallBack", "succ_" + msg);
                }
            }
        });
    }

    public void GotoMarket() {
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(final String data) {
                // The award reaches Unity 50 ms later on the Timer's background thread. The
                // payload is fixed and data is ignored. Each call replaces task.
                task = new TimerTask() {
                    @Override
                    public void run() {

                        Debug.Log("发放奖励回调");
                        UnityPlayer.UnitySendMessage("Global", "GotoMarketCallback", "6082");
                    }
                };
                timer.schedule(task, 50);
            }
        });
    }

    public boolean CanShowMarket() {
        return SdkTools.showMarket();
    }

    public void UseRedemptionCode(String redemptionCode) {
        // Failure and success go to different Unity methods. A failure with code 3 and message
        // "expired" arrives as "3_expired".
        SdkTools.useRedemptionCode(redemptionCode, new DataCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                UnityPlayer.UnitySendMessage("Global", "UseRedemptionCodeCallbackFail",code + "_" + message);
            }

            @Override
            public void onSuccess(String result) {
                UnityPlayer.UnitySendMessage("Global", "UseRedemptionCodeCallbackSucc", result);
            }
        });
    }

    public void ShowToast(final String message) {
        Debug.Log("sdktoast");
        // Toast must be created on a thread with a Looper, so it is posted to the UI thread of
        // Unity's current activity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ShowExit() {
        // onBackPressed returns true when the ad SDK has handled the key; only otherwise is the
        // platform exit flow started.
        if (AresAdSdk.getInstance().onBackPressed()) {

        } else {
            AresPlatform.getInstance().exitSDK();
        }
    }

    public boolean ShowAdTip() {
        return AresAdSdk.getInstance().showAdTip();
    }

    public boolean JudgeSwitch() {
        return State;
    }

    public boolean HasInterstitial(String advParams) {
        // hasRewardAd reports which ad type is ready for advParams. This returns true only for
        // INTERSTITIAL, while HasVideo also accepts VIDEO.
        AdType type = AresAdSdk.getInstance().hasRewardAd(this, advParams);
        if (type == AdType.INTERSTITIAL) {
            return true;
        }
        return false;
    }

    public boolean HasInterstitialGift(String advParams) {
        return false;
    }

    public boolean HasNative(String advParams) {
        return AresAdSdk.getInstance().hasNativeAd(this, advParams);
    }

    /**
     * Fits a 4:3 box inside widthMax and heightMax, which are given in a 1920x1080 layout, and
     * centres it on screen.
     */
    public void ShowNative(String id, float widthMax, float heightMax, float xradius, float yradius) {
        Debug.Log("打开原生广告");
        float widthScale = screenWidth / 1920.0f;
        float heightScale = screenHeight / 1080.0f;
        float noticeWidth = 0;
        float noticeHeight = 0;
        // The smaller scale picks the limiting side. Example: a 2340x1080 screen with widthMax 800
        // and heightMax 600 gives widthScale 1.21875 and heightScale 1, so the else branch sets
        // the height to 600 and the width to 800.
        if(widthScale<heightScale)
        {
            noticeWidth = widthMax*widthScale;
            noticeHeight = noticeWidth/4f*3;
        }
        else
        {
            noticeHeight = heightMax*heightScale;
            noticeWidth = noticeHeight/3f*4;
        }
        Debug.Log("###"+widthMax+":"+heightMax+":"+widthScale+":"+heightScale);
        // screenWidth / 2 is integer division and happens before the subtraction. In the example,
        // x = 1170 - 400 = 770 and y = 540 - 300 = 240, and all four values are truncated to int
        // when passed on.
        float x = (screenWidth / 2) - (noticeWidth / 2);
        float y = (screenHeight / 2) - (noticeHeight / 2);

        Debug.Log("@#" + noticeWidth + ":" + noticeHeight + ":" + x + ":" + y);
        AresAdSdk.getInstance().showNativeAd(this, id, (int)x, (int)y, (int)noticeWidth, (int)noticeHeight);
    }

    public void HideNative() {
        AresAdSdk.getInstance().hideNativeAd();
        Debug.Log("关闭原生广告");
    }

    public void ShowBanner(int position, String advParams) {
        AresAdSdk.getInstance().showBannerAd(this, position, advParams);
    }

    public void CloseAd(int adType) {
        // Codes 1 to 5 map to splash, banner, interstitial, native and video; any other value,
        // such as 0, closes the banner.
        AdType type = AdType.BANNER;
        if (adType == 1) {
            type = AdType.SPLASH;
        } else if (adType == 2) {
            type = AdType.BANNER;
        } else if (adType == 3) {
            type = AdType.INTERSTITIAL;
        } else if (adType == 4) {
            type = AdType.NATIVE;
        } else if (adType == 5) {
            type = AdType.VIDEO;
        }
        AresAdSdk.getInstance().closeAd(type);
    }

    public void CloseAllAd() {
        // Uses the SDK's no-argument closeAd rather than naming a single type.
        AresAdSdk.getInstance().closeAd();
    }

    public boolean HasBanner() {
        // Always true, without asking the ad SDK; HasMore does the same.
        return true;
    }

    public boolean HasVideo(String advParams) {
        // Ready means the SDK reports either a video or an interstitial for advParams.
        AdType type = AresAdSdk.getInstance().hasRewardAd(this, advParams);
        boolean isReady = false;
        if (type == AdType.VIDEO) {
            isReady = true;
        }
        if (type == AdType.INTERSTITIAL) {
            isReady = true;
        }
        Debug.Log("有?" + isReady);
        return isReady;
    }

    public void SetAdCallbackListener() {
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String params) {
                // Only two events reach Unity: a finished video and a clicked interstitial. All
                // other types and events are dropped.
                if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.PLAY_FINISH) {
                    Debug.Log("zeus---VIDEO-----------PLAY_FINISH");
                    // The suffix is _customVal minus 1000; with _customVal at its initial -1, this
                    // sends "succ_-1001".
                    UnityPlayer.UnitySendMessage("Global", "VedioPlayedCallback", "succ_" + (_customVal - 1000));
                } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLICK_AD) {
                    Debug.Log("zeus---INTERSTITIAL-----------CLICK_AD");
                    UnityPlayer.UnitySendMessage("Global", "InterstitialPlayedCallback", "succ");
                }

            }
        });
    }

    /**
     * Read only by the video-finished callback above; nothing in this class assigns it after
     * initialisation.
     */
    int _customVal = -1;

    public void ShowVideo(String advParams) {
        Debug.Log("zeus--------------ShowVideo");
        // Completion is not returned by this call; it arrives later through the listener set in
        // SetAdCallbackListener.
        AresAdSdk.getInstance().showRewardAd(this, advParams);
    }

    public void ShowInterstitial(String advParams) {
        Debug.Log("zeus--------------ShowInterstitial");
        AresAdSdk.getInstance().showInterstitialAd(this, advParams);

    }

    public boolean HasMore(String advParams) {
        return true;
    }

    /**
     * Quantity is fixed at 1. The outcome arrives later in onPayResult of the listener registered
     * in InitSDK, tagged with the productId parsed from its msg.
     */
    public void Pay(String productIdApp, String productName, String productDesc, int price) {
        PayParams payParams = new PayParams();
        payParams.setProductId(productIdApp);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setBuyNum(1);
        payParams.setPrice(price);
        AresPlatform.getInstance().pay(this, payParams);
    }

    @Override
    public void onBackPressed() {
        // When the ad SDK consumes the back key nothing else happens; otherwise the normal
        // activity back handling runs.
        if (AresAdSdk.getInstance().onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    public void StartLevel(final String level) {
        // The analytics methods from here on pass their arguments straight to AresAnalyticsAgent
        // with no checks.
        AresAnalyticsAgent.startLevel(level);
    }

    public void FinishLevel(final String level) {
        AresAnalyticsAgent.finishLevel(level);
    }

    public void FailLevel(final String level) {
        AresAnalyticsAgent.failLevel(level);
    }

    public void Buy(final String item, int number, double price) {
        AresAnalyticsAgent.buy(item, number, price);
    }

    public void Use(final String item, int number, double price) {
        AresAnalyticsAgent.use(item, number, price);
    }

    /**
     * There are two Bonus overloads: one takes a coin amount, the other an item with count and
     * price, and each takes a trigger code.
     */
    public void Bonus(double coin, int trigger) {
        AresAnalyticsAgent.bonus(coin, trigger);
    }

    public void Bonus(String item, int number, double price, int trigger) {
        AresAnalyticsAgent.bonus(item, number, price, trigger);
    }

    public void OnEvent(final String event) {
        // Only this overload logs the event name before reporting it.
        Debug.Log("zeus----------" + event);
        AresAnalyticsAgent.onEvent(event);
    }

    public void OnEvent(final String event, final Map<String, String> attributes) {
        AresAnalyticsAgent.onEvent(event, attributes);
    }

    public void OnEventValue(final String event, final Map<String, String> attributes, final int value) {
        AresAnalyticsAgent.onEventValue(event, attributes, value);
    }

    public void OnPlayerLevel(int level) {
        AresAnalyticsAgent.onPlayerLevel(level);
    }
}
