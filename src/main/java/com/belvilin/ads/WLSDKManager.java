/*
 * Drives banner, interstitial, reward-video, full-screen reward, feed and template ads through the
 * mediation SDK's MM* loader and ad classes, and reports progress to the game through
 * PolyProxy.GameEvent and PolyProxy.callbackUnity. The show and close entry points wrap their work
 * in runOnUiThread because they touch views and SDK show calls. Interstitial, reward and
 * full-screen reward ads follow one pattern: a show call uses a cached ad if one is ready,
 * otherwise loads one and shows it on arrival, and a separate preload refills the cache for the
 * next call. All state lives in fields of the single shared instance, including mActivity, which
 * each entry point overwrites and the reward listeners and banner timer read later.
 */
package com.belvilin.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvilin.ads.unity.PolyProxy;
import com.dormetix.warofrafts.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Eager singleton: every caller shares these fields, so a load started through one call can be
 * shown or cleared by another.
 */
public class WLSDKManager {

    private static final String TAG = "wlsdk";
    private ViewGroup mBannerContainer;

    /**
     * Created when the class is initialised; the private constructor leaves instance() as the only
     * way to reach it.
     */
    private static WLSDKManager sManager = new WLSDKManager();

    private WLSDKManager() {
    }

    public static WLSDKManager instance() {
        return sManager;
    }

    // -----------banner-------------
    private FeedAdViewModel mViewModel;

    // ==================================我是华丽的分割线===================================
    private MMAdBanner mAdBanner;


    /**
     * Banner from the most recent load. It is destroyed before the next load and again when the
     * SDK reports it dismissed.
     */
    private MMBannerAd mBannerAd;

    /**
     * Interstitial cached by reloadInterstitialAd. showInterstitialAd shows it and sets it to
     * null, so each cached ad is shown at most once.
     */
    private MMFullScreenInterstitialAd interstitialAd;

    /**
     * Hops onto the UI thread before loading, because loadBannerAd inflates a layout and adds it
     * to the caller's container.
     */
    public void showBanner(final Activity activity, final ViewGroup container, final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                loadBannerAd(activity, container, position);
            }
        });
    }

    /**
     * Root of the inflated banner layout, added to the caller's container. It is kept so that
     * closeBanner and showBanner(activity) can toggle its visibility and the next load can detach
     * it.
     */
    View bannerView;


    /**
     * 初始化横幅广告
     */
    public void loadBannerAd(final Activity activity, final ViewGroup container, final String position) {
        // A banner loaded earlier makes way for the new one.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The old banner ad is destroyed before a new loader is built, so at most one banner ad
        // object stays alive.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        //构建广告所在view
        bannerView = LayoutInflater.from(activity).inflate(R.layout.activity_banner,null);


        //渲染横幅
        mBannerContainer = bannerView.findViewById(R.id.view_ad_container);
        //调用广告前务必手动初始化(每一个广告位都需要调用一次。)
        mAdBanner = new MMAdBanner(activity, "YOUR_BANNER_TAG_ID");
        //最好调用此方法进行初始化
        mAdBanner.onCreate();
        //加载广告前先把容器清空
        mBannerContainer.removeAllViews();
        //设置广告所在view
        container.addView(bannerView);
        // Sizes are in pixels per the comments below. The banner renders into mBannerContainer,
        // which sits inside bannerView, already attached to the caller's container at this point.
        MMAdConfig mAdConfig = new MMAdConfig();
        //是否支持deeplink
        mAdConfig.supportDeeplink = true;
        //广告宽-实际像素
        mAdConfig.imageWidth = 640;
        //广告高-实际像素
        mAdConfig.imageHeight = 220;
        //广告填充layout宽-像素
        mAdConfig.viewWidth = 360;
        //广告填充layout高-像素
        mAdConfig.viewHeight = 20;
        //广告容器-banner相关
        mAdConfig.setBannerContainer(mBannerContainer);
        //获取顶层的activity
        mAdConfig.setBannerActivity(activity);
        //加载横幅广告
        mAdBanner.load(mAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad in the list is kept and shown. A null or empty list shows
                // nothing, yet the loaded event below is still reported.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    //展示横幅广告
                    showBannerAd();
                }
                // Reported on every successful callback, whether or not an ad came back.
                PolyProxy.GameEvent("ad_banner_default_loaded");
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.d(TAG, "onBannerAdLoadError: " + error);
                PolyProxy.GameEvent("ad_banner_default_loadfail");
            }
        });

    }

    /**
     * Hides the banner without removing or destroying it, so showBanner(activity) can reveal the
     * same view again without a new load.
     */
    public void closeBanner(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before any banner has been loaded, bannerView is null and the toggle does nothing.
                if (bannerView == null) {
                    return;
                }
                bannerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Overload without a container: it never loads, it only makes an existing bannerView visible
     * and reports ad_banner_showed. With no prior load it does nothing.
     */
    public void showBanner(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView == null) {
                    return;
                }
                bannerView.setVisibility(View.VISIBLE);
                PolyProxy.GameEvent("ad_banner_showed");
            }
        });
    }

    /**
     * 显示横幅广告
     */
    private void showBannerAd() {

        // Renders into the container handed to setBannerContainer during loadBannerAd. onAdShow
        // reports the same ad_banner_showed event as showBanner(activity).
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {
                PolyProxy.GameEvent("ad_banner_showed");
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Log.d("BANNER", s);
            }

            @Override
            public void onAdDismissed() {
                // On dismissal the ad is destroyed, and PolyProxy.callbackUnity is called with
                // "RecallBanner" and empty arguments.
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                PolyProxy.callbackUnity("RecallBanner", "", "");

            }
        });

    }

    /**
     * 展示插屏广告，未就绪时加载
     */
    public void showInterstitialAd(final Activity activity, final ViewGroup container, final String position, final int type) {

        // Stored before the UI-thread hop. mActivity is shared with the reward-video listeners and
        // the banner timer.
        mActivity=activity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cached ad is shown and cleared right away, so the next call cannot show the
                // same ad object a second time.
                if (interstitialAd != null) {
                    interstitialAd.showAd(activity);
                    interstitialAd = null;
                    PolyProxy.GameEvent("ad_plaque_showed");
                } else {
                    // With nothing cached, this loads an ad that is shown as soon as it arrives.
                    loadInteractionAd(position, container, activity);
                    PolyProxy.GameEvent("ad_plaque_default_load");
                }
                // Runs in both branches, so a fresh ad is always being cached. Worked case: first
                // call, cache empty, so loadInteractionAd shows one ad and this call caches a
                // second; the next call then takes the first branch and shows the cached one.
                reloadInterstitialAd(activity);
                PolyProxy.GameEvent("ad_plaque_default_load");
            }
        });


    }

    /**
     * 加载插屏广告，加载完成后直接展示
     */
    public void loadInteractionAd(String position, ViewGroup container, final Activity activity) {
        mActivity = activity;

        // A new loader is built on the application context each time. The same
        // mFullScreenInterstitialAd field is also reassigned by reloadInterstitialAd, so it refers
        // to whichever loader was created last.
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_INTERSTITIAL_TAG_ID");
        mFullScreenInterstitialAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        // Full-screen portrait view size of 1080 by 1920 pixels.
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        mFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Shown directly from the callback and never stored, so this path does not touch
                // interstitialAd.
                mmFullScreenInterstitialAd.showAd(activity);
                PolyProxy.GameEvent("ad_plaque_showed");
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + error.errorMessage + error.errorCode);
            }
        });
        PolyProxy.GameEvent("ad_plaque_default_load");
    }

    /**
     * 重新初始化并加载插屏广告
     */
    public void reloadInterstitialAd(Activity activity) {
        // Same loader setup as loadInteractionAd, but the result is cached instead of shown.
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_INTERSTITIAL_TAG_ID");
        mFullScreenInterstitialAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        mFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // The newest load always wins: any ad already cached is dropped in favour of this
                // one.
                if (interstitialAd != null) {
                    interstitialAd = null;
                }
                interstitialAd = mmFullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + error.errorMessage + error.errorCode);
            }
        });
        // Uses the GameEvent overload that also takes the activity.
        PolyProxy.GameEvent("ad_plaque_default_load", activity);
    }

    //------------------------------------激励视频

    private MMAdError mAdError;

    /**
     * Portrait and landscape reward loaders use separate tag IDs from Constants. Only the one
     * matching the orientation at load time actually loads.
     */
    private MMAdRewardVideo mAdRewardVideo;
    private MMAdRewardVideo mAdHorRewardVideo;

    /**
     * Loaded reward ad awaiting display. It counts as ready only together with isLoad.
     */
    private MMRewardVideoAd mMMRewardVideoAd;

    private MMAdFullScreenInterstitial mFullScreenInterstitialAd;

    /**
     * Used by loadRewardAd for an on-demand request: a successful load is marked ready and shown
     * immediately through showRewardAd().
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mMMRewardVideoAd = mmRewardVideoAd;
                isLoad = true;
                showRewardAd();
            } else {
                mAdError = new MMAdError(-100);
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError = error;
            isLoad = false;
            Log.d(TAG, "onRewardVideoAdLoadError: " + mAdError.errorMessage + mAdError.errorCode);
        }
    };

    /**
     * Used by ReloaddRewardAd for preloading: a successful load is marked ready and given an
     * interaction listener, but not shown until the next showRewardAd(activity, position) call.
     */
    private MMAdRewardVideo.RewardVideoAdListener mPreloadRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mMMRewardVideoAd = mmRewardVideoAd;
                isLoad = true;
                setPreloadedRewardAdListener();
            } else {
                mAdError = new MMAdError(-100);
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError = error;
            isLoad = false;
            Log.d(TAG, "onRewardVideoAdLoadError: " + mAdError.errorMessage + mAdError.errorCode);
        }
    };

    /**
     * True from a successful load until onAdShown. showRewardAd(activity, position) needs both
     * this and a non-null mMMRewardVideoAd to skip loading.
     */
    private boolean isLoad = false;
    private Activity mActivity;

    //展示激励视频
    private void showRewardAd() {
        // Requires mMMRewardVideoAd and mActivity to be set. It installs its own interaction
        // listener on the ad, which replaces the one from setPreloadedRewardAdListener when a
        // preloaded ad is shown here.
        mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Clearing on show means a later request either finds a new preload or starts a
                // fresh load.
                mMMRewardVideoAd = null;
                isLoad = false;
                PolyProxy.GameEvent("ad_video_show", mActivity);
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                Log.d(TAG, "onAdError: " + error);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, final MMAdReward mmAdReward) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                // The reward callback to Unity fires when the video completes; onAdReward does
                // nothing.
                PolyProxy.callbackUnity("onReward", "", "");
                PolyProxy.GameEvent("ad_video_showed", mActivity);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // Closing the video starts the preload of the next one, so the following request
                // can usually show at once.
                ReloaddRewardAd("", mActivity);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }
        });
        mMMRewardVideoAd.showAd(mActivity);
    }

    //为预加载的激励视频设置监听，不立即展示
    private void setPreloadedRewardAdListener() {
        // Mirrors the listener in showRewardAd() without the ad_video_show and ad_video_showed
        // events, and does not call showAd.
        mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                isLoad = false;
                mMMRewardVideoAd = null;
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                Log.d(TAG, "onAdError: " + error);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, final MMAdReward mmAdReward) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                PolyProxy.callbackUnity("onReward", "", "");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                ReloaddRewardAd("", mActivity);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }
        });
    }

    //请求激励视频广告
    public void showRewardAd(final Activity activity, final String position) {
        // A ready ad is shown at once; otherwise loadRewardAd fetches one and its listener shows
        // it on arrival. No preload starts here; that happens in onAdClosed.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMMRewardVideoAd != null && isLoad) {
                    showRewardAd();
                } else {
                    loadRewardAd(position, activity);
                }
                // Reported on both branches, whether the ad was ready or had to be loaded.
                PolyProxy.GameEvent("ad_video_click", mActivity);
            }
        });

    }

    //请求激励视频广告
    public void loadRewardAd(String position, Activity activity) {
        // Both loaders are rebuilt on every call even though only one of them loads.
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_TAG_ID);
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);

        mAdRewardVideo.onCreate();
        mAdHorRewardVideo.onCreate();
        mActivity = activity;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Reward amount and name are sent to the SDK with the config. The ad is presented on the
        // activity given to setRewardVideoActivity.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        // Landscape selects the horizontal tag ID. Any other orientation value, including
        // undefined, selects the portrait one.
        boolean isHorizontal = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isHorizontal) {
            mAdHorRewardVideo.load(adConfig, mRewardVideoAdListener);
        } else {
            mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
        }


    }

    //请求激励视频广告
    public void ReloaddRewardAd(String position, Activity activity) {
        // Identical to loadRewardAd except for the listener, which caches the ad instead of
        // showing it.
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_TAG_ID);
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), Constants.AD_REWARD_VIDEO_HORIZONTAL_TAG_ID);

        mAdRewardVideo.onCreate();
        mAdHorRewardVideo.onCreate();
        mActivity = activity;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        boolean isHorizontal = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isHorizontal) {
            mAdHorRewardVideo.load(adConfig, mPreloadRewardVideoAdListener);
        } else {
            mAdRewardVideo.load(adConfig, mPreloadRewardVideoAdListener);
        }


    }

    //-----------全屏激励

    private MMFullScreenInterstitialAd loadedFullRewardAd;

    /**
     * Loader for full-screen reward ads. Both loadFullRewardAd and reloadFullRewardAd replace it.
     */
    private MMAdFullScreenInterstitial mInterstitialFullAd;

    /**
     * 展示全屏激励广告入口
     */
    public void fullRewardAd(final Activity activity, final String positionId) {
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadedFullRewardAd != null) {
                    loadedFullRewardAd.showAd(activity);
                    loadedFullRewardAd = null;
                } else {
                    //未就绪时加载并展示全屏激励广告
                    loadFullRewardAd(positionId, activity);

                }
                // Always refills loadedFullRewardAd, so the call after a load-and-show finds a
                // cached ad.
                reloadFullRewardAd(activity);
            }
        });

    }

    /**
     * 加载全屏激励广告，加载完成后直接展示
     */
    private void loadFullRewardAd(String positionId, final Activity activity) {
        mActivity = activity;
        // New loader on the application context. The loaded ad is shown straight from the callback
        // and never cached.
        mInterstitialFullAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_FULL_REWARD_TAG_ID");
        mInterstitialFullAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //加载广告
        mInterstitialFullAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mmFullScreenInterstitialAd.showAd(activity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + error.errorMessage + error.errorCode);

            }
        });
    }


    /**
     * 重新加载全屏激励广告入口
     */
    public void reloadFullRewardAd(final Activity activity) {
        mActivity = activity;
        // Caching counterpart of loadFullRewardAd with the same tag ID and 1080 by 1920 view size.
        mInterstitialFullAd = new MMAdFullScreenInterstitial(activity.getApplicationContext(), "YOUR_FULL_REWARD_TAG_ID");
        mInterstitialFullAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //加载广告
        mInterstitialFullAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Any earlier cached ad is replaced by the newest one.
                if (loadedFullRewardAd != null) {
                    loadedFullRewardAd = null;
                }
                loadedFullRewardAd = mmFullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + error.errorMessage + error.errorCode);

            }
        });
    }

    private MMAdFullScreenInterstitial mmAdFullScreenInterstitial;

    //-------------信息流广告-----------------
    private MMAdFeed mmAdFeed;
    /**
     * Ads from the last feed load. With adCount set to 1, only the first entry is rendered.
     */
    private List<MMFeedAd> mmAdFeeds;
    private View mFeedView;

    private TextView mCTAView;
    private MMAdError feedAdError;
    private ViewGroup mAdViewContainer;
    private ViewGroup mAdContent;
    /**
     * Layout params for the feed view, chosen in renderAd and rebuilt in onAdClicked. Because the
     * field is shared, a later render changes what an earlier ad's click handler uses.
     */
    FrameLayout.LayoutParams lp;




    /**
     * 加载信息流广告，加载完成后渲染第一条
     */
    public void loadFeedAd(final Activity activity, final ViewGroup container, final boolean showview, final int position, final boolean touchMiss) {
        // Each call builds a new loader that requests one ad with a 300 by 250 image. The callback
        // renders that ad into the caller's container.
        mmAdFeed = new MMAdFeed(activity.getApplication(), "YOUR_FEED_TAG_ID");
        mmAdFeed.onCreate();
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.imageWidth = 300;
        mAdConfig.imageHeight = 250;
        mAdConfig.adCount = 1;

        mAdConfig.setFeedActivity(activity);
        mmAdFeed.load(mAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty list renders nothing and sends no callback to Unity, though the
                // load event below is still reported.
                if (ads != null && ads.size() != 0) {
                    mmAdFeeds = ads;
                    MMFeedAd mmFeedAd = mmAdFeeds.get(0);
                    //渲染广告
                    renderAd(mmFeedAd, activity, container, showview, position, touchMiss);
                    Log.d(TAG, "onFeedAdLoaded: 广告加载了");
                }
                // Reported on every successful callback, even when no ad was returned.
                PolyProxy.GameEvent("ad_plaque_default_load");
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // Kept so onAdError can log the last load error next to the render error.
                feedAdError = error;
                PolyProxy.callbackUnity("NativeError", null, null);
                Log.d(TAG, "onFeedAdLoadError: " + error.errorMessage + error.errorCode);
            }
        });


    }

    String mImageUrl = "";

    /**
     * Set true only by onAdShown and reset by closeFeedAd. renderAd reads it to decide whether
     * child index 1 must be removed first.
     */
    boolean isFeedShown = false;

    /**
     * String form of position, used as the switch key here and in onAdClicked.
     */
    String positionText = "";

    private void renderAd(final MMFeedAd mmFeedAd, final Activity activity, final ViewGroup container, final boolean showview, final int position, final boolean touchMiss) {
        // A new view is inflated on every render, and mAdContent, mAdViewContainer and mCTAView
        // are re-pointed at its children.
        mFeedView = LayoutInflater.from(activity).inflate(R.layout.view_ad_list_item, null);

        mAdContent = mFeedView.findViewById(R.id.view_ad_view);
        mAdViewContainer = mFeedView.findViewById(R.id.view_ad_container);
        mCTAView = mFeedView.findViewById(R.id.view_ad_cta);
        positionText = String.valueOf(position);
        Log.d(TAG, "renderAd: " + positionText + "位置：" + position + touchMiss);
        // A touchMiss render at position 1 gets a larger 450 by 600 dp box. At density 2.0 that is
        // 900 by 1200 pixels. The 200 top margin is raw pixels and is not scaled by density.
        if (touchMiss == true && position == 1) {
            lp = new FrameLayout.LayoutParams(Math.round(450 * activity.getResources().getDisplayMetrics().density), Math.round(600 * activity.getResources().getDisplayMetrics().density));
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.topMargin = 200;
        } else {
            // Position 1 gives 300 by 250 dp, centred vertically; position 2 gives 300 by 200 dp
            // at the bottom. At density 3.0, position 1 is 900 by 750 pixels. Any other position
            // leaves lp as the previous render set it, and it is null before any render has set
            // it.
            switch (positionText) {
                case "1":
                    lp = new FrameLayout.LayoutParams(Math.round(300 * activity.getResources().getDisplayMetrics().density), Math.round(250 * activity.getResources().getDisplayMetrics().density));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    lp.topMargin = 200;
                    break;
                case "2":
                    lp = new FrameLayout.LayoutParams(Math.round(300 * activity.getResources().getDisplayMetrics().density), Math.round(200 * activity.getResources().getDisplayMetrics().density));
                    lp.gravity = Gravity.BOTTOM;
                    break;
            }
        }

        if (mFeedView == null) {
            return;
        }
        if (isFeedShown) {
            container.removeViewAt(1);
        }

        // The ad view always goes in at child index 1, so the container must already hold at least
        // one child; ViewGroup.addView throws IndexOutOfBoundsException when the index is past the
        // child count. When isFeedShown is set, the previous ad is assumed to sit at index 1 and is
        // removed first so only one feed ad occupies that slot.
        container.addView(mFeedView, 1, lp);

        // mAdContent is registered as the clickable area and the CTA text view as the creative
        // view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdContent);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCTAView);


        // A zero-sized layout params object is passed to registerView together with the views
        // above.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        mmFeedAd.registerView(activity.getApplicationContext(), mAdViewContainer, mAdContent, clickViews, creativeViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                PolyProxy.GameEvent("ad_plaque_show");
                Log.d(TAG, "onAdShown: 显示园111");
                // Only here does isFeedShown become true, so a view the SDK never reports as shown
                // is not removed by the next render or by closeFeedAd.
                isFeedShown = true;
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // Rebuilds lp from positionText, then detaches whatever sits at child index 1,
                // normally this feed view, and re-adds mFeedView there with the new params.
                switch (positionText) {
                    case "1":
                        lp = new FrameLayout.LayoutParams(Math.round(300 * activity.getResources().getDisplayMetrics().density), Math.round(250 * activity.getResources().getDisplayMetrics().density));
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        lp.topMargin = 200;
                        break;
                    case "2":
                        lp = new FrameLayout.LayoutParams(Math.round(300 * activity.getResources().getDisplayMetrics().density), Math.round(200 * activity.getResources().getDisplayMetrics().density));
                        lp.gravity = Gravity.BOTTOM;

                        break;
                }
                container.removeViewAt(1);
                container.addView(mFeedView, 1, lp);
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                // Calls PolyProxy.callbackUnity with "NativeError" and null arguments, the same
                // call used on load failure.
                PolyProxy.callbackUnity("NativeError", null, null);
                Log.d(TAG, "onAdError: " + error.errorCode + error.errorMessage);
                if (feedAdError != null) {
                    Log.d(TAG, "onAdError: " + feedAdError.errorMessage + feedAdError.errorCode);
                }
            }
        }, null);

        String mAdDes = mmFeedAd.getDescription();
        String mTitle = mmFeedAd.getTitle();
        String mCTAText = mmFeedAd.getCTAText();

        // Without a first image, the method returns before building the JSON, so Unity gets
        // neither Messads nor loadMessads for this ad.
        if (mmFeedAd.getImageList() == null || mmFeedAd.getImageList().isEmpty() || mmFeedAd.getImageList().get(0) == null) {
            return;
        }
        mImageUrl = null;
        mImageUrl = mmFeedAd.getImageList().get(0).getUrl();
        // Null when the ad has no icon. With org.json, putting a null value removes the key, so a
        // missing icon or text field simply leaves that key out of the JSON.
        String mIcon = mmFeedAd.getIcon() != null ? mmFeedAd.getIcon().getUrl() : null;
        JSONObject json = new JSONObject();
        try {
            json.put("AdDes", mAdDes);
            json.put("AdTitle", mTitle);
            json.put("CTAText", mCTAText);
            json.put("mImageUrl", mImageUrl);
            json.put("Icon", mIcon);

            Log.d(TAG, "renderAd: " + json.toString());
            // showview picks the Unity method: "Messads" when the ad should appear now,
            // "loadMessads" otherwise. Both receive the same JSON.
            if (showview) {
                PolyProxy.callbackUnity("Messads", json.toString(), "");
            } else {
                PolyProxy.callbackUnity("loadMessads", json.toString(), "");
            }
        } catch (Exception e) {

        }

        if (mmFeedAd.getPatternType() == 2) {
            if (mmFeedAd.getIcon() != null && !TextUtils.isEmpty(mmFeedAd.getIcon().getUrl())) {
                mIcon = mmFeedAd.getIcon().getUrl();
            } else {
                if (mmFeedAd.getImageList().size() <= 0) {
                     Log.d(TAG, "renderAd: 图片url为空");
                }
            }
        }

    }


    /**
     * Runs on the UI thread and, after removing the view, clears isFeedShown so the next renderAd
     * does not remove index 1 first.
     */
    public void closeFeedAd(Activity activity, final ViewGroup container) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removal goes by view reference, not by index, and only after onAdShown has set
                // isFeedShown. An ad that never reached onAdShown stays in the container.
                if (isFeedShown) {
                    if (mFeedView == null) {
                        return;
                    }

                    container.removeView(mFeedView);
                    isFeedShown = false;
                }
            }
        });


    }

    //---------------模板广告--------------
    private MMAdError mAdErrorTemplateAd;
    /**
     * Bottom padding in pixels applied to the template container before each load.
     */
    private int mTemplateAdSize = 10;
    private ViewGroup mTemplateContainer;
    private View templateView;
    private MMAdTemplate mTemplate;

    /**
     * Loaded template ad. removeTemplateAd destroys it and sets it to null.
     */
    private MMTemplateAd mTemplateAd;

    /**
     * Ready only when both the ad and its loader exist. removeTemplateAd nulls both, which lets
     * the next loadTemplateAd proceed.
     */
    private boolean isTemplateAdReady() {
        return mTemplateAd != null && mTemplate != null;
    }

    /**
     * isOnlyLoad true means preload only. The ad is still shown on arrival if showTemplateAd asked
     * for it while nothing was ready.
     */
    public void loadTemplateAd(final Activity activity, final ViewGroup container, final String tagId, final boolean isOnlyLoad) {
        if (isTemplateAdReady()) {
            return;
        }
        // The template view of an earlier load makes way for the new one.
        if (templateView != null && templateView.getParent() != null) {
            ((ViewGroup) templateView.getParent()).removeView(templateView);
        }
        // A fresh layout is inflated and attached to the caller's container before loading; the ad
        // renders into its view_ad_container child.
        templateView = LayoutInflater.from(activity).inflate(R.layout.fragment_template_ad, null);
        mTemplateContainer = templateView.findViewById(R.id.view_ad_container);
        mTemplate = new MMAdTemplate(activity, tagId);
        mTemplate.onCreate();
        //加载广告前先把容器清空
        mTemplateContainer.removeAllViews();
        //设置广告所在view
        container.addView(templateView);
        MMAdConfig mAdConfig = new MMAdConfig();
        // The image size requested is landscape: 1920 wide by 1080 high.
        mAdConfig.imageHeight = 1080;
        mAdConfig.imageWidth = 1920;
        //广告容器
        mTemplateContainer.setPadding(0, 0, 0, mTemplateAdSize);
        mAdConfig.setTemplateContainer(mTemplateContainer);
        mTemplate.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null && ads.size() > 0) {
                    mTemplateAd = ads.get(0);
                    // When the load was meant to show or a show was waiting, the ad is shown now.
                    if (!isOnlyLoad || mTemplateWaitToShow) {
                        mTemplateWaitToShow = false;
                        // templatePosType comes from the field, so a deferred show uses the value
                        // stored by an earlier showTemplateAd call, or 0 if none has completed.
                        showTemplateAd(activity, templatePosType, container);
                    }
                } else {
                    mAdErrorTemplateAd = new MMAdError(-100);
                    Log.d(TAG, "onTemplateAdLoaded: " + "无广告返回");
                }

            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // Clearing mTemplateAd makes isTemplateAdReady false, so the retry below is not
                // skipped by the early return.
                mAdErrorTemplateAd = error;
                mTemplateAd = null;
                //两秒后重试加载
                if (templateTimer != null) {
                    // Cancelling the previous timer keeps at most one retry pending. Each failure
                    // schedules another retry, so retries repeat every 2 seconds until a load
                    // succeeds.
                    templateTimer.cancel();
                }
                templateTimer = new Timer();
                templateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the retry moves to the UI
                        // thread before loadTemplateAd adds views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadTemplateAd(activity, container, tagId, true);

                            }
                        });


                    }
                }, 2 * 1000);
            }
        });
    }

    /**
     * Last position type passed to showTemplateAd, reused when a load callback performs a deferred
     * show.
     */
    private int templatePosType;

    private Timer templateTimer, templateReshowTimer;

    /**
     * If no ad is ready, the request is remembered in mTemplateWaitToShow and the next successful
     * load shows it.
     */
    public void showTemplateAd(final Activity activity,int templatePosType,ViewGroup container) {

        if (!isTemplateAdReady()) {

            mTemplateWaitToShow = true;
            return;
        }

        this.templatePosType = templatePosType;
        PolyProxy.GetDPI();
        mTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                PolyProxy.GameEvent("ad_msg_default_load");
                Log.d("TemplateAd", "onAdLoaded");
            }


            @Override
            public void onAdRenderFailed() {
                Log.d("TemplateAd", "onAdRenderFailed");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d("TemplateAd", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
            }

            @Override
            public void onAdShow() {
                Log.d("TemplateAd", "onAdShow");
                // A visible banner is hidden while the template ad shows. showBanner(activity) can
                // make it visible again.
                if(bannerView != null && bannerView.getVisibility()==View.VISIBLE){
                    bannerView.setVisibility(View.GONE);
                }
                loadTemplateAd(activity, mTemplateContainer, "YOUR_FEED_TAG_ID", true);
            }

            @Override
            public void onAdClicked() {
                PolyProxy.GameEvent("ad_msg_click");
                Log.e("TemplateAd", "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e("TemplateAd", "onAdDismissed");
            }

        });
    }

    /**
     * Set when a show is requested before an ad is ready, and cleared when a load shows the ad or
     * by removeTemplateAd.
     */
    private boolean mTemplateWaitToShow = false;

    //销毁模板广告并重新加载
    public void removeTemplateAd(Activity activity, ViewGroup container) {
        if (templateReshowTimer != null) {
            templateReshowTimer.cancel();
            templateReshowTimer = null;
        }
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;

        }
        if (mTemplate != null) {
            mTemplate = null;
        }

        if (!mTemplateWaitToShow) {
            loadTemplateAd(activity, container, "YOUR_FEED_TAG_ID", true);
        } else {
            mTemplateWaitToShow = false;
        }
    }


    /**
     * Total span and tick interval are both 15,000 ms (1 × 15 × 1000), so onTick has at most one
     * interval to cover. On finish the banner reloads into PolyProxy.container1 using mActivity,
     * which an earlier entry point must already have set.
     */
    CountDownTimer timer = new CountDownTimer(1 * 15 * 1000, 15 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            loadBannerAd(mActivity, PolyProxy.container1, "YOUR_BANNER_TAG_ID");
        }
    };


}
