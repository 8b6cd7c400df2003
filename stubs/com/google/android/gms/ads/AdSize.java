// Stand-in for Google Mobile Ads (not served): every load answers "no fill" through the caller's
// failure callback, on the main looper; views stay empty.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    public AdSize(int width, int height) {
    }
}
