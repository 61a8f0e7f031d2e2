// Stand-in for Xiaomi's ad mediation SDK (not served here): a full-screen interstitial, which only
// logs that it showed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.common.util.MLog;

public class MMFullScreenInterstitialAd {
    private final String tagId;

    MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void showAd(Activity activity) {
        MLog.d("MMFullScreenInterstitialAd", "showed " + tagId + " in " + activity.getLocalClassName());
    }
}
