/*
 * Volley success handler for the category screen's image list. It turns each name in the reply
 * into a Wallpaper whose image and download URL are the same, adds those that have a rank to
 * activity.items and sorts them with the activity's comparator, then either sets up the adapter or
 * shows the empty message, and last closes the loading dialog.
 */
package com.apps.gamingwallpaper.ui;

import android.view.View;

import com.android.volley.Response;

import java.util.Collections;

import model.Wallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the category screen from the reply {"status":1,"item":["07_blue.png",...]}: each image's
 * URL is the category URL plus its name, its rank the two digits the name starts with.
 */
public class SubActivityResponseListener implements Response.Listener<String> {
    public final SubActivity activity;

    public SubActivityResponseListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Any other status leaves items unchanged, but the visibility step below still runs.
            if (json.optInt("status") == 1) {
                JSONArray names = json.getJSONArray("item");
                for (int i = 0; i < names.length(); i++) {
                    Wallpaper wallpaper = new Wallpaper();
                    // Plain string joining: the category URL must already end with whatever
                    // separator the names need.
                    wallpaper.image = activity.category.url + names.getString(i);
                    wallpaper.downloadUrl = wallpaper.image;
                    // A name that does not start with two digits is skipped.
                    try {
                        // For "07_blue.png" the first two characters "07" parse to rank 7;
                        // "blue.png" throws NumberFormatException and a one-character name throws
                        // an IndexOutOfBoundsException, and either skips the name.
                        wallpaper.rank = Integer.parseInt(names.getString(i).substring(0, 2));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        continue;
                    }
                    activity.items.add(wallpaper);
                }
                Collections.sort(activity.items, activity.new ItemComparator());
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the screen still falls through to the empty or
            // filled state below.
            e.printStackTrace();
        }
        // Checks the whole list, so entries already in items count too.
        if (activity.items.size() > 0) {
            activity.noImageText.setVisibility(View.GONE);
            activity.setupAdapter();
        } else {
            activity.noImageText.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }
        // Reached on every path, including a failed parse, so any reply closes the dialog if it is
        // showing.
        if (activity.loadingDialogBuilder.isShowing()) {
            activity.loadingDialogBuilder.dismiss();
        }
    }
}
