/*
 * Holds the identifiers the ad code reads. The feed view model builds its loader from
 * AD_BANNER_TAG_ID, and the reward video view model builds its portrait and landscape loaders from
 * the two reward tag ids.
 */
package com.belvilin.ads;

public class Constants {

    public static final String SDK_APPID = "YOUR_SDK_APP_ID";
    public static final String SDK_APPKEY = "YOUR_SDK_APP_KEY";
    public static final String SDK_AD_APPKEY = "YOUR_SDK_AD_APP_KEY";

    public static final String APP_NAME = "大胃王英雄";
    public static final String APP_RY_CHAAEL = "320110";
    public static final String APP_RY_APPKEY = "YOUR_RY_APP_KEY";

    public static final String APP_TD_APPID = "YOUR_TD_APP_ID";
    public static final String APP_TD_CHANNEL = "xiaomi";

    public static final String APP_YM__APPKEY = "YOUR_YM_APP_KEY";
    public static final String APP_YM__CHANNEL = "xiaomi";
    public static final String APP_YM__PUSHSECRET = "";

    public static final String AD_BANNER_TAG_ID = "YOUR_BANNER_TAG_ID";//native-tag-id
    /**
     * This is not final, so code may reassign it. The reward video model reads it only while an
     * instance is being built, so a change reaches only instances built afterwards.
     */
    public static String AD_REWARD_VIDEO_TAG_ID = "YOUR_REWARD_VIDEO_TAG_ID";
    /**
     * This holds the same value as the portrait id, so the landscape loader uses the same tag
     * unless one of them is reassigned.
     */
    public static String AD_REWARD_VIDEO_HORIZONTAL_TAG_ID = "YOUR_REWARD_VIDEO_TAG_ID";
    public static final String AD_FEEAD_TAG_ID = "YOUR_FEED_TAG_ID";//native-tag-id
    public static final String INTERSTITIAL_POS_ID2 = "YOUR_INTERSTITIAL_POS_ID";//插屏广告id
    public static final String FullRewardAd_VIEDO_ID = "YOUR_FULL_SCREEN_VIDEO_ID";//全屏视频广告id
    public static final String Ad_Template_TAG_ID = "YOUR_FEED_TAG_ID";//模板广告id
    public static final String Ad_Template_TAG_ID2 = "YOUR_TEMPLATE_TAG_ID_2";

}
