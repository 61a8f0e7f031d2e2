// Stand-in for Xiaomi's ad mediation SDK (not served here): an image of a native ad, by its address.
package com.xiaomi.ad.mediation.feedad;

public class MMAdImage {
    private final String url;

    MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
