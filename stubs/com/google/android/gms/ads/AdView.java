// Stand-in for Google Mobile Ads (not served): every load answers "no fill" through the caller's
// failure callback, on the main looper; views stay empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Never throws when the size or unit ID is unset, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            NoFill.post(() -> adListener.onAdFailedToLoad(NoFill.error()));
        }
    }
}
