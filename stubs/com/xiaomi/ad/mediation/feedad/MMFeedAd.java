// Stand-in for Xiaomi's ad mediation SDK (not served here): a native feed ad. Its texts and image
// addresses are made from its tag id, its number and the requested size; nothing is fetched.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private static final int PATTERN_LARGE_IMAGE = 1;
    private final String tagId;
    private final int number;
    private final String size;

    MMFeedAd(String tagId, int number, int width, int height) {
        this.tagId = tagId;
        this.number = number;
        this.size = width + "x" + height;
    }

    public String getTitle() {
        return "Ad " + number + " of " + tagId;
    }

    public String getDescription() {
        return "A " + size + " native ad";
    }

    public String getCTAText() {
        return "Open";
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage("ad://" + tagId + "/" + number + "/image_" + size + ".png"));
    }

    public MMAdImage getIcon() {
        return new MMAdImage("ad://" + tagId + "/" + number + "/icon.png");
    }

    public int getPatternType() {
        // Every ad reports the same pattern in this stub, whereas the SDK reports each served ad's
        // own creative layout.
        return PATTERN_LARGE_IMAGE;
    }

    /** Shows the ad in its views: each click view reports a click, and the ad reports itself shown. */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams layoutParams, final FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
