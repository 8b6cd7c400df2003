package wallpaper.ui;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {

    public final MenuAdapter adapter;
    public final int position;

    /**
     * Click listener for menu items.
     *
     * @param adapter  the adapter instance
     * @param position the position of clicked item.
     */
    public MenuClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies; with none
        // set the click is ignored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
