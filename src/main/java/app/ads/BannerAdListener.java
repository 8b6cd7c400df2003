/*
 * Falls back from a failed AdMob banner to the owner's Facebook banner; a successful load needs no
 * action here.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final BannerAdActivity owner;

    public BannerAdListener(BannerAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.loadFacebookBanner();
    }
}
