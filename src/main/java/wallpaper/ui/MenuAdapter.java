/*
 * Shows the side menu entries in a RecyclerView. Rows 0 to 3 show a drawable resource as their
 * icon, while rows from 4 on load an image with Glide. Row 4 is a header: it hides the item layout
 * and shows its title in the moreText view. Each bind attaches a MenuClickListener that reports
 * that row's position to the optional listener.
 */
package wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.gamingwallpaper.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.MenuEntry;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Position indexes this list directly, and the fixed rules for rows 0 to 4 assume at least
     * that many entries are present.
     */
    public ArrayList<MenuEntry> items;
    public Context context;
    /**
     * May be null, in which case taps are ignored by MenuClickListener.
     */
    public ItemClickListener listener;

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView moreText;
        public LinearLayout itemLayout;
        public ImageView iconView;
        public View stripeView;

        /**
         * Viewholder class for Menu items
         *
         * @param itemView inflated view.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item_menu);
            moreText = itemView.findViewById(R.id.tv_ite_more);
            itemLayout = itemView.findViewById(R.id.ll_item_menu);
            iconView = itemView.findViewById(R.id.img_item_menu);
            stripeView = itemView.findViewById(R.id.view_stripe);
        }
    }

    /**
     * Menu adapter for menu items.
     *
     * @param context activity context
     * @param items   all menu items
     */
    public MenuAdapter(Context context, ArrayList<MenuEntry> items) {
        this.context = context;
        this.items = items;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);

        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        viewHolder.titleText.setText(items.get(position).title);
        // Every row restores the visibilities that the header at position 4 changes, since holders
        // are recycled.
        viewHolder.moreText.setVisibility(View.GONE);
        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        // For example, position 2 shows items[2].iconRes, while position 6 loads items[6].image
        // through Glide.
        if (position < 4) {
            viewHolder.iconView.setImageResource(items.get(position).iconRes);
        } else {
            if (position == 4) {
                // A GONE layout takes no taps, so the click listener attached below never fires
                // for the header row.
                viewHolder.itemLayout.setVisibility(View.GONE);
                viewHolder.moreText.setVisibility(View.VISIBLE);
                viewHolder.moreText.setText(items.get(position).title);
            }
            Glide.with(context).load(items.get(position).image).into(viewHolder.iconView);
            // Only rows from 4 on mark the title as selected; this branch is the only place the
            // state is set.
            viewHolder.titleText.setSelected(true);
        }
        // The last row has no separator stripe; a recycled holder gets it back on other rows.
        if (position == items.size() - 1) {
            viewHolder.stripeView.setVisibility(View.GONE);
        } else {
            viewHolder.stripeView.setVisibility(View.VISIBLE);
        }
        // A new listener captures the position at bind time, so it stays correct only until the
        // row is rebound.
        viewHolder.itemLayout.setOnClickListener(new MenuClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
