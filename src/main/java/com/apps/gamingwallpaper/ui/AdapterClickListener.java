package com.apps.gamingwallpaper.ui;

import adapters.NativeAdAdapter;

/**
 * Click listener that holds the SubActivity for the Facebook native adapter.
 */
public class AdapterClickListener implements NativeAdAdapter.ItemClickListener {
    public final SubActivity activity;

    public AdapterClickListener(SubActivity ctx) {
        activity = ctx;
    }
}
