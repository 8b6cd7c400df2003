/*
 * Exercises the full-screen viewer, opened with a position, a list of images and a from tag that
 * decides which action buttons exist. wall shows download and set-wallpaper, dwn shows share,
 * delete and set-wallpaper, and no tag shows none. Tests cover the page header, setting a
 * center-cropped wallpaper fetched from the backend, and the storage permission flow ending in a
 * DownloadManager completion. They also cover sharing a saved file through the FileProvider and
 * deleting pages until the viewer finishes. The tap helper advances the looper a second after each
 * click so the one-second tap guard clears before the next action.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.BitmapUtils;

import backend.BackendServer;

import com.apps.gamingwallpaper.AppHost;
import com.apps.gamingwallpaper.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import model.DownloadedImage;
import model.ImageItem;
import model.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FllScrActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("gaming_wall", 0);

    /**
     * Builds the launching intent the same way the list screens do; from is left out entirely when
     * null so the untagged case can be tested.
     */
    FllScrActivity open(int position, ArrayList<? extends ImageItem> images, String from) {
        Intent intent = new Intent(app, FllScrActivity.class).putExtra("position", position).putExtra("array", images);
        if (from != null) {
            intent.putExtra("from", from);
        }
        return Robolectric.buildActivity(FllScrActivity.class, intent).setup().get();
    }

    static ArrayList<Wallpaper> wallpapers(String base, int count) {
        ArrayList<Wallpaper> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Wallpaper w = new Wallpaper();
            w.image = w.downloadUrl = base + "0" + i + " a.png";
            list.add(w);
        }
        return list;
    }

    ArrayList<DownloadedImage> savedFiles(int count) throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        ArrayList<DownloadedImage> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "2024010100000" + i + ".jpg");
            Files.write(file.toPath(), new byte[] {1, (byte) i});
            DownloadedImage image = new DownloadedImage();
            image.downloadUrl = image.filePath = "file://" + file.getAbsolutePath();
            list.add(image);
        }
        return list;
    }

    /**
     * The second of looper time lets the one-second tap guard lapse before the next tap.
     */
    void tap(FllScrActivity activity, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theHeaderCountsPagesAndTheButtonsFollowTheSource() throws Exception {
        // The header is position plus one out of the list size; starting at 2 of 5 gives 3 out of
        // 5, and paging updates it.
        FllScrActivity activity = open(2, wallpapers("http://127.0.0.1:1/", 5), "wall");
        assertEquals("3 out of 5", activity.headerText.getText().toString());
        activity.viewPager.setCurrentItem(3);
        assertEquals("4 out of 5", activity.headerText.getText().toString());
        // Shown buttons stay hidden inside the closed menu until it opens; the others are GONE.
        assertNotEquals(View.GONE, activity.fabDownload.getVisibility());
        assertNotEquals(View.GONE, activity.fabSetWallpaper.getVisibility());
        assertEquals(View.GONE, activity.fabShare.getVisibility());
        assertEquals(View.GONE, activity.fabDelete.getVisibility());

        activity = open(0, savedFiles(1), "dwn");
        assertEquals(View.GONE, activity.fabDownload.getVisibility());
        assertNotEquals(View.GONE, activity.fabShare.getVisibility());
        assertNotEquals(View.GONE, activity.fabDelete.getVisibility());
        assertNotEquals(View.GONE, activity.fabSetWallpaper.getVisibility());

        activity = open(0, savedFiles(1), null);
        for (View fab : new View[] {activity.fabDownload, activity.fabSetWallpaper, activity.fabShare, activity.fabDelete}) {
            assertEquals(View.GONE, fab.getVisibility());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setWallpaperLoadsTheImageCropsItAndSetsItOrSaysItFailed() throws Exception {
        prefs.edit().putString("iType", "g").commit();
        BackendServer server = AppHost.startBackend(new File("stubs/data"));
        ArrayList<Wallpaper> list = wallpapers("", 1);
        // The download URL points at a real image on the local backend while image stays empty.
        list.get(0).downloadUrl = server.url("/img/02Racing_Games/02_red.png");
        FllScrActivity activity = open(0, list, "wall");
        activity.fabSetWallpaper.performClick();
        assertTrue(activity.loadingDialogBuilder.isShowing());
        AppHost.waitUntil(() -> !activity.loadingDialogBuilder.isShowing());
        server.stop();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Robolectric's WallpaperManager shadow records the bitmap that was set for the system
        // screen.
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(screen.widthPixels, set.getWidth());
        // The crop keeps the screen's shape up to rounding at the source's scale.
        assertEquals(screen.heightPixels, set.getHeight(), 4);
        // The center pixel is compared with the colour expected from the served image.
        assertEquals(0xFFC81E1E, set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Wallpaper is set", ((TextView) message.findViewById(R.id.dial_msg)).getText().toString());
        // With the stand-in's no-fill there was no interstitial to show.
        assertNull(activity.adMobInterstitial);

        // With the server gone the load fails: the dialog closes and says so.
        activity.imageList.get(0).downloadUrl = server.url("/img/02Racing_Games/03_gone.png");
        // Waits out the tap guard before the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.fabSetWallpaper.performClick();
        assertTrue(activity.loadingDialogBuilder.isShowing());
        AppHost.waitUntil(() -> !activity.loadingDialogBuilder.isShowing());
        assertFalse(activity.loadingDialogBuilder.isShowing());
        // The failure path uses the same message dialog with the negative text.
        message = ShadowDialog.getLatestDialog();
        assertEquals("Wallpaper is not set", ((TextView) message.findViewById(R.id.dial_msg)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void centerCropKeepsTheMiddleAtTheAskedSize() {
        // A 300×100 source with a blue middle band from x 100 to 199; for a 50×50 crop, scaling by
        // 0.5 gives 150×50, and the middle 50 columns map back to x 100 to 199, all blue.
        Bitmap source = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap crop = BitmapUtils.centerCrop(source, 50, 50);
        assertEquals(50, crop.getWidth());
        assertEquals(50, crop.getHeight());
        for (int x = 0; x < 50; x += 7) {
            assertEquals(Color.BLUE, crop.getPixel(x, 25));
        }
        // When the asked size equals the source size, the same bitmap instance comes back with no
        // copy.
        assertSame(source, BitmapUtils.centerCrop(source, 300, 100));
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheImageAndHearsItsEnd() throws Exception {
        prefs.edit().putString("iType", "f").commit();
        FllScrActivity activity = open(1, wallpapers("http://127.0.0.1:1/img/", 2), "wall");
        // Without the storage permission, the first tap requests it with code 102.
        tap(activity, activity.fabDownload);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once a rationale is due, the tap shows an explanation dialog whose positive button
        // requests the permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        tap(activity, activity.fabDownload);
        AlertDialog rationale = (AlertDialog) activity.dialog;
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two immediate taps give one request because the tap guard swallows the second.
        activity.fabDownload.performClick();
        activity.fabDownload.performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        assertEquals(1, shadowManager.getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowManager.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        // Position 1 downloads the second wallpaper, and the space in its name is sent
        // percent-encoded.
        assertEquals(Uri.parse("http://127.0.0.1:1/img/01%20a.png"), shadowRequest.getUri());
        String saved = shadowRequest.getDestination().getPath();
        assertTrue(saved, saved.startsWith(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/"));
        // The destination is the app's external Downloads folder with a 14-digit numeric name and
        // .jpg, the pattern the saved-images list parses.
        assertTrue(saved, saved.matches(".*/\\d{14}\\.jpg"));
        // The loading dialog stays up until the matching completion broadcast arrives.
        assertTrue(activity.loadingDialogBuilder.isShowing());

        // The shadow manager transfers nothing, so the file is written and the status set here
        // before the broadcast.
        Files.write(new File(saved).toPath(), new byte[] {7});
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A broadcast for another id (id + 1) is ignored and the dialog stays; only the enqueued
        // id closes it and shows the Downloaded toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.loadingDialogBuilder.isShowing());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loadingDialogBuilder.isShowing());
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());

        DownloadedActivity collections = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals("file://" + saved, collections.downloadedItems.get(0).filePath);
    }

    @Test
    public void shareFromMyCollectionsSendsTheFileThroughTheFileProvider() throws Exception {
        // Two saved files; the list shows newest first, so row 0 is 20240101000001.jpg.
        savedFiles(2);
        DownloadedActivity collections = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        AppHost.row(collections.imageRecycler, 0).performClick();
        Intent opened = shadowOf(collections).getNextStartedActivity();
        // The intent captured from the list opens the viewer just as the app would.
        FllScrActivity activity = Robolectric.buildActivity(FllScrActivity.class, opened).setup().get();
        tap(activity, activity.fabShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getString(R.string.file_provider_authorities), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("20240101000001.jpg"));
        File file = new File(Uri.parse(collections.downloadedItems.get(0).filePath).getPath());
        // Reading through the content resolver must return the same bytes as the file on disk.
        assertArrayEquals(Files.readAllBytes(file.toPath()), app.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void deleteRemovesTheFileAndThePageAndClosesWhenNoneIsLeft() throws Exception {
        ArrayList<DownloadedImage> files = savedFiles(3);
        File first = new File(Uri.parse(files.get(0).filePath).getPath());
        File last = new File(Uri.parse(files.get(2).filePath).getPath());
        // Deleting on the last of three pages removes that file, sets isRefresh for the list
        // screen and moves to the new last page, shown as 2 out of 2.
        FllScrActivity activity = open(2, files, "dwn");
        tap(activity, activity.fabDelete);
        assertFalse(last.exists());
        assertTrue(prefs.getBoolean("isRefresh", false));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2 out of 2", activity.headerText.getText().toString());

        activity.viewPager.setCurrentItem(0);
        // Deleting page 0 leaves a single page; deleting that one finishes the activity because no
        // page is left.
        tap(activity, activity.fabDelete);
        assertEquals("1 out of 1", activity.headerText.getText().toString());
        assertFalse(activity.isFinishing());
        tap(activity, activity.fabDelete);
        assertTrue(activity.isFinishing());
        // The first file was removed by the delete made while page 0 was shown.
        assertFalse(first.exists());
    }
}
