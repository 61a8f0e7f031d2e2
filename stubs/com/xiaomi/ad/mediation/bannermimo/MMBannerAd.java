// Stand-in for Xiaomi's ad mediation SDK (not served here): a banner. It shows a placeholder in
// the banner container, with a close mark that dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    private final ViewGroup container;
    private LinearLayout view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Always succeeds in this stub: onAdRenderFail is never called, while the SDK reports a banner
     * that fails to render through it.
     */
    public void show(final AdBannerActionListener listener) {
        view = new LinearLayout(container.getContext());
        TextView ad = MMAdLoader.placeholder(container.getContext(), Color.rgb(200, 90, 20), "Ad");
        ad.setOnClickListener(v -> listener.onAdClicked());
        view.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = MMAdLoader.placeholder(container.getContext(), Color.DKGRAY, "×");
        close.setOnClickListener(v -> listener.onAdDismissed());
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }
}
