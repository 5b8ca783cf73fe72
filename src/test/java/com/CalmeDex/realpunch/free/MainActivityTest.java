/*
 * Runs MainActivity under Robolectric against the stub SDK and checks what each call leaves
 * behind: messages to the game logged under the tag "Unity", lifecycle and analytics log lines,
 * toasts, and the ad placeholder views in the activity's content frame. Every test gets a fresh
 * activity from launch, but the SDK objects are singletons and the stub settings live in system
 * properties, so launch and destroy reset what would otherwise carry over from one test to the
 * next. Some tests read the listeners the activity registered through reflection and play SDK
 * results back into it.
 */
package com.CalmeDex.realpunch.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Launches MainActivity as Android does and plays the Unity side against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The AresAdSdk singleton can still hold the listener an earlier activity registered, so
        // it is cleared before launch; otherwise the first test below would pass even if launch
        // registered nothing.
        adCallbackListener().set(AresAdSdk.getInstance(), null);
        // setup() runs create, start and resume, so the activity has already initialised the SDK
        // when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() {
        // SdkTools reads its settings from zeus.* system properties, which outlive the test, so
        // every such key is dropped here; the used redemption codes kept inside SdkTools are not
        // reset.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("zeus."));
        // Some tests destroy the activity themselves, and it must not be driven through destroy a
        // second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * callbackListener is private in the stub and has no getter, so tests read and write it
     * through reflection.
     */
    private static Field adCallbackListener() throws Exception {
        Field field = AresAdSdk.class.getDeclaredField("callbackListener");
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns the listener the activity handed to AresPlatform.init, so a test can feed login and
     * payment results straight into the activity.
     */
    private static AresInitListener platformListener() throws Exception {
        Field field = AresPlatform.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (AresInitListener) field.get(AresPlatform.getInstance());
    }

    /**
     * Messages logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game's scripts received. */
    private static List<String> unity() {
        return logs("Unity");
    }

    /** The ad placeholders over the activity, by the type's name that they show. */
    private Map<String, View> ads() {
        // Each child of the content frame is cast to TextView and keyed by its text, the ad type's
        // name; this relies on the frame holding nothing but the stub's placeholders, as the
        // empty-set checks below expect, and the stub shows at most one per type, so no key is
        // overwritten.
        ViewGroup content = activity.findViewById(android.R.id.content);
        Map<String, View> ads = new HashMap<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            ads.put(((TextView) content.getChildAt(i)).getText().toString(), content.getChildAt(i));
        }
        return ads;
    }

    @Test
    public void launchRegistersTheAdCallbackListenerAndFailsLogin() throws Exception {
        // The stub platform answers login with code 5 during init, so launch alone must leave the
        // login-failure toast.
        assertNotNull(adCallbackListener().get(AresAdSdk.getInstance()));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A later login result with code 1 must show no toast: the count stays at the one from
        // launch.
        platformListener().onLoginResult(1, null);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // The expected list starts with the three calls made by setup, then these four direct
        // calls, then the controller's cycle, where restart logs onRestart before onStart again;
        // the SDK method is spelt onRequestPermissionResult.
        activity.onNewIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onConfigurationChanged", "onRequestPermissionResult", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("AresSDK"));
    }

    @Test
    public void payAnswersByCode() throws Exception {
        // The stub's pay always answers code 11 with the product id in JSON, which must reach the
        // game as fail_gem100.
        activity.Pay("gem100", "Gems", "100 gems", 600);
        AresInitListener listener = platformListener();
        // Traced against the expected list: code 10 gives succ_a, codes 33 and 34 give fail_b and
        // fail_c, code 12 adds no line at all, and code 11 with a message that is not JSON gives
        // fail_0 in place of a product id.
        listener.onPayResult(10, "{\"productId\":\"a\"}");
        listener.onPayResult(33, "{\"productId\":\"b\"}");
        listener.onPayResult(34, "{\"productId\":\"c\"}");
        listener.onPayResult(12, "{\"productId\":\"d\"}");
        listener.onPayResult(11, "not json");
        assertEquals(List.of("Global.PayCallBack(fail_gem100)", "Global.PayCallBack(succ_a)",
                "Global.PayCallBack(fail_b)", "Global.PayCallBack(fail_c)", "Global.PayCallBack(fail_0)"), unity());
    }

    @Test
    public void checkPaySendsNothingUnpaid() {
        // The stub's checkPay answers code 11, "no paid order", and the game must hear nothing.
        activity.CheckPay();
        assertEquals(List.of(), unity());
    }

    /** Test code alone makes the check find a payment. */
    @Implements(AresPlatform.class)
    public static class PaidPlatform {
        /**
         * Replaces the stub's checkPay, which always answers code 11, with a paid result, code 10
         * and order id order1, so the activity's success path runs.
         */
        @Implementation
        public void checkPay(AresPayListener listener) {
            listener.onResult(10, "order1");
        }
    }

    /**
     * The shadow takes effect only because instrumentedPackages makes Robolectric instrument the
     * stub's com.zeus.sdk.base classes; shadows apply only to instrumented classes.
     */
    @Test
    @Config(shadows = PaidPlatform.class, instrumentedPackages = "com.zeus.sdk.base")
    public void checkPaySendsAPayment() {
        activity.CheckPay();
        assertEquals(List.of("Global.CheckPayCallBack(succ_order1)"), unity());
    }

    @Test
    public void settingsAndSwitchesComeFromTheSdk() {
        // SdkTools reads these three properties; zeus.testEnv and zeus.switch.sound stay unset and
        // read as false.
        System.setProperty("zeus.customParam", "p1");
        System.setProperty("zeus.channel", "store");
        System.setProperty("zeus.switch.music", "true");
        assertEquals("p1", activity.GetCustomParam());
        assertEquals("store", activity.GetChannelName());
        assertFalse(activity.IsTestEnv());
        // GetStandardTime follows the stub's clock, so it must be within a second of the test's
        // own.
        assertTrue(Math.abs(activity.GetStandardTime() - System.currentTimeMillis()) < 1000);
        assertTrue(activity.SwichState("music") && activity.CanShowSwich("music"));
        assertFalse(activity.SwichState("sound") || activity.CanShowSwich("sound") || activity.JudgeSwitch());
        // CheckCtrl is expected to answer true with no property set at all.
        assertTrue(activity.CheckCtrl("any"));
    }

    @Test
    public void marketAwardArrivesLater() throws Exception {
        // zeus.market is unset, so the market is expected not to show.
        assertFalse(activity.CanShowMarket());
        activity.GotoMarket();
        // The award reaches the game after a delay rather than during GotoMarket, so this polls up
        // to 100 times at 20 ms, about two seconds, before checking.
        for (int i = 0; i < 100 && unity().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("Global.GotoMarketCallback(6082)"), unity());
        controller.pause().stop().destroy();
        // Destroy cancels the timer, so its thread ends and takes no more awards.
        assertThrows(IllegalStateException.class, activity::GotoMarket);
    }

    @Test
    public void redemptionCodeWorksOnce() {
        System.setProperty("zeus.code.GIFT1", "gold100");
        // Traced: the first GIFT1 succeeds with the property's value, the second finds it in
        // SdkTools' used set (code 3), NOPE has no zeus.code.NOPE property (code 2), and the empty
        // string is caught first (code 1). The used set is static and destroy does not clear it,
        // so another test using GIFT1 in the same run would find it spent.
        for (String code : new String[] {"GIFT1", "GIFT1", "NOPE", ""}) {
            activity.UseRedemptionCode(code);
        }
        assertEquals(List.of("Global.UseRedemptionCodeCallbackSucc(gold100)",
                "Global.UseRedemptionCodeCallbackFail(3_code already used)",
                "Global.UseRedemptionCodeCallbackFail(2_unknown code)",
                "Global.UseRedemptionCodeCallbackFail(1_empty code)"), unity());
    }

    @Test
    public void showToastShowsTheText() {
        activity.ShowToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLetsAFullScreenAdTakeThePressFirst() {
        activity.ShowVideo("v");
        activity.ShowExit();
        activity.ShowInterstitial("i");
        // The first press goes to the stub's onBackPressed, which closes every video and
        // interstitial and answers true, so the activity must stay and no placeholder remain; the
        // second press finds no full-screen ad and must finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(Set.of(), ads().keySet());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showExitRunsThePlatformExit() {
        // The stub's exitSDK finishes the activity, so isFinishing shows that the platform exit
        // ran.
        activity.ShowExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adTipIsTheSdkAnswer() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case, so the
        // tip is off until it is set.
        assertFalse(activity.ShowAdTip());
        System.setProperty("zeus.adTip", "true");
        assertTrue(activity.ShowAdTip());
    }

    @Test
    public void videoRewardsAndLeavesTheInterstitialReady() {
        // The stub's hasRewardAd answers VIDEO while no video shows, INTERSTITIAL once a video
        // shows but no interstitial does, and null when both show; the test expects HasVideo true
        // for any type answered and HasInterstitial only for INTERSTITIAL.
        assertTrue(activity.HasVideo("v") && !activity.HasInterstitial("v"));
        activity.ShowVideo("v");
        // The stub reports PLAY_FINISH as soon as the video is shown, so the reward arrives
        // without any click.
        assertEquals(List.of("Global.VedioPlayedCallback(succ_-1001)"), unity());
        assertTrue(activity.HasVideo("v") && activity.HasInterstitial("v"));
        activity.ShowInterstitial("i");
        assertFalse(activity.HasVideo("v") || activity.HasInterstitial("v"));
    }

    @Test
    public void interstitialClickIsSentAndOtherEventsAreIgnored() {
        // The interstitial shown first sends nothing and the video sends its reward on showing;
        // the clicks then report CLICK_AD for each type, and only the interstitial's click must
        // reach the game.
        activity.ShowInterstitial("i");
        activity.ShowVideo("v");
        ads().get("VIDEO").performClick();
        ads().get("INTERSTITIAL").performClick();
        assertEquals(List.of("Global.VedioPlayedCallback(succ_-1001)", "Global.InterstitialPlayedCallback(succ)"),
                unity());
        assertFalse(activity.HasInterstitialGift("i"));
    }

    /**
     * Shows an 800 by 600 native at 0,0 and checks the placeholder's margins and size against box,
     * given as left, top, width, height; the native is not ready while shown and ready again after
     * HideNative.
     */
    private void assertNativeBox(Integer... box) {
        assertTrue(activity.HasNative("n"));
        activity.ShowNative("n", 800, 600, 0, 0);
        assertFalse(activity.HasNative("n"));
        FrameLayout.LayoutParams shown = (FrameLayout.LayoutParams) ads().get("NATIVE").getLayoutParams();
        assertEquals(List.of(box), List.of(shown.leftMargin, shown.topMargin, shown.width, shown.height));
        activity.HideNative();
        assertTrue(activity.HasNative("n"));
    }

    @Test
    @Config(qualifiers = "w2340dp-h1080dp-mdpi")
    public void nativeBoxScalesByHeightOnAWideScreen() {
        // At mdpi one dp is one pixel, so the screen is 2340 by 1080 and the expected box is the
        // 800 by 600 placeholder centred: (2340 - 800) / 2 = 770 and (1080 - 600) / 2 = 240.
        assertNativeBox(770, 240, 800, 600);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1440dp-mdpi")
    public void nativeBoxScalesByWidthOnATallScreen() {
        // On 1920 by 1440 the same size is centred as (1920 - 800) / 2 = 560 and (1440 - 600) / 2
        // = 420.
        assertNativeBox(560, 420, 800, 600);
    }

    @Test
    public void bannerSpansTheWidthAtItsPosition() {
        activity.ShowBanner(Gravity.BOTTOM, "b");
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) ads().get("BANNER").getLayoutParams();
        // The stub passes the position straight on as the layout gravity, with MATCH_PARENT width.
        assertEquals(List.of(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM), List.of(banner.width, banner.gravity));
        assertTrue(activity.HasBanner() && activity.HasMore("b"));
    }

    @Test
    public void closeAdMapsCodesToTypes() {
        // Each code maps to the type name it must close; code 1 maps to "", which matches no type,
        // so all four placeholders must remain, and code 9 is expected to close the banner just as
        // 2 does.
        Map<Integer, String> closes = Map.of(1, "", 2, "BANNER", 3, "INTERSTITIAL", 4, "NATIVE", 5, "VIDEO", 9, "BANNER");
        for (Map.Entry<Integer, String> code : closes.entrySet()) {
            activity.ShowBanner(Gravity.TOP, "b");
            activity.ShowInterstitial("i");
            activity.ShowNative("n", 800, 600, 0, 0);
            activity.ShowVideo("v");
            activity.CloseAd(code.getKey());
            Set<String> left = new HashSet<>(Set.of("BANNER", "INTERSTITIAL", "NATIVE", "VIDEO"));
            left.remove(code.getValue());
            assertEquals("code " + code.getKey(), left, ads().keySet());
            // CloseAllAd empties the frame, and the stub's show refuses a type that is already
            // showing, so each round must start clean.
            activity.CloseAllAd();
            assertEquals(Set.of(), ads().keySet());
        }
    }

    @Test
    public void analyticsLogsEachEventWithItsValues() {
        activity.StartLevel("1");
        activity.FinishLevel("1");
        activity.FailLevel("2");
        activity.OnPlayerLevel(5);
        activity.Buy("sword", 2, 9.5);
        activity.Use("potion", 1, 0.5);
        activity.Bonus(100.0, 3);
        activity.Bonus("gem", 4, 1.5, 2);
        activity.OnEvent("open");
        activity.OnEvent("shop", Map.of("item", "sword"));
        activity.OnEventValue("spend", Map.of("coins", "10"), 10);
        // The stub joins the event name and each value with spaces, so doubles print as 9.5 and
        // 100.0 and maps print through toString; one-entry maps keep that text fixed.
        assertEquals(List.of("startLevel 1", "finishLevel 1", "failLevel 2", "onPlayerLevel 5", "buy sword 2 9.5",
                "use potion 1 0.5", "bonus 100.0 3", "bonus gem 4 1.5 2", "onEvent open", "onEvent shop {item=sword}",
                "onEventValue spend {coins=10} 10"), logs("AresAnalytics"));
    }

    @Test
    public void debugWritesEveryLevelUnderOneTag() {
        Debug.Log("a");
        Debug.Warning("b");
        Debug.Error("c");
        // Only the levels are compared: Log, Warning and Error are expected to write at info, warn
        // and error under Debug.TAG.
        assertEquals(List.of(Log.INFO, Log.WARN, Log.ERROR),
                ShadowLog.getLogsForTag(Debug.TAG).stream().map(item -> item.type).collect(Collectors.toList()));
    }
}
