/*
 * Loads rewarded video ads in portrait or landscape through the Xiaomi mediation SDK and publishes
 * them through LiveData. Two loaders, one for each orientation tag from Constants, are created
 * with the instance and started in the constructor. requestAd picks one of them, and both share a
 * single listener. On success the listener sets getAd and isLoad; on failure it sets getAdError.
 * When the model is cleared, it destroys the ad currently held in getAd.
 */
package com.belvilin.ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.ref.WeakReference;

public class RewardVideoAdViewModel extends AndroidViewModel {

    private static String AD_TAG_ID = "YOUR_REWARD_VIDEO_AD_TAG_ID";
    private static String AD_HORIZONTAL_TAG_ID = "YOUR_REWARD_VIDEO_HORIZONTAL_AD_TAG_ID";
    /** Held weakly, so that the model, which outlives its activity, lets a finished one go. */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Java runs field initializers after super(app), so getApplication() already returns the
     * application here.
     */
    private MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(getApplication(), Constants.AD_REWARD_VIDEO_TAG_ID);
    private MMAdRewardVideo mAdHorRewardVideo = new MMAdRewardVideo(getApplication(), Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);
    /**
     * This is set true on a successful load and false on a load error. A null ad leaves it
     * unchanged.
     */
    public boolean isLoad = false;

    public RewardVideoAdViewModel(Application app) {
        super(app);
        mAdRewardVideo.onCreate();
        mAdHorRewardVideo.onCreate();
    }

    public void setActivity(Activity act) {
        this.mActivity = new WeakReference<>(act);
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * The Boolean is unboxed in the if, so passing null throws NullPointerException.
     */
    public void requestAd(Boolean isHorizontal) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        // The activity is read at load time and may be null if setActivity was not called or the
        // activity was collected.
        adConfig.setRewardVideoActivity(mActivity.get());
        if (isHorizontal) {
            mAdHorRewardVideo.load(adConfig, mRewardVideoAdListener);
        } else {
            mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
        }
    }


    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            if (ad != null) {
                mAd.setValue(ad);
                isLoad = true;
            } else {
                // A null ad is treated as a failure with code -100, the same code the feed model
                // uses for an empty list.
                mAdError.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            isLoad = false;
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the ad currently held in mAd is destroyed. If no load succeeded, nothing is done.
        MMRewardVideoAd ad = mAd.getValue();
        if (ad != null) {
            ad.destroy();
        }
    }

}
