// Stand-in for Xiaomi's ad mediation SDK (not served here): the answer to MiMoNewSdk.init.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errcode);
}
