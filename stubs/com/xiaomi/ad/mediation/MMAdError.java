// Stand-in for Xiaomi's ad mediation SDK (not served here): an ad error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorCode == -100 ? "no ad" : "ad error";
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
