/*
 * Robolectric tests for FeedAdViewModel and RewardVideoAdViewModel. The ad loaders answer on the
 * main looper, never inside the request, so each test idles the looper before reading the model's
 * LiveData. MMAdLoader.failWith chooses the answer, and tearDown clears it because it is static
 * and would otherwise leak into later tests.
 */
package com.belvilin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewModelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A started activity is needed because the models take one through setActivity before any
     * request.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        MMAdLoader.failWith = null;
    }

    /**
     * Runs every task posted to the main looper, which is where load results are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedModelDeliversTheAdOrTheError() {
        FeedAdViewModel model = new FeedAdViewModel(app);
        model.setActivity(activity);
        model.initAdFeed(1);
        model.requestAd();
        idle();
        assertNotNull(model.getAd().getValue());

        // With failWith at 0 the load returns an empty list, and the model reports that as error
        // -100 rather than publishing an ad.
        MMAdLoader.failWith = 0;
        model.requestAd();
        idle();
        assertEquals(-100, model.getAdError().getValue().errorCode);

        MMAdLoader.failWith = 7;
        model.requestAd();
        idle();
        assertEquals(7, model.getAdError().getValue().errorCode);
    }

    @Test
    public void rewardModelTracksLoadsAndDestroysItsAdWhenCleared() {
        RewardVideoAdViewModel model = new RewardVideoAdViewModel(app);
        model.setActivity(activity);
        model.requestAd(false);
        idle();
        // Keeps the first loaded ad so it can still be shown after the model is cleared.
        MMRewardVideoAd ad = model.getAd().getValue();
        assertNotNull(ad);
        assertTrue(model.isLoad);

        MMAdLoader.failWith = 7;
        model.requestAd(true);
        idle();
        assertEquals(7, model.getAdError().getValue().errorCode);
        // isLoad follows the latest result: true after the successful load, false after this
        // failed one.
        assertFalse(model.isLoad);

        // A destroyed ad no longer plays.
        model.onCleared();
        List<String> played = new ArrayList<>();
        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            public void onAdShown(MMRewardVideoAd a) { played.add("shown"); }
            public void onAdError(MMRewardVideoAd a, MMAdError error) { }
            public void onAdClicked(MMRewardVideoAd a) { }
            public void onAdReward(MMRewardVideoAd a, MMAdReward reward) { }
            public void onAdVideoComplete(MMRewardVideoAd a) { }
            public void onAdClosed(MMRewardVideoAd a) { }
            public void onAdVideoSkipped(MMRewardVideoAd a) { }
        });
        // The show comes after onCleared, and idle lets any posted callback run; the listener
        // still records no onAdShown.
        ad.showAd(activity);
        idle();
        assertTrue(played.isEmpty());
    }
}
