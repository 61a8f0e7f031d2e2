/*
 * Robolectric tests of MainActivity's startup and key handling, judged from the log and from the
 * views it leaves. Startup must initialise the mediation config, sign in, place the Unity player
 * first in PolyProxy.container1 and preload an interstitial. The back key must open an exit dialog
 * whose negative button keeps the process alive and whose positive button kills it, while other
 * keys go to the Unity player.
 */
package com.dormetix.warofrafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.belvilin.ads.WLSDKManager;
import com.belvilin.ads.WLSDKManagerTest;
import com.belvilin.ads.unity.PolyProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static boolean logged(String tag, String text) {
        // True if any line under the tag contains the text; lines with a null message are skipped
        // so contains cannot throw.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg != null && log.msg.contains(text));
    }

    @Test
    public void startInitsSdkSignsInAndPreloadsTheInterstitial() throws Exception {
        // A fresh manager ensures the interstitial shown below was preloaded by this startup and
        // not by an earlier test.
        WLSDKManagerTest.freshManager();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(logged("MainActivity", "mediation config init success"));
        assertTrue(logged("PolyProxy", "login success, uid "));
        assertTrue(PolyProxy.container1.getChildAt(0) instanceof UnityPlayer);

        // The preloaded interstitial is shown at once, without waiting for a load.
        WLSDKManager.instance().showInterstitialAd(activity, PolyProxy.container1, "1", 0);
        assertTrue(logged("GameEvent", "ad_plaque_showed"));
    }

    @Test
    public void backOpensTheExitDialogAndOtherKeysReachThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears kill records left by earlier tests, because the checks below ask whether this
        // process was killed.
        ShadowProcess.clearKilledProcesses();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling ensures that any work posted by the click has run before the kill check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Volume up reaches the Unity player, which logs 'key 24' and consumes the event.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(logged("Unity", "key " + KeyEvent.KEYCODE_VOLUME_UP));
    }
}
