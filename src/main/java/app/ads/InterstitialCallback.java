package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the stored interstitial when callback c fires, so a used ad is not shown again.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
    }

    @Override
    public void c() {
        owner.activity.adManager = null;
    }
}
