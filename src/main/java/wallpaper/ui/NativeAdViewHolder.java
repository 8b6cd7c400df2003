/*
 * Wraps a Google Mobile Ads NativeAdView found inside an inflated item. The constructor registers
 * every asset view with it, from media, headline and body to price, stars, store and advertiser.
 * populate then reads the headline, body and call-to-action views back through the getters, fills
 * them, and attaches the ad.
 */
package wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Class to hold the Native Ad view.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdView adView;

    /**
     * Initialize the ad view container.
     *
     * @param itemView inflated view.
     */
    public NativeAdViewHolder(View itemView) {
        super(itemView);

        // The item layout must contain ad_view, or the lookups below fail on a null adView.
        adView =  itemView.findViewById(R.id.ad_view);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    /**
     * Fills the registered text views from the ad, then hands the ad to its view.
     */
    public static void populate(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Called only after the three text assets are set, so the view holds the ad's content when
        // it gets the ad.
        adView.setNativeAd(nativeAd);
    }
}
