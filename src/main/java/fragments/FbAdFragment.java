/*
 * Fragment that loads one Facebook native ad when its view is created, using the unit id stored
 * under "fSpnId" (empty when unset), and forwards the outcome to its host: onAdLoaded calls
 * showAdPlaceholder and onError calls showAdPlaceholderOnError. The other listener callbacks do
 * nothing.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.support.WallpaperPrefs;

import com.apps.gamingwallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Shows one Facebook native ad with the "fSpnId" unit and tells its activity how the load ended.
 */
public class FbAdFragment extends Fragment implements NativeAdListener {
    public Listener listener;
    public NativeAd nativeAd;

    public interface Listener {
        void showAdPlaceholder();

        void showAdPlaceholderOnError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener, or this cast throws ClassCastException on
        // attach.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new ad is created and loaded each time the view is created, replacing the previous
        // nativeAd reference.
        nativeAd = new NativeAd(requireContext(), new WallpaperPrefs(requireContext()).preferences.getString("fSpnId", ""));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
        return inflater.inflate(R.layout.native_ad_unit, container, false);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Runs on any load failure; listener is already set, since onAttach precedes onCreateView
        // where loading starts.
        listener.showAdPlaceholderOnError();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.showAdPlaceholder();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
