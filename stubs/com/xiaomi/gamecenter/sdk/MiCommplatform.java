// Stand-in for Xiaomi's game center SDK (not served here): a plain sign-in service with an exit
// dialog. The account is made on the device and kept in its preferences.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final int EXIT_LEAVE = 10001;
    private static final int EXIT_STAY = 10002;
    private static final int LOGIN_SUCCESS = 0;
    private static final MiCommplatform sInstance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Leave", (dialog, which) -> listener.onExit(EXIT_LEAVE))
                .setNegativeButton("Stay", (dialog, which) -> listener.onExit(EXIT_STAY))
                .show();
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_account", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("uid", uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid);
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(LOGIN_SUCCESS, account));
    }
}
