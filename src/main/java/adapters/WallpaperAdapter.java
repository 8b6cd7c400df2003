/*
 * Binds a list of wallpapers to a RecyclerView grid. Each row inflates the all_images_items
 * layout, and Glide loads the wallpaper's image into its ImageView. A tap is reported to the
 * optional clickListener as the holder's current adapter position.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.Wallpaper;

/**
 * The plain grid of a category's wallpapers.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<Wallpaper> items;
    public ItemClickListener clickListener;

    public WallpaperAdapter(Activity activity, ArrayList<Wallpaper> items) {
        this.activity = activity;
        this.items = items;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created; each
        // bind looks the ImageView up again instead of caching it in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.all_images_items, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_allImg);
        Glide.with(activity).load(items.get(position).image).into(image);
        image.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // follows later inserts and moves; a holder already removed from the list reports
                // RecyclerView.NO_POSITION (-1).
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
