/*
 * An Android activity that hosts the Unity player, sets up ad mediation and several PolyProxy
 * calls when it is created, and handles the back key. Pressing back opens the game-center exit
 * flow instead of closing the activity, and the process ends only when that flow reports a
 * confirmed exit.
 */
package com.dormetix.warofrafts;

import android.os.Bundle;
import android.view.KeyEvent;

import com.belvilin.ads.unity.PolyProxy;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MainActivity extends UnityPlayerActivity {
    public static final int MSG_LOGIN_SUCCESS = 30000;
    public static final int MSG_LOGIN_FAILED = 40000;
    public static final int MSG_DO_NOT_REPEAT_OPERATION = 70000;
    private String session;
    private static MiAccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Android lifecycle requires super.onCreate first, and UnityPlayerActivity builds its
        // player there before the SDK calls below receive this activity.
        super.onCreate(savedInstanceState);

        // Startup does not wait on mediation; success and failure are only logged through the
        // listener.
        InitXmSdk();
        PolyProxy.ReloadInterstitialAd(this);
        PolyProxy.RefullRewardAd(this);
        PolyProxy.ReshowRewardAd(this);
        PolyProxy.Login(this);
        PolyProxy.TT(this);
    }

    //========= start MIMO ======
    public void InitXmSdk(){
        // Arguments are the context, the app id, the app name, a config built with debug off, and
        // the result listener.
        MiMoNewSdk.init(
                this,
                "YOUR_MI_APP_ID",
                "\u5927\u80c3\u738b\u82f1\u96c4",
                new MIMOAdSdkConfig.Builder()
                        //测试模式
                        .setDebug(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d("MainActivity", "mediation config init success");
                    }

                    @Override
                    public void onFailed(int errcode) {
                        // Only a fixed message is logged, so errcode is dropped.
                        MLog.d("MainActivity", "mediation config init failed");
                    }
                });
    }

    //======= end MIMO =====================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the back key is intercepted; every other key falls through to the Unity handling in
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: the user confirmed leaving the game
                    if (code == 10001) {
                        // This ends the whole process at once, Unity included, rather than
                        // finishing the activity.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            // Consuming the event stops the default back action, so if the player declines to
            // exit, the game keeps running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
