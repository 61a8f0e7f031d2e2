// Stand-in for Xiaomi's ad mediation SDK (not served here): a template ad, shown as a placeholder
// in its template container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMTemplateAd {
    private final ViewGroup container;
    private View view;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        view = MMAdLoader.placeholder(container.getContext(), Color.rgb(40, 90, 200), "Ad");
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
