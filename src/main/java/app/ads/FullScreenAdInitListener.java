/*
 * Receives the Mobile Ads initialization-complete callback for the full-screen activity; the
 * constructor ignores its argument and the callback does nothing.
 */
package app.ads;

import com.apps.gamingwallpaper.ui.FllScrActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class FullScreenAdInitListener implements OnInitializationCompleteListener {
    public FullScreenAdInitListener(FllScrActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
