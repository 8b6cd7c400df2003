// Stand-in for the Facebook Audience Network SDK (not served): every load answers "no fill"
// through the caller's onError or onAdError, on the main looper; views stay empty and no ad is
// ever loaded.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    /**
     * Keeps neither size, unlike the SDK.
     */
    public AdSize(int width, int height) {
    }
}
