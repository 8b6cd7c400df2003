/*
 * Shows one category's wallpapers with native ads mixed in: elements that are NativeAd become type
 * 1 rows filled by NativeAdViewHolder.populate, and every other element is cast to Wallpaper and
 * shown as an image cell loaded through Glide. A tap hands the bound Wallpaper itself to
 * clickListener rather than a position, so ad rows never need to be counted out by the caller.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import model.Wallpaper;
import wallpaper.ui.NativeAdViewHolder;

/**
 * A category's wallpapers with Google native ads (view type 1) between them.
 */
public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<Object> items;
    public ItemClickListener clickListener;

    public MixedListAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    public interface ItemClickListener {
        void onItemClick(Wallpaper wallpaper);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for ads, 0 for everything else; type 0 elements are cast to Wallpaper in
        // onBindViewHolder, so any other type throws there.
        return items.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 1) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.all_images_items, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder.populate((NativeAd) items.get(position), ((NativeAdViewHolder) holder).adView);
            return;
        }
        // Captured here so the click handler below reports this element even if positions shift
        // before the tap.
        Wallpaper wallpaper = (Wallpaper) items.get(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_allImg);
        // Loads the wallpaper's image URL; Glide ties the request to activity and replaces any
        // earlier load into a reused cell.
        Glide.with(activity).load(wallpaper.image).into(image);
        image.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(wallpaper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
