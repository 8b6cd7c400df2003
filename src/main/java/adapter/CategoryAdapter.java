/*
 * Shows the dashboard's mixed list, where each element of items is either a Category or a
 * NativeAd. getItemViewType sorts them into type 0 and type 1, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it: ads through NativeAdViewHolder.populate, and
 * categories with their title and a click handler that reports the row's position to
 * clickListener.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import model.Category;
import wallpaper.ui.NativeAdViewHolder;

/**
 * The dashboard list: category rows, with Google native ads (view type 1) between them.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Shared with the caller rather than copied; every method here reads it directly, so the
     * caller must notify the adapter after changing it.
     */
    public final List<Object> items;
    /**
     * May stay null, and clicks are then ignored; it is read at click time, so it can be set after
     * rows are bound.
     */
    public Callback clickListener;

    public CategoryAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    public interface Callback {
        void onItemClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a NativeAd gets type 0 and is later cast to Category, so any other
        // element type throws a ClassCastException when bound.
        return items.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 1) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ad holders take this branch; every other row is treated as a Category and given the
        // title from tv_category_title.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder.populate((NativeAd) items.get(position), ((NativeAdViewHolder) holder).adView);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_category_title)).setText(((Category) items.get(position)).title);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is taken when clicked, not when bound, and counts ad rows too, so
                // it indexes items; for a row no longer in the adapter it is
                // RecyclerView.NO_POSITION.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
