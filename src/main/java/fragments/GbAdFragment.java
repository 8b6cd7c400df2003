/*
 * Fragment that inflates the native ad layout, loads one Google native ad with the unit stored
 * under "gSpnId" and fills that layout through NativeAdViewHolder.populate when it arrives.
 * Success and failure are reported to the host through Listener, which the context it attaches to
 * must implement.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import wallpaper.ui.NativeAdViewHolder;

/**
 * Shows one Google native ad with the "gSpnId" unit and tells its activity how the load ended.
 */
public class GbAdFragment extends Fragment {
    public Listener listener;

    public interface Listener {
        void showAdPlaceholder();

        void showAdPlaceholderOnError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException on attach if the host does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_unified, container, false);
        // The holder is captured by the callback below, so the ad is drawn into the view returned
        // here even though it arrives later.
        NativeAdViewHolder holder = new NativeAdViewHolder(view);
        String unit = new WallpaperPrefs(requireContext()).preferences.getString("gSpnId", "");
        // The empty default unit is passed as is when none is stored, and loadAds asks for exactly
        // one ad.
        new AdLoader.Builder(requireContext(), unit)
                .forNativeAd(ad -> {
                    NativeAdViewHolder.populate(ad, holder.adView);
                    // The host is told only after populate has filled the view.
                    listener.showAdPlaceholder();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load leaves the inflated layout unfilled.
                        listener.showAdPlaceholderOnError();
                    }
                })
                .build().loadAds(new AdRequest.Builder().build(), 1);
        return view;
    }
}
