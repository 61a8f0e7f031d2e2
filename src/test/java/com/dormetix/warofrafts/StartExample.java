/*
 * Runs each ad call in turn against one started MainActivity. It prints a header before each call
 * and idles the main looper after it, so every load answers before the next call begins. Because
 * ShadowLog streams to System.out, each call's log lines appear under its header.
 */
package com.dormetix.warofrafts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.belvilin.ads.Constants;
import com.belvilin.ads.WLSDKManager;
import com.belvilin.ads.unity.PolyProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (surefire's normal run leaves it out): launches MainActivity under
 * Robolectric, then does the Unity game's part, calling each ad entry point as the game would, and
 * prints the log: what reached the game (tag Unity) and the ad events (tag GameEvent).
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Idling after the call keeps the call's posted loads and callbacks inside its own step
     * instead of the next one.
     */
    private static void step(String name, Runnable call) {
        System.out.println("== " + name);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Set before the activity is built so that startup's log lines are printed too.
        ShadowLog.stream = System.out;
        System.out.println("== start");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WLSDKManager ads = WLSDKManager.instance();
        ViewGroup container = PolyProxy.container1;

        step("banner", () -> ads.showBanner(activity, container, "1"));
        step("interstitial", () -> ads.showInterstitialAd(activity, container, "1", 0));
        step("reward video", () -> ads.showRewardAd(activity, "1"));
        step("full-screen reward", () -> ads.fullRewardAd(activity, "1"));
        step("feed ad", () -> ads.loadFeedAd(activity, container, true, 1, false));
        // The template is loaded in its own step and idled, so the show step finds it ready.
        step("template ad: load", () -> ads.loadTemplateAd(activity, container, Constants.Ad_Template_TAG_ID, true));
        step("template ad: show", () -> ads.showTemplateAd(activity, 1, container));
    }
}
