/*
 * Holds the result of an AdMob interstitial load in the full-screen activity's adMobInterstitial
 * field: null after a failure, or the loaded ad otherwise.
 */
package app.ads;

import com.apps.gamingwallpaper.ui.FllScrActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final FllScrActivity activity;

    public InterstitialLoadCallback(FllScrActivity fllScrActivity) {
        activity = fllScrActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adMobInterstitial = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;
        // Attaches InterstitialCallback, which nulls the field again on dismissal so a shown ad is
        // not reused.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }
}
