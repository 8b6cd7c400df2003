// Stand-in for the Facebook Audience Network SDK (not served): every load answers "no fill"
// through the caller's onError or onAdError, on the main looper; views stay empty and no ad is
// ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Shows no AdChoices icon, unlike the SDK.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
