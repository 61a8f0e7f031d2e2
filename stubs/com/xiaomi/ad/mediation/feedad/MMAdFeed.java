// Stand-in for Xiaomi's ad mediation SDK (not served here): the native feed ad loader. It answers
// with config.adCount ads.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public MMAdFeed(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        answer(() -> {
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 1; i <= config.adCount; i++) {
                ads.add(new MMFeedAd(tagId, i, config.imageWidth, config.imageHeight));
            }
            return ads;
        }, Collections.<MMFeedAd>emptyList(), listener::onFeedAdLoaded, listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
