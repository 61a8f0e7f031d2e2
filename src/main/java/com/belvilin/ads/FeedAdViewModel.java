/*
 * Loads one native feed ad through the Xiaomi mediation SDK and publishes the result through
 * LiveData. The constructor creates and starts a loader for the first tag id. A caller sets the
 * host activity, calls requestAd, and observes getAd for the first returned ad or getAdError for a
 * failure. An empty or null result is reported as a failure with code -100.
 */
package com.belvilin.ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class FeedAdViewModel extends AndroidViewModel {

    private MMAdFeed mmAdFeed;
    /**
     * Both entries are the same tag, so initAdFeed(0) and initAdFeed(1) load from the same id. Any
     * other index throws IndexOutOfBoundsException from List.get.
     */
    private List<String> feedIdList = Arrays.asList(Constants.AD_BANNER_TAG_ID, Constants.AD_BANNER_TAG_ID);
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /** Held weakly, so that the model, which outlives its activity, lets a finished one go. */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public FeedAdViewModel(Application app) {
        super(app);
        initAdFeed(0);
    }

    /**
     * Each call replaces mmAdFeed, so a later requestAd loads through the newest loader. The
     * constructor calls this with 0 so that requestAd always has a loader.
     */
    public void initAdFeed(int pos) {
        mmAdFeed = new MMAdFeed(getApplication(), feedIdList.get(pos));
        mmAdFeed.onCreate();
    }

    public void requestAd() {

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        // The weak reference is read at load time. If setActivity was never called, or the
        // activity has been collected, null is passed here.
        adConfig.setFeedActivity(mActivity.get());
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list != null && list.size() != 0) {
                    // Only the first ad is published, matching adCount of 1.
                    mAd.setValue(list.get(0));
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                mAdError.setValue(error);
            }
        });
    }

    public void setActivity(Activity act) {
        this.mActivity = new WeakReference<>(act);
    }

}
