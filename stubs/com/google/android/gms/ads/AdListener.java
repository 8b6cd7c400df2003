// Stand-in for Google Mobile Ads (not served): every load answers "no fill" through the caller's
// failure callback, on the main looper; views stay empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
