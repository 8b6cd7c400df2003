/*
 * Application that starts the Google Mobile Ads SDK with an empty completion callback and then
 * creates the AppOpenManager, which registers for activity lifecycle events and begins loading an
 * app-open ad.
 */
package com.apps.gamingwallpaper;

import android.app.Application;

import com.apps.gamingwallpaper.utils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK and the app-open ads.
 */
public class App extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, status -> {
        });
        appOpenManager = new AppOpenManager(this);
    }
}
