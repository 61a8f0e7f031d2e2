// Stand-in for Xiaomi's ad mediation SDK (not served here): the template ad loader.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public MMAdTemplate(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answer(() -> Collections.singletonList(new MMTemplateAd(config.templateContainer)), Collections.<MMTemplateAd>emptyList(),
                listener::onTemplateAdLoaded, listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
