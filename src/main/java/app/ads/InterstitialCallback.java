package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the stored interstitial when the ad is dismissed, so a used ad is not shown again.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.adMobInterstitial = null;
    }
}
