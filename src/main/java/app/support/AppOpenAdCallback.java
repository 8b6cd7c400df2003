/*
 * Full-screen callback for an app-open ad. When the ad is shown it sets the static
 * AppOpenManager.isShowingAd flag. When the ad is dismissed it clears the manager's ad reference,
 * clears that flag and calls fetchAd.
 */
package app.support;

import com.apps.gamingwallpaper.utils.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    /**
     * A failure to show leaves both the flag and the ad reference as they were.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
