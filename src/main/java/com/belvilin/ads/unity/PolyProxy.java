/*
 * Static entry points the Unity game calls. Three of them forward ad reloads to the WLSDKManager
 * singleton. Login starts the game-center sign-in and only logs how it ends, and GameEvent writes
 * each event to the log under the tag GameEvent. TT has to run before GetDPI, because TT stores
 * the activity that GetDPI reads and also sets container1. callbackUnity sends replies back to the
 * game through UnitySendMessage.
 */
package com.belvilin.ads.unity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.belvilin.ads.WLSDKManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * The bridge between the Unity game and the Android side: ad preloads, sign-in, game events, and
 * the messages sent back to the game.
 */
public class PolyProxy {

    private static final String TAG = "PolyProxy";
    private static final String EVENT_TAG = "GameEvent";
    /** The Unity game object that receives callbackUnity's messages. */
    private static final String UNITY_OBJECT = "PolyProxy";
    private static final int LOGIN_SUCCESS = 0;

    /**
     * Created once, when the class loads. The constructor is private, so instance() always returns
     * this same object.
     */
    private static PolyProxy sProxy = new PolyProxy();

    /** Where the game's ads go: the activity's content view, whose first child is the Unity player. */
    public static ViewGroup container1;

    /**
     * Stays null until TT runs, so GetDPI throws NullPointerException if it is called before TT.
     */
    private static Activity mActivity;

    private PolyProxy() {
    }

    public static PolyProxy instance() {
        return sProxy;
    }

    public static void ReloadInterstitialAd(Activity activity) {
        WLSDKManager.instance().reloadInterstitialAd(activity);
    }

    public static void RefullRewardAd(Activity activity) {
        WLSDKManager.instance().reloadFullRewardAd(activity);
    }

    public static void ReshowRewardAd(Activity activity) {
        WLSDKManager.instance().ReloaddRewardAd("", activity);
    }

    public static void Login(Activity activity) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only code 0 counts as success, and only then is accountInfo read; any other code
                // logs just its number.
                if (code == LOGIN_SUCCESS) {
                    MLog.d(TAG, "login success, uid " + accountInfo.getUid());
                } else {
                    MLog.d(TAG, "login failed " + code);
                }
            }
        });
    }

    /** Keeps the activity for the calls that come without one, and sets the ad container. */
    public static void TT(Activity activity) {
        // Calling TT again with another activity moves both static fields to the new activity.
        mActivity = activity;
        container1 = activity.findViewById(android.R.id.content);
    }

    public static void GameEvent(String event) {
        Log.d(EVENT_TAG, event);
    }

    public static void GameEvent(String event, Activity activity) {
        GameEvent(event);
    }

    public static void callbackUnity(String method, String msg, String extra) {
        // The game object name is fixed, so every message goes to the same object; method chooses
        // which of its handlers receives msg.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, msg);
    }

    public static int GetDPI() {
        // densityDpi is the screen's dots per inch, for example 480 on an xxhdpi screen.
        return mActivity.getResources().getDisplayMetrics().densityDpi;
    }
}
