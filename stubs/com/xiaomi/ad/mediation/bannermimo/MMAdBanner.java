// Stand-in for Xiaomi's ad mediation SDK (not served here): the banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {
    public MMAdBanner(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        answer(() -> Collections.singletonList(new MMBannerAd(config.bannerContainer)), Collections.<MMBannerAd>emptyList(),
                listener::onBannerAdLoaded, listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
