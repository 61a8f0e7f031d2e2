/*
 * Drives WLSDKManager's public ad calls the way the game does, on a MainActivity built by
 * Robolectric whose startup fills PolyProxy.container1. Results are read from the views placed in
 * that container and from the log. ShadowLog collects the lines, toUnity extracts the payloads
 * sent to the game, and count tallies lines such as GameEvent entries. Each test starts from a
 * newly built manager and clears failWith afterwards, since both are static and would otherwise
 * carry state between tests. Loads answer only when the main looper is idled.
 */
package com.belvilin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belvilin.ads.unity.PolyProxy;
import com.dormetix.warofrafts.MainActivity;
import com.dormetix.warofrafts.R;
import com.xiaomi.ad.mediation.MMAdLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** The Unity game's ad calls, on a started MainActivity with PolyProxy.container1. */
@RunWith(RobolectricTestRunner.class)
public class WLSDKManagerTest {
    private MainActivity activity;
    private WLSDKManager ads;
    private ViewGroup container;

    @Before
    public void setUp() throws Exception {
        ads = freshManager();
    }

    /** The manager is a process-wide singleton: each test starts from a new one. */
    public static WLSDKManager freshManager() throws Exception {
        // The constructor is private, so reflection creates a new instance and writes it into the
        // static field sManager (hence the null receiver), which instance() then returns.
        Constructor<WLSDKManager> constructor = WLSDKManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field manager = WLSDKManager.class.getDeclaredField("sManager");
        manager.setAccessible(true);
        manager.set(null, constructor.newInstance());
        return WLSDKManager.instance();
    }

    @After
    public void tearDown() {
        MMAdLoader.failWith = null;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read only after the activity is built, because building MainActivity runs the startup
        // that sets container1.
        container = PolyProxy.container1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Keeps the Unity log lines for one method and returns the text between the first '(' and the
     * last character. For example, 'UnitySendMessage PolyProxy.onReward(abc)' gives 'abc'. The
     * leading dot stops 'Messads' from also matching 'loadMessads'.
     */
    private static List<String> toUnity(String method) {
        return logs("Unity").stream().filter(msg -> msg.contains("." + method + "("))
                .map(msg -> msg.substring(msg.indexOf('(') + 1, msg.length() - 1)).collect(Collectors.toList());
    }

    /**
     * Counts matching lines, so a line that contains the text twice is still counted once.
     */
    private static long count(String tag, String text) {
        return logs(tag).stream().filter(msg -> msg.contains(text)).count();
    }

    @Test
    public void bannerShowsHidesAndIsRecalledWhenDismissed() {
        start();
        // The banner appears only after idle delivers the load; the banner view then sits directly
        // in the given container, with one row in its ad container.
        ads.showBanner(activity, container, "1");
        idle();
        ViewGroup adContainer = ads.bannerView.findViewById(R.id.view_ad_container);
        assertSame(container, ads.bannerView.getParent());
        assertEquals(1, adContainer.getChildCount());
        assertTrue(logs("GameEvent").contains("ad_banner_showed"));

        // closeBanner hides the banner view instead of removing it, and the one-argument
        // showBanner makes it visible again.
        ads.closeBanner(activity);
        assertEquals(View.GONE, ads.bannerView.getVisibility());
        ads.showBanner(activity);
        assertEquals(View.VISIBLE, ads.bannerView.getVisibility());

        // The placeholder's close mark dismisses the banner.
        ((ViewGroup) adContainer.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, adContainer.getChildCount());
        assertEquals(1, toUnity("RecallBanner").size());

        MMAdLoader.failWith = 5;
        ads.showBanner(activity, container, "1");
        idle();
        assertTrue(logs("GameEvent").contains("ad_banner_default_loadfail"));
        // Still two children, the Unity player and the earlier banner view, so the failed load
        // logs its event and adds no view.
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void interstitialLoadsAndShowsWhenNoneIsReadyThenPreloadsTheNext() {
        // The interstitial preload made during startup is made to fail, so the first show below
        // finds nothing ready and has to load.
        MMAdLoader.failWith = 5;
        start();
        MMAdLoader.failWith = null;

        ads.showInterstitialAd(activity, container, "1", 0);
        // Nothing is shown during the call itself; the showed event appears only after idle
        // delivers the load.
        assertEquals(0, count("GameEvent", "ad_plaque_showed"));
        idle();
        assertEquals(1, count("GameEvent", "ad_plaque_showed"));
        assertEquals(1, count("MMFullScreenInterstitialAd", "showed YOUR_INTERSTITIAL_TAG_ID"));

        // This second show completes with no idle, so the first show must have preloaded the next
        // interstitial.
        ads.showInterstitialAd(activity, container, "1", 0);
        assertEquals(2, count("MMFullScreenInterstitialAd", "showed YOUR_INTERSTITIAL_TAG_ID"));
    }

    @Test
    public void rewardVideoRewardsTheGameAndPreloadsTheNext() {
        start();
        // The game receives onReward once for each video shown.
        ads.showRewardAd(activity, "1");
        idle();
        assertEquals(1, toUnity("onReward").size());
        assertTrue(logs("GameEvent").contains("ad_video_showed"));

        // Closing preloaded the next video: it plays although no load succeeds now.
        MMAdLoader.failWith = 5;
        ads.showRewardAd(activity, "1");
        idle();
        assertEquals(2, toUnity("onReward").size());
    }

    @Test
    public void fullScreenRewardShowsThePreloadedAdThenPreloadsTheNext() {
        start();
        ads.fullRewardAd(activity, "1");
        // Counted before any idle, so startup must already have preloaded a full-screen reward ad.
        assertEquals(1, count("MMFullScreenInterstitialAd", "showed YOUR_FULL_REWARD_TAG_ID"));
        idle();
        // Also shown without waiting, because the idle above delivered the load queued after the
        // first show.
        ads.fullRewardAd(activity, "1");
        assertEquals(2, count("MMFullScreenInterstitialAd", "showed YOUR_FULL_REWARD_TAG_ID"));
    }

    @Test
    public void feedAdIsLaidOutSentToTheGameAndClosed() throws Exception {
        start();
        ads.loadFeedAd(activity, container, true, 2, false);
        idle();
        // Child 0 is the Unity player, so the feed ad view is child 1. Its size is 300 by 200 dp,
        // rounded to pixels, for example 600 by 400 px at density 2.
        View ad = container.getChildAt(1);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(R.id.view_ad_view, ad.getId());
        assertEquals(Math.round(300 * density), ad.getLayoutParams().width);
        assertEquals(Math.round(200 * density), ad.getLayoutParams().height);
        // Messads carries the ad to the game as JSON. Its AdTitle is the title of the first ad in
        // the loaded list.
        JSONObject json = new JSONObject(toUnity("Messads").get(0));
        assertEquals("Ad 1 of YOUR_FEED_TAG_ID", json.getString("AdTitle"));
        assertNotNull(json.getString("mImageUrl"));

        // Loaded again only to be kept: the earlier ad makes way, and the game hears "loadMessads".
        ads.loadFeedAd(activity, container, false, 2, false);
        idle();
        assertEquals(1, toUnity("loadMessads").size());
        assertEquals(2, container.getChildCount());

        // Clicking the ad view leaves it in place, still child 1 with the same id.
        container.getChildAt(1).performClick();
        assertEquals(2, container.getChildCount());
        assertEquals(R.id.view_ad_view, container.getChildAt(1).getId());

        // closeFeedAd removes the ad view, leaving only the Unity player.
        ads.closeFeedAd(activity, container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void templateAdWaitsForItsLoadShowsOverTheBannerAndIsReplaced() {
        start();
        // No template ad has loaded yet, so this show adds no view and the request waits.
        ads.showTemplateAd(activity, 1, container);
        assertEquals(1, container.getChildCount());

        ads.showBanner(activity, container, "1");
        ads.loadTemplateAd(activity, container, Constants.Ad_Template_TAG_ID, false);
        idle();
        // The waiting request is shown as soon as the ad arrives.
        ViewGroup templateView = (ViewGroup) container.getChildAt(2);
        ViewGroup templateContainer = templateView.findViewById(R.id.view_ad_container);
        assertEquals(1, templateContainer.getChildCount());
        // Showing the template ad hides the banner.
        assertEquals(View.GONE, ads.bannerView.getVisibility());
        assertTrue(logs("GameEvent").contains("ad_msg_default_load"));

        // removeTemplateAd empties the template's ad container at once. The idle then delivers any
        // pending load, so the next show needs no wait.
        ads.removeTemplateAd(activity, container);
        assertEquals(0, templateContainer.getChildCount());
        idle();
        ads.showTemplateAd(activity, 1, container);
        // The new template view again takes child index 2.
        ViewGroup next = ((ViewGroup) container.getChildAt(2)).findViewById(R.id.view_ad_container);
        assertEquals(1, next.getChildCount());
    }

    @Test
    public void loadErrorsReachTheGameOrRetry() throws Exception {
        start();
        MMAdLoader.failWith = 5;
        ads.loadFeedAd(activity, container, true, 1, false);
        idle();
        // A failed feed load sends NativeError to the game and leaves only the Unity player in the
        // container.
        assertEquals(1, toUnity("NativeError").size());
        assertEquals(1, container.getChildCount());

        // A load with no ad leaves the template not ready.
        MMAdLoader.failWith = 0;
        ads.loadTemplateAd(activity, container, Constants.Ad_Template_TAG_ID, true);
        idle();

        MMAdLoader.failWith = 5;
        ads.loadTemplateAd(activity, container, Constants.Ad_Template_TAG_ID, true);
        idle();
        // failWith is cleared before the retry runs, so the retried load gets an ad.
        MMAdLoader.failWith = null;
        // The retry comes 2 s after the error, from a timer thread.
        Thread.sleep(2500);
        idle();
        ads.showTemplateAd(activity, 1, container);
        // The template now shows without waiting: two children, with the template view at index 1
        // holding one ad.
        assertEquals(2, container.getChildCount());
        ViewGroup retried = ((ViewGroup) container.getChildAt(1)).findViewById(R.id.view_ad_container);
        assertEquals(1, retried.getChildCount());
    }
}
