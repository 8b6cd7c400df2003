/*
 * Handles taps on dashboard rows. For a Category row it starts SubActivity with that category and
 * the activity's next-page URL, and it sets the activity's loading flag. DashBoardTimer clears
 * that flag one second later, so quick repeat taps are ignored.
 */
package app.ads;

import adapter.CategoryAdapter;

import android.content.Intent;

import com.apps.gamingwallpaper.R;
import com.apps.gamingwallpaper.ui.DashBoardActivity;
import com.apps.gamingwallpaper.ui.SubActivity;

import model.Category;

public class DashBoardCallback implements CategoryAdapter.Callback {
    public final DashBoardActivity activity;

    public DashBoardCallback(final DashBoardActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tapped category; ad rows and taps while one is opening do nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (!activity.loading && activity.items.get(position) instanceof Category) {
            activity.loading = true;
            Intent intent = new Intent(activity, SubActivity.class);
            intent.putExtra("array", (Category) activity.items.get(position));
            intent.putExtra("nUrl", activity.nextUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // Runs 1000 ms with ticks every 500 ms; only its finish, which resets loading, has an
            // effect.
            new DashBoardTimer(this, 1000, 500).start();
        }
    }
}
