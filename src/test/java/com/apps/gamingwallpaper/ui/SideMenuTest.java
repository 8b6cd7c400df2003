/*
 * Exercises the dashboard's sliding side menu against a local backend whose settings list three
 * developer apps, one of them this app's own package. Fixed rows come first, then a header row,
 * then the fetched apps, with this app's own entry left out. Taps on rows start rate, share,
 * collections, policy or store intents. start() waits for the fetched apps before any test reads
 * the menu, and stop() shuts the server after each test.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.MoreAppsResponseListener;

import backend.BackendServer;

import com.apps.gamingwallpaper.AppHost;
import com.apps.gamingwallpaper.R;

import java.util.ArrayList;
import java.util.List;

import model.MenuEntry;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * The details page expected for this app's own package in the rate and share intents.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.apps.gamingwallpaper";

    BackendServer server;
    DashBoardActivity activity;

    @Before
    public void start() throws Exception {
        // "url" is the prefix joined to a package name for another app's store link, and each app
        // entry gives a package, a name and an image path inside the data folder.
        String settings = "{\"url\":\"market://details?id=\",\"apps\":["
                + "{\"pack\":\"com.example.one\",\"name\":\"One\",\"thumb\":\"01Alpha/01_a.png\"},"
                + "{\"pack\":\"com.apps.gamingwallpaper\",\"name\":\"Self\",\"thumb\":\"01Alpha/01_a.png\"},"
                + "{\"pack\":\"com.example.two\",\"name\":\"Two\",\"thumb\":\"01Alpha/01_a.png\"}]}";
        // The data folder holds 01Alpha with one 01_a.png, so every app's thumb path resolves to a
        // served image.
        server = AppHost.startBackend(AppHost.dataFolder(settings, new String[] {"01Alpha", "01_a.png"}));
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The menu starts with four fixed rows; a count above four means the backend response has
        // arrived and been merged in, and without this wait the tests would race the background
        // request.
        AppHost.waitUntil(() -> activity.menuItems.size() > 4);
    }

    @After
    public void stop() {
        server.stop();
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (MenuEntry entry : activity.menuItems) {
            titles.add(entry.title);
        }
        return titles;
    }

    /**
     * Taps the inner ll_item_menu view of the row bound at that adapter position; the header row
     * hides this view.
     */
    void tap(int position) {
        AppHost.row(activity.menuRecycler, position).findViewById(R.id.ll_item_menu).performClick();
    }

    @Test
    public void theMenuListsItsRowsAndTheOtherAppsOfTheDeveloper() {
        activity.menuButton.performClick();
        assertNotEquals(MenuDrawer.STATE_CLOSED, activity.slidingMenu.getDrawerState());
        // Seven titles: four fixed rows, the header, then One and Two; the Self entry is dropped
        // because its package equals this app's.
        assertEquals(List.of("Rate Us", "Share Apps", "My Collections", "Privacy Policy", "MORE APPS BY DEVELOPER", "One", "Two"), titles());
        assertEquals(R.drawable.ic_star_on, activity.menuItems.get(0).iconRes);
        assertEquals(R.drawable.ic_pp, activity.menuItems.get(3).iconRes);
        // An app's image is the backend's /img/ path joined to the entry's thumb value.
        assertEquals(server.url("/img/01Alpha/01_a.png"), activity.menuItems.get(5).image);
        View header = AppHost.row(activity.menuRecycler, 4);
        assertEquals(View.GONE, header.findViewById(R.id.ll_item_menu).getVisibility());
        assertEquals("MORE APPS BY DEVELOPER", ((TextView) header.findViewById(R.id.tv_ite_more)).getText().toString());
        // The header's holder, reused for a first row, shows that row again.
        activity.menuRecycler.getAdapter().onBindViewHolder(activity.menuRecycler.getChildViewHolder(header), 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_item_menu).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.tv_ite_more).getVisibility());

        // Row 6 is Two, so its intent data is the settings url prefix followed by com.example.two.
        tap(6);
        assertEquals("market://details?id=com.example.two", shadowOf(activity).getNextStartedActivity().getData().toString());
        // Position 4 is the header, and handling a click there starts nothing.
        activity.handleMenuClick(4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStatusOtherThanSuccessLeavesTheMenu() {
        // A status other than Success leaves the seven rows as they were, neither cleared nor
        // extended.
        new MoreAppsResponseListener(activity).onResponse("{\"status\":\"Failed\",\"apps\":[]}");
        assertEquals(7, activity.menuItems.size());
    }

    @Test
    public void rateShareCollectionsAndPolicyOpenTheirScreensAndCloseTheMenu() {
        // The menu is opened first so the test can see that tapping Rate Us takes it out of the
        // open state.
        activity.slidingMenu.openMenu(false);
        tap(0);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData().toString());
        assertNotEquals(MenuDrawer.STATE_OPEN, activity.slidingMenu.getDrawerState());

        tap(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT, and its text must contain
        // the store page address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        // Two taps on My Collections start DownloadedActivity only once; the second query
        // returning null shows the repeat started nothing.
        tap(2);
        tap(2);
        assertEquals(DownloadedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(3);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // Privacy Policy passes the backend's /policy address as the url extra that PolicyActivity
        // loads.
        assertEquals(server.url("/policy"), policy.getStringExtra("url"));
    }
}
