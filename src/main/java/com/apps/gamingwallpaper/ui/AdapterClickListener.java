/*
 * Holds the SubActivity it serves as a NativeAdAdapter click listener; SubActivity and
 * ListClickListener create it.
 */
package com.apps.gamingwallpaper.ui;

import wallpaper.ui.NativeAdAdapter;

public class AdapterClickListener implements NativeAdAdapter.AdClickListener {
    public final SubActivity activity;

    public AdapterClickListener(SubActivity ctx) {
        activity = ctx;
    }
}
