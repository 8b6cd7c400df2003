package com.apps.gamingwallpaper.ui;

import adapters.MixedListAdapter;

/**
 * Click listener that holds the SubActivity for the mixed list adapter.
 */
public class ListClickListener implements MixedListAdapter.ItemClickListener {

    public final SubActivity activity;

    public ListClickListener(SubActivity ctx) {
        activity = ctx;
    }
}
