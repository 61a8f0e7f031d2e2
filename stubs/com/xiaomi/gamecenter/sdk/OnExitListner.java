// Stand-in for Xiaomi's game center SDK (not served here): the exit dialog's answer.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
