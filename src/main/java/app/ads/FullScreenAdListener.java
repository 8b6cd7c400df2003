/*
 * Facebook interstitial listener for the full-screen activity in which every callback is empty and
 * the activity argument is not kept.
 */
package app.ads;

import com.apps.gamingwallpaper.ui.FllScrActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FullScreenAdListener implements InterstitialAdListener {
    public FullScreenAdListener(FllScrActivity activity) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    /**
     * Load errors are ignored, so no retry or fallback starts from here.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
