/*
 * Handles taps in the mixed wallpaper-and-ad list by opening FllScrActivity with the tapped
 * wallpaper's index, the whole items list and the "wall" source. SubActivity's shared launching
 * flag drops taps while a launch is pending.
 */
package com.apps.gamingwallpaper.ui;

import android.content.Intent;

import adapters.MixedListAdapter;

import com.apps.gamingwallpaper.R;

import model.Wallpaper;

public class ListClickListener implements MixedListAdapter.ItemClickListener {

    public final SubActivity activity;

    public ListClickListener(SubActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(Wallpaper wallpaper) {
        // Ignores further taps until the viewer has opened; the position skips the ads.
        if (!activity.launching) {
            activity.launching = true;
            Intent intent = new Intent(activity, FllScrActivity.class);
            // indexOf returns -1 when the wallpaper is not in items.
            intent.putExtra("position", activity.items.indexOf(wallpaper));
            intent.putExtra("array", activity.items);
            intent.putExtra("from", "wall");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            new ClickDelayTimer(new AdapterClickListener(activity), 1000L, 500L).start();
        }
    }
}
