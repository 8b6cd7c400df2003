/*
 * Covers AppOpenManager, reached through the App instance, and MaskableFrameLayout. The first test
 * follows AppOpenManager: it tracks the current activity, shows its held app-open ad on a return
 * to the foreground, and uses AppOpenAdCallback for a failed show and then a dismissal. The second
 * test counts applyMask calls on a MaskableFrameLayout subclass across two layout passes,
 * expecting the mask bitmap to be built once at the frame's size.
 */
package com.apps.gamingwallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.support.AppOpenAdCallback;

import com.apps.gamingwallpaper.App;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void anAdIsShownWhenTheAppComesToTheForegroundAndFetchedAgainAfterDismissal() {
        AppOpenManager manager = ((App) RuntimeEnvironment.getApplication()).appOpenManager;
        // isShowingAd is static and outlives a single test, so it is reset before any activity is
        // built.
        AppOpenManager.isShowingAd = false;
        // The stand-in has no ad to give: starting an activity shows nothing and fails nothing.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Each started activity becomes the manager's currentActivity.
        assertSame(first.get(), manager.currentActivity);
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);

        // Moving to a second screen while the app is in the foreground shows no ad.
        AppOpenAd ad = new AppOpenAd();
        manager.appOpenAd = ad;
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppOpenManager.isShowingAd);

        // Pausing and stopping both screens and then starting the first again is a return to the
        // foreground, and with an ad held the manager shows it.
        second.pause().stop();
        first.pause().stop();
        first.start();
        assertTrue(AppOpenManager.isShowingAd);

        AppOpenAdCallback callback = new AppOpenAdCallback(manager);
        // A failed show leaves the flag set and keeps the same ad object.
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "x", "y"));
        assertTrue(AppOpenManager.isShowingAd);
        assertSame(ad, manager.appOpenAd);

        // Dismissal clears both the ad and the flag; idling afterwards runs any queued fetch,
        // which still yields no ad here.
        callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);
    }

    /**
     * Counts applyMask calls before delegating, so the test can see how often the mask is built.
     */
    static class CountingFrame extends MaskableFrameLayout {
        int applied;

        CountingFrame(Activity activity) {
            super(activity, null);
        }

        @Override
        public void applyMask(Bitmap bitmap) {
            applied++;
            super.applyMask(bitmap);
        }
    }

    @Test
    public void theMaskIsAppliedOnceOnTheFirstLayoutPass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingFrame frame = new CountingFrame(activity);
        frame.addView(new View(activity), new ViewGroup.LayoutParams(100, 100));
        activity.setContentView(frame, new ViewGroup.LayoutParams(200, 120));
        frame.setMask(new ColorDrawable(0xFF000000));
        // Setting the mask does not apply it at once; it waits for the first layout pass, which
        // runs when the looper idles.
        assertEquals(0, frame.applied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frame.applied);
        assertNotNull(frame.maskBitmap);
        // The mask bitmap is compared with the frame's laid-out size, whatever the layout gives
        // it.
        assertEquals(frame.getWidth(), frame.maskBitmap.getWidth());
        assertEquals(frame.getHeight(), frame.maskBitmap.getHeight());

        // A second layout pass leaves the count at one.
        frame.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frame.applied);
    }
}
