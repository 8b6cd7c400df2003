/*
 * Drives the dashboard against a local backend serving a generated data folder and checks what it
 * does with the config reply. The checks cover stored settings, the ordered category list, native
 * ad requests and placement, and the tap guard. They also cover the update and rating dialogs and
 * the back-button sequence. Each test stores the running backend in a shared field that is stopped
 * after every test. Preferences are read and written directly in the gaming_wall file to set up
 * and verify state.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.CategoryAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import com.apps.gamingwallpaper.AppHost;
import com.apps.gamingwallpaper.R;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.Category;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * Settings JSON the backend serves; variants are made by splicing a key in after the opening
     * brace, as the natListType test does.
     */
    static final String SETTINGS = "{\"gnid\":\"native-unit\",\"iType\":\"g\",\"nType\":\"g\",\"version\":\"1.0\",\"upd\":\"1\","
            + "\"url\":\"market://details?id=\",\"apps\":[]}";

    /**
     * The same preference file the dashboard writes iType and version into, and from which it
     * reads values such as upd and rta_launch_times that tests preload.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gaming_wall", 0);
    BackendServer server;

    /**
     * Tests that stop the server themselves set the field to null so it is not stopped a second
     * time here.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    DashBoardActivity start(String settings) throws Exception {
        // Category entries are given out of order and one carries a dot; the first test shows them
        // sorted by numeric prefix with underscores as spaces and the dotted one left out.
        File data = AppHost.dataFolder(settings, new String[] {"02Beta_Two", "01_a.png"}, new String[] {"04With.Dot"},
                new String[] {"01Alpha_One"}, new String[] {"03Gamma"});
        server = AppHost.startBackend(data);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Config arrives asynchronously, so the adapter being assigned is the sign that the reply
        // was handled.
        AppHost.waitUntil(() -> activity.categoryAdapter != null);
        return activity;
    }

    /**
     * Maps the mixed item list to titles, writing ad for anything that is not a Category so ad
     * slots show up in comparisons.
     */
    static List<String> titles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(item instanceof Category ? ((Category) item).title : "ad");
        }
        return titles;
    }

    @Test
    public void configStoresTheSettingsAndListsTheCategoriesInOrder() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        assertEquals(List.of("Alpha One", "Beta Two", "Gamma"), titles(activity.items));
        Category first = (Category) activity.items.get(0);
        assertEquals("01Alpha_One", first.key);
        // A category's image base URL is its key under /img/ with a trailing slash.
        assertEquals(server.url("/img/01Alpha_One/"), first.url);
        assertEquals(server.url("/list"), activity.nextUrl);
        assertEquals(server.url("/policy"), activity.policyUrl);
        assertEquals("g", prefs.getString("iType", ""));
        assertEquals("1.0", prefs.getString("version", ""));
        assertFalse(activity.loadingDialogBuilder.isShowing());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // Three native ads are asked for with the gnId unit; the stand-in's no-fill leaves the list.
        assertEquals("native-unit", activity.adLoader.adUnitId);
        assertEquals(3, activity.adLoader.requested);
        // Without natListType no mediation extras bundle is attached; the next test shows the
        // opposite case.
        assertNull(activity.adLoader.request.getNetworkExtrasBundle(FacebookAdapter.class));
        // Waiting for the loader to finish makes sure no ad was inserted late before the size is
        // checked.
        AppHost.waitUntil(() -> !activity.adLoader.isLoading());
        assertEquals(3, activity.items.size());
    }

    @Test
    public void natListTypeAddsTheFacebookExtras() throws Exception {
        // Splicing the key after the first brace adds it to the top-level object; a value of 1
        // makes the ad request carry native_banner set to true in the adapter extras.
        DashBoardActivity activity = start(SETTINGS.replace("{", "{\"natListType\":\"1\","));
        assertTrue(activity.adLoader.request.getNetworkExtrasBundle(FacebookAdapter.class).getBoolean("native_banner"));
    }

    @Test
    public void aStatusOtherThanOneShowsTheEmptyTextAndABadConfigOrFailedRequestClosesTheDialog() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        activity.loadingDialogBuilder.show();
        // Handlers are built directly to feed replies without the server; status 0 hides the list,
        // shows the empty text and closes the dialog.
        new ConfigResponseHandler(activity).onResponse("{\"status\":0}");
        assertEquals(View.VISIBLE, activity.noImageText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertFalse(activity.loadingDialogBuilder.isShowing());
        // Malformed item entries must still close the loading dialog rather than leave it up.
        for (String entry : new String[] {"X", "AbCd"}) {
            activity.loadingDialogBuilder.show();
            new ConfigResponseHandler(activity).onResponse("{\"status\":1,\"item\":[\"" + entry + "\"]}");
            assertFalse(activity.loadingDialogBuilder.isShowing());
        }

        // With the server stopped the next request fails to connect, and clearing the field keeps
        // the @After hook from stopping it again.
        server.stop();
        server = null;
        activity.loadDashboardData();
        // The dialog is shown synchronously when loading starts, and the failure callback has to
        // hide it.
        assertTrue(activity.loadingDialogBuilder.isShowing());
        AppHost.waitUntil(() -> !activity.loadingDialogBuilder.isShowing());
        assertFalse(activity.loadingDialogBuilder.isShowing());
    }

    @Test
    public void withoutANetworkRetryLoadsOnceItIsBack() throws Exception {
        File data = AppHost.dataFolder(SETTINGS, new String[] {"01Alpha_One"});
        server = AppHost.startBackend(data);
        // The current network info is kept so it can be put back before the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity shows the no-internet layout and does not open the
        // loading dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertFalse(activity.loadingDialogBuilder.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Retry rechecks connectivity, hides the layout and loads the config from the start.
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        AppHost.waitUntil(() -> activity.categoryAdapter != null);
        assertEquals(List.of("Alpha One"), titles(activity.items));
    }

    @Test
    public void aCategoryTapOpensItOnceWithinASecond() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        // Row 1 is tapped, then row 0 at the same instant; only the first tap starts an activity,
        // so the intent carries Beta Two.
        AppHost.row(activity.recyclerView, 1).performClick();
        AppHost.row(activity.recyclerView, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Beta Two", ((Category) opened.getSerializableExtra("array")).title);
        assertEquals(server.url("/list"), opened.getStringExtra("nUrl"));
        // The second tap was swallowed by the one-second guard.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a second of looper time the guard has lapsed and a tap opens a screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.row(activity.recyclerView, 0).performClick();
        assertNotEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdsAreSpreadEvenlyFromIndexOne() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        // Replaces the loaded list with six blank categories and a fresh adapter so ad placement
        // is checked on a known size.
        activity.items.clear();
        for (int i = 0; i < 6; i++) {
            activity.items.add(new Category());
        }
        activity.categoryAdapter = new CategoryAdapter(activity, activity.items);
        // With no ads loaded yet, insertion leaves the list unchanged.
        DashBoardActivity.insertNativeAds(activity);
        assertEquals(6, activity.items.size());
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ads.add(new NativeAd("h" + i, "b", "Install"));
        }
        activity.nativeAds.addAll(ads);
        DashBoardActivity.insertNativeAds(activity);
        // Ads land every third slot starting at index 1: six categories and three ads leave two
        // categories between consecutive ads, so the indices are 1, 4 and 7 and the list grows to
        // nine.
        assertSame(ads.get(0), activity.items.get(1));
        assertSame(ads.get(1), activity.items.get(4));
        assertSame(ads.get(2), activity.items.get(7));
        assertEquals(9, activity.items.size());
    }

    @Test
    public void aNewerVersionWithUpdOneShowsTheUpdateDialog() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        // Each row is {stored version, upd}: an empty version, 1.0, or 2.0 with upd 0 each leave
        // no dialog; only 2.0 with upd 1 shows one below.
        for (String[] noDialog : new String[][] {{"", "1"}, {"1.0", "1"}, {"2.0", "0"}}) {
            // Clearing the latest-dialog record lets each case see only a dialog it opened itself.
            ShadowDialog.reset();
            prefs.edit().putString("version", noDialog[0]).putString("upd", noDialog[1]).commit();
            activity.checkAppUpdate();
            assertNull(ShadowDialog.getLatestDialog());
        }
        prefs.edit().putString("version", "2.0").putString("upd", "1").commit();
        activity.checkAppUpdate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.dial_title)).getText().toString());
        assertEquals(activity.getString(R.string.update_msg), ((TextView) dialog.findViewById(R.id.dial_msg)).getText().toString());
        assertEquals("Later", ((TextView) dialog.findViewById(R.id.dial_dismiss)).getText().toString());
        // The update button opens the store listing for the package through the application
        // context and dismisses the dialog.
        dialog.findViewById(R.id.dial_now).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.apps.gamingwallpaper",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesTheMenuThenWarnsThenLeaves() throws Exception {
        DashBoardActivity activity = start(SETTINGS);
        // Opening without animation puts the drawer open at once, so the first back press only
        // closes it.
        activity.slidingMenu.openMenu(false);
        activity.onBackPressed();
        assertNotEquals(MenuDrawer.STATE_OPEN, activity.slidingMenu.getDrawerState());
        assertNull(ShadowToast.getLatestToast());

        ShadowDialog.reset();
        activity.onBackPressed();
        // The second press warns with a toast and opens a short window in which another press
        // leaves.
        assertEquals("BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Launched once and installed just now: no rating dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // 2.1 seconds lets that window lapse, so the next press warns again instead of leaving;
        // the press after it, inside the new window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingDialogShowsOncePerLaunchAndFourStarsOpenTheStore() throws Exception {
        // Preloading rta_launch_times with 1 before start is what makes the first back press show
        // the rating dialog here, unlike the previous test.
        prefs.edit().putInt("rta_launch_times", 1).commit();
        DashBoardActivity activity = start(SETTINGS);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar bar = dialog.findViewById(R.id.rb_rating);
        // Calling the listener directly with fromUser true acts as a four-star tap: it stores the
        // opt-out flag, opens the store and closes the dialog.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        assertTrue(prefs.getBoolean("rta_opt_out", false));
        assertEquals("http://play.google.com/store/apps/details?id=com.apps.gamingwallpaper",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        // Once the exit window lapses, a later back press does not bring the rating dialog back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
