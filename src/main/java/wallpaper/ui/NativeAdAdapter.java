/*
 * Interleaves Facebook native ads with a wallpaper grid. Positions 0, 15, 30 and so on are ad
 * slots, and every other position maps back to a wallpaper index. An ad is fetched from the
 * NativeAdsManager the first time a slot beyond the cached list is bound, then kept in adItems for
 * reuse. Tapping a wallpaper opens FllScrActivity through the listener, which must be an
 * AdapterClickListener. The SubActivity's launching flag blocks repeat taps, and a ClickDelayTimer
 * is started after each launch.
 */
package wallpaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import com.apps.gamingwallpaper.ui.AdapterClickListener;
import com.apps.gamingwallpaper.ui.ClickDelayTimer;
import com.apps.gamingwallpaper.ui.FllScrActivity;
import com.apps.gamingwallpaper.ui.SubActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import model.Wallpaper;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;

    public Activity activity;
    public AdClickListener listener;
    public ArrayList<Wallpaper> items;
    public NativeAdsManager adsManager;
    /**
     * Grows by one only when a fetched ad is valid; slot k reads entry k once the list holds more
     * than k entries.
     */
    public List<NativeAd> adItems;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        /**
         * Viewholder class for Wallpaper item
         *
         * @param v inflated view.
         */
        public ImageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_allImg);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder  {
        public NativeAdLayout adLayout;
        public MediaView adIcon;
        public TextView adTitle, adBody, adSocialContext, sponsoredLabel,adsLabel;
        public Button callToActionButton;
        public LinearLayout adChoicesContainer;

        public AdViewHolder(NativeAdLayout adLayout) {
            super(adLayout);

            this.adLayout = adLayout;
            adTitle = adLayout.findViewById(R.id.native_ad_title);
            adBody = adLayout.findViewById(R.id.native_ad_body);
            adSocialContext =  adLayout.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton =  adLayout.findViewById(R.id.native_ad_call_to_action);
            adIcon =  adLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer =  adLayout.findViewById(R.id.ad_choices_container);
            adsLabel = adLayout.findViewById(R.id.ads_label);
        }
    }

    /**
     * Fifteen #AARRGGBB strings, all with alpha 0x80, so each shows half transparent behind a
     * wallpaper image.
     */
    public String[] colors = {"#80F44336",
                        "#809C27B0",
                        "#80673AB7",
                        "#803F51B5",
                        "#802196F3",
                        "#8000BCD4",
                        "#80000000",
                        "#80004D40",
                        "#804CAF50",
                        "#80CDDC39",
                        "#80FFEB3B",
                        "#80FF9800",
                        "#80FFC107",
                        "#80FF5722",
                        "#803E2723"};

    /**
     * Wallpaper Adapter for wallpaper items.
     *
     * @param context       activity context
     * @param items         all wallpaper items
     */
    public NativeAdAdapter(Activity context, ArrayList<Wallpaper> items, NativeAdsManager adsManager) {
        this.adsManager = adsManager;
        this.items = items;
        this.adItems = new ArrayList<>();
        this.activity = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every 15th position holds an ad
        return position % 15 == 0 ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Total is wallpapers plus the ad slots they need, one before every 14 wallpapers, whether
        // or not an ad fills it: 4 wallpapers take 5 positions, 15 take 17.
        int itemCount = 0;
        if (items != null) {
            itemCount = items.size();
        }
        return itemCount + (itemCount + 13) / 14;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The native_ad_unit layout's root must be a NativeAdLayout, or the cast throws.
        if (viewType == VIEW_TYPE_AD) {
            // Inflate the Ad view.
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdViewHolder(adView);
        }

        //If not Ad then go with normal flow.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_images_items, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            //Add ads into the item list.
            NativeAd ad;
            // The slot number is position / 15, so position 30 is slot 2. It is reused only if
            // adItems already holds at least three ads.
            if (adItems.size() > position / 15) {
                ad = adItems.get(position / 15);
            } else {
                // nextNativeAd can return null; an invalidated ad is logged and not cached.
                ad = adsManager.nextNativeAd();
                if (ad != null) {
                    if (!ad.isAdInvalidated()) {
                        adItems.add(ad);
                    } else {
                        Log.e(NativeAdAdapter.class.getSimpleName(), "Ad is invalidated!");
                    }
                }
            }

            // Add the Ad view into the ad container.
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // A recycled holder may still carry the previous ad's AdOptionsView, so the container
            // is cleared before a new one is added.
            viewHolder.adChoicesContainer .removeAllViews();
            // The label stays visible when no ad is available and is hidden only once an ad fills
            // the slot.
            viewHolder.adsLabel.setVisibility(View.VISIBLE);

            // Setting the Text.
            if (ad != null) {
                viewHolder.adTitle.setText(ad.getAdvertiserName());
                viewHolder.adBody.setText(ad.getAdBodyText());
                viewHolder.adSocialContext.setText(ad.getAdSocialContext());
                viewHolder.sponsoredLabel.setVisibility(View.VISIBLE);
                viewHolder.sponsoredLabel.setText(R.string.sponsored);
                viewHolder.callToActionButton.setText(ad.getAdCallToAction());
                viewHolder.callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.GONE);

                // Create a AdOptionsView
                AdOptionsView adOptionsView = new AdOptionsView(activity, ad, viewHolder.adLayout);
                viewHolder.adChoicesContainer.addView(adOptionsView, 0);


                // Register the icon and CTA button to listen for clicks.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(viewHolder.adIcon );
                clickableViews.add(viewHolder.callToActionButton);
                // The icon is passed as the ad's icon MediaView, and only the icon and
                // call-to-action button are registered as clickable.
                ad.registerViewForInteraction( viewHolder.adLayout, viewHolder.adIcon, clickableViews);
                viewHolder.adsLabel.setVisibility(View.GONE);
            }
        } else {
            //Else, logic for all other items
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // Removes the ad slots at or before the position, then one more for the slot at 0.
            // Position 1 gives wallpaper 0, 14 gives 13, 16 gives 14, and 29 gives 27.
            int itemPosition = (position - position/15) - 1;
            Random r = new Random();
            // Each bind picks a new background color from the whole table.
            int colorIndex = r.nextInt(colors.length);
            viewHolder.image.setBackgroundColor(Color.parseColor(colors[colorIndex]));
            // Fails fast with a NullPointerException carrying this message when no activity is
            // set, before Glide is called.
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() " +
                            "returns null (which usually occurs when getActivity() is called before the Fragment " +
                            "is attached or after the Fragment is destroyed).");
            Glide.with(activity).load(items.get(itemPosition).image).apply(new RequestOptions()).into(viewHolder.image);

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time and cast to AdapterClickListener; any other
                    // AdClickListener makes this cast throw.
                    AdClickListener clickListener = listener;
                    if (clickListener != null) {
                        AdapterClickListener handler = (AdapterClickListener) clickListener;
                        SubActivity subActivity = handler.activity;
                        // Ignore further clicks while the full screen view is being opened
                        if (!subActivity.launching) {
                            subActivity.launching = true;
                            Intent intent = new Intent(handler.activity.activity, FllScrActivity.class);
                            // The full-screen screen receives the wallpaper index, not the adapter
                            // position, along with the SubActivity's own items list.
                            intent.putExtra("position", itemPosition);
                            intent.putExtra("array", handler.activity.items);
                            intent.putExtra("from", "wall");
                            handler.activity.startActivity(intent);
                            handler.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            new ClickDelayTimer(handler, 1000L, 500L).start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Declares no methods; the tap handler only works with the concrete AdapterClickListener.
     */
    public interface AdClickListener {}
}
