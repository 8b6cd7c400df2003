package com.apps.gamingwallpaper.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.support.AppOpenAdCallback;
import app.support.WallpaperPrefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad loaded with the "AppOpenId" unit and shows it when the app comes to the
 * foreground, that is when the first of its activities starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;

    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    public int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registered before the first fetch so that no activity start is missed.
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // An ad already held is kept; a failed load leaves appOpenAd null, so the next foreground
        // tries again.
        if (appOpenAd != null) {
            return;
        }
        // The unit is read on every fetch; an unset key gives an empty unit.
        String unit = new WallpaperPrefs(application).preferences.getString("AppOpenId", "");
        AppOpenAd.load(application, unit, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    /**
     * Shows the loaded ad unless one is showing; without an ad it fetches one for next time.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            // Shown over the activity that started last, since every start updates
            // currentActivity.
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Only the start from zero counts as coming to the foreground; moving between activities
        // starts the new one before the old one stops, so the count stays above zero.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
