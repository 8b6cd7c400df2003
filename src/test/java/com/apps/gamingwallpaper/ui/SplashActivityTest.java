/*
 * Checks SplashActivity's startup work. It fills default ad ids into the gaming_wall preferences
 * without overwriting one already stored. It reveals the start button only after about three
 * seconds of main-looper time and opens the dashboard once however often the button is pressed. It
 * picks the ad fragment for the placeholder from the stored spnType value. Time moves only when
 * the tests idle Robolectric's main looper.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.apps.gamingwallpaper.R;

import fragments.FbAdFragment;
import fragments.GbAdFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Same preferences file the activity uses, opened with mode 0 (private), so values committed
     * here before building are seen in onCreate.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gaming_wall", 0);

    @Test
    public void seedsAdIdsShowsStartAfterThreeSecondsAndOpensTheDashboardOnce() {
        prefs.edit().putString("gbId", "stored-id").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stored gbId survives, while the missing giId and gnId are filled from the inter and
        // ntv string resources.
        assertEquals("stored-id", prefs.getString("gbId", ""));
        assertEquals(splash.getString(R.string.inter), prefs.getString("giId", ""));
        assertEquals(splash.getString(R.string.ntv), prefs.getString("gnId", ""));

        // After 2900 ms the reveal has not run; another 200 ms, 3100 in total, passes three
        // seconds and shows the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.GONE, splash.startButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());

        // The second click is ignored: exactly one DashBoardActivity start is recorded and the
        // splash finishes.
        splash.startButton.performClick();
        splash.startButton.performClick();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void spnTypeFPicksTheFacebookFragmentAndNoFillStillShowsThePlaceholder() {
        prefs.edit().putString("spnType", "f").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.fl_adplaceholder) instanceof FbAdFragment);
        // Idling lets the fragment's ad request finish; even with no ad filled, the placeholder
        // stays visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.adPlaceholder.getVisibility());
    }

    @Test
    public void anyOtherSpnTypePicksTheGoogleFragment() {
        // Any value other than "f" selects GbAdFragment, and "g" is one such value.
        prefs.edit().putString("spnType", "g").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.fl_adplaceholder) instanceof GbAdFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.adPlaceholder.getVisibility());
    }
}
