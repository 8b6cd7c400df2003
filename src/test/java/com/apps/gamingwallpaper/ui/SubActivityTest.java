/*
 * Tests SubActivity, which fetches a category's images from a local backend, orders them by rank
 * and shows them in a grid. The stored nType value picks the adapter and ad layout:
 * WallpaperAdapter with a banner by default, NativeAdAdapter with an ad slot first for "f", or
 * MixedListAdapter with native ads inserted for "g". Every test opens the screen through open(),
 * which sets nType, builds the category intent and waits for the loading dialog to close. Further
 * tests cover ad spacing, empty categories, a failed or offline fetch with retry, and closing the
 * screen.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapters.MixedListAdapter;
import adapters.WallpaperAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;

import backend.BackendServer;

import com.apps.gamingwallpaper.AppHost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.Category;
import model.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaper.ui.NativeAdAdapter;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gaming_wall", 0);
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        // 01Alpha holds four files, of which the tests expect only the three with a number prefix;
        // 02Empty is a folder with no files.
        server = AppHost.startBackend(AppHost.dataFolder("{}",
                new String[] {"01Alpha", "03_c.png", "07_a.png", "05_b.png", "x.png"}, new String[] {"02Empty"}));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * nType is committed before building because the activity reads it while setting up its
     * adapter. The title drops the first two characters of the key, so 01Alpha becomes Alpha, and
     * the category url points at the key's folder under /img/.
     */
    SubActivity open(String key, String listType) throws InterruptedException {
        prefs.edit().putString("nType", listType).commit();
        Category category = new Category();
        category.key = key;
        category.title = key.substring(2);
        category.url = server.url("/img/" + key + "/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra("array", category).putExtra("nUrl", server.url("/list"));
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // The loading dialog closing marks the end of the fetch, successful or not, so callers can
        // assert on items at once.
        AppHost.waitUntil(() -> !activity.loadingDialogBuilder.isShowing());
        return activity;
    }

    /**
     * Reduces each wallpaper to file name and rank, for example 07_a.png:7, so whole lists compare
     * as strings.
     */
    static List<String> images(List<Wallpaper> items) {
        List<String> images = new ArrayList<>();
        for (Wallpaper w : items) {
            images.add(w.image.substring(w.image.lastIndexOf('/') + 1) + ":" + w.rank);
        }
        return images;
    }

    /**
     * Clicks the same row twice: only one FllScrActivity start may be recorded, carrying the
     * item's position in the wallpaper list, "wall" as its source and the same list. After one
     * second of looper time launching is false again, so a later tap can open the viewer.
     */
    void assertOpensViewerOnce(SubActivity activity, int row, int position) {
        AppHost.row(activity.recyclerView, row).performClick();
        AppHost.row(activity.recyclerView, row).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FllScrActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("position", -1));
        assertEquals("wall", viewer.getStringExtra("from"));
        assertEquals(images(activity.items), images((List<Wallpaper>) viewer.getSerializableExtra("array")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.launching);
    }

    @Test
    public void thePlainGridListsTheImagesByRankWithABanner() throws Exception {
        SubActivity activity = open("01Alpha", "");
        // Order is by rank, highest first: 7, then 5, then 3.
        assertEquals(List.of("07_a.png:7", "05_b.png:5", "03_c.png:3"), images(activity.items));
        assertEquals(server.url("/img/01Alpha/07_a.png"), activity.items.get(0).downloadUrl);
        assertTrue(activity.recyclerView.getAdapter() instanceof WallpaperAdapter);
        assertTrue(activity.adContainer.getChildAt(0) instanceof AdView);
        // With no ads, every cell takes a single span.
        assertEquals(1, ((GridLayoutManager) activity.layoutManager).getSpanSizeLookup().getSpanSize(0));
        assertOpensViewerOnce(activity, 1, 1);
    }

    @Test
    public void typeFUsesTheFacebookAdapterWithAnAdSlotFirst() throws Exception {
        SubActivity activity = open("01Alpha", "f");
        assertTrue(activity.recyclerView.getAdapter() instanceof NativeAdAdapter);
        assertEquals(0, activity.adContainer.getChildCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) activity.layoutManager).getSpanSizeLookup();
        // The ad slot at position 0 spans both columns, while wallpaper cells take one each.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // The ad slot at 0 stays without an ad; the last wallpaper still has its row, 3.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        assertOpensViewerOnce(activity, 3, 2);
    }

    @Test
    public void typeGMixesGoogleAdsIntoTheList() throws Exception {
        SubActivity activity = open("01Alpha", "g");
        assertTrue(activity.recyclerView.getAdapter() instanceof MixedListAdapter);
        // No native ad has arrived yet, so the display list holds only the three wallpapers and
        // row 2 maps to position 2.
        assertEquals(3, activity.displayItems.size());
        assertOpensViewerOnce(activity, 2, 2);

        // A native ad inserted at index 1 spans two columns, and row 2 then opens position 1, so
        // the viewer's position counts wallpapers only.
        activity.displayItems.add(1, new NativeAd("h", "b", "Go"));
        activity.listAdapter.notifyItemInserted(1);
        assertEquals(2, ((GridLayoutManager) activity.layoutManager).getSpanSizeLookup().getSpanSize(1));
        assertOpensViewerOnce(activity, 2, 1);
    }

    @Test
    public void theAdIntervalFollowsTheItemCountAndAdsGoInEvenlyFromAnEvenIndex() throws Exception {
        SubActivity activity = open("01Alpha", "g");
        // Pairs of item count and expected interval: 15 gives 1, 16 and 30 give 2, 31 and 60 give
        // 3, 61 gives 4. The loader is asked for that same number of ads.
        int[][] sizes = {{15, 1}, {16, 2}, {30, 2}, {31, 3}, {60, 3}, {61, 4}};
        for (int[] size : sizes) {
            activity.items = new ArrayList<>();
            for (int i = 0; i < size[0]; i++) {
                activity.items.add(new Wallpaper());
            }
            activity.loadNativeAds();
            assertEquals(size[1], activity.adInterval);
            assertEquals(size[1], activity.adLoader.requested);
        }

        activity.displayItems.clear();
        for (int i = 0; i < 20; i++) {
            activity.displayItems.add(new Wallpaper());
        }
        // With no ads pending, inserting leaves the 20 wallpapers as they are.
        activity.adInterval = 2;
        SubActivity.insertNativeAds(activity);
        assertEquals(20, activity.displayItems.size());
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ads.add(new NativeAd("h" + i, "b", "Go"));
        }
        activity.pendingNativeAds.addAll(ads);
        SubActivity.insertNativeAds(activity);
        // 20 / 3 = 6 becomes the odd spacing 7, and the first index 7 becomes the even 8; the third
        // ad would land past the end and is dropped.
        assertSame(ads.get(0), activity.displayItems.get(8));
        assertSame(ads.get(1), activity.displayItems.get(15));
        assertEquals(22, activity.displayItems.size());
    }

    @Test
    public void anEmptyOrUnknownCategoryShowsTheEmptyText() throws Exception {
        // A folder with no files and a key with no folder both end with the empty text shown, the
        // grid hidden and no adapter set.
        for (String key : new String[] {"02Empty", "09Unknown"}) {
            SubActivity activity = open(key, "");
            assertEquals(View.VISIBLE, activity.noImageText.getVisibility());
            assertEquals(View.GONE, activity.recyclerView.getVisibility());
            assertNull(activity.recyclerView.getAdapter());
        }
    }

    @Test
    public void aFailedRequestClosesTheDialogAndNoNetworkOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so the retry can run with it restored.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SubActivity activity = open("01Alpha", "");
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Retry shows the loading dialog again and, with the network back, loads the three images
        // and hides the no-internet layout.
        activity.retryButton.performClick();
        assertTrue(activity.loadingDialogBuilder.isShowing());
        AppHost.waitUntil(() -> activity.items.size() == 3);
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());

        // With the server stopped the request fails, and the dialog must still close.
        server.stop();
        activity.loadWallpapers();
        AppHost.waitUntil(() -> !activity.loadingDialogBuilder.isShowing());
        assertFalse(activity.loadingDialogBuilder.isShowing());
        // A fresh server is started so that the @After method has one to stop.
        server = AppHost.startBackend(AppHost.dataFolder("{}"));
    }

    @Test
    public void theBackArrowAndBackCloseTheScreen() throws Exception {
        SubActivity activity = open("01Alpha", "");
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        SubActivity other = open("01Alpha", "");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
