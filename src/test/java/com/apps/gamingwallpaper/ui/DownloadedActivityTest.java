/*
 * Checks the screen that lists images saved in the app's external Downloads folder. Files are
 * written with one byte each and named by a 14-digit number. The list is sorted newest first by
 * that number, and non-image extensions and non-numeric names are skipped. Further checks cover
 * the two-column grid spacing, the one-second guard on opening the viewer, and the rebuild that
 * the isRefresh preference triggers when the screen resumes.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.support.GridSpacingDecoration;

import com.apps.gamingwallpaper.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.DownloadedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {

    /**
     * The app-specific external Downloads directory, which the viewer's download saves into and
     * this screen scans.
     */
    File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

    /**
     * mkdirs is needed because the folder can be absent, as the empty-folder test relies on;
     * contents are one byte since only names matter.
     */
    void save(String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            Files.write(new File(folder, name).toPath(), new byte[] {1});
        }
    }

    /**
     * Reduces items to bare file names so order can be compared without full paths.
     */
    static List<String> names(List<DownloadedImage> images) {
        List<String> names = new ArrayList<>();
        for (DownloadedImage image : images) {
            names.add(new File(image.filePath).getName());
        }
        return names;
    }

    @Test
    public void listsTheSavedImagesNewestFirstAndOpensTheViewerOnce() throws Exception {
        // Names are out of order and one ends in .txt; the expected list is sorted by the 14-digit
        // number, descending, with the .txt file left out.
        save("20240901120000.jpeg", "20241231235959.jpg", "20250101000000.png", "20230615080000.jpg", "20240102030405.txt");
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals(List.of("20250101000000.png", "20241231235959.jpg", "20240901120000.jpeg", "20230615080000.jpg"),
                names(activity.downloadedItems));
        DownloadedImage newest = activity.downloadedItems.get(0);
        assertEquals("file://" + new File(folder, "20250101000000.png").getAbsolutePath(), newest.downloadUrl);
        assertEquals(newest.downloadUrl, newest.thumbUrl);
        assertEquals(View.VISIBLE, activity.imageRecycler.getVisibility());

        // Two taps on row 1 at the same instant: only the first starts the viewer, at position 1,
        // tagged dwn and carrying the whole list.
        AppHost.row(activity.imageRecycler, 1).performClick();
        AppHost.row(activity.imageRecycler, 1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FllScrActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("dwn", viewer.getStringExtra("from"));
        assertEquals(names(activity.downloadedItems), names((List<DownloadedImage>) viewer.getSerializableExtra("array")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a second of looper time the loading flag is cleared, so taps work again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.loading);
    }

    @Test
    public void theGridSpacesTwoColumnsEvenly() throws Exception {
        save("20240901120000.jpg", "20240901120001.jpg", "20240901120002.jpg");
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        // The spacing decoration is the first one added to the recycler.
        GridSpacingDecoration decoration = (GridSpacingDecoration) activity.imageRecycler.getItemDecorationAt(0);
        int s = decoration.spacing;
        // Two columns: a left-column item gets full left spacing and half on the right, a
        // right-column item the reverse, so neighbours end up s apart; only the first row gets top
        // spacing and every item gets s at the bottom. For s = 10, position 2 gets left 10, top 0,
        // right 5.
        int[][] expected = {{s, s, s / 2}, {s / 2, s, s}, {s, 0, s / 2}};
        for (int position = 0; position < 3; position++) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, AppHost.row(activity.imageRecycler, position), activity.imageRecycler, null);
            assertEquals(expected[position][0], offsets.left);
            assertEquals(expected[position][1], offsets.top);
            assertEquals(expected[position][2], offsets.right);
            assertEquals(s, offsets.bottom);
        }
    }

    @Test
    public void noFolderOrNoImagesShowTheEmptyTextAndANonNumericNameIsSkipped() throws Exception {
        // With no folder at all, the empty text shows.
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.noImageText.getVisibility());
        save("notes.txt");
        // Each call rescans the folder, so new files are picked up without rebuilding the
        // activity.
        activity.loadDownloadedImages();
        assertEquals(View.VISIBLE, activity.noImageText.getVisibility());
        // holiday.jpg has no numeric name and is skipped, leaving only the timestamped file.
        save("20240901120000.jpg", "holiday.jpg");
        activity.loadDownloadedImages();
        assertEquals(List.of("20240901120000.jpg"), names(activity.downloadedItems));
        assertEquals(View.VISIBLE, activity.imageRecycler.getVisibility());
    }

    @Test
    public void aDeleteInTheViewerRebuildsTheListOnceOnReturn() throws Exception {
        save("20240901120000.jpg", "20240901120001.jpg");
        ActivityController<DownloadedActivity> controller = Robolectric.buildActivity(DownloadedActivity.class).setup();
        DownloadedActivity activity = controller.get();
        // Stopping and then restarting runs the resume path, where the isRefresh flag set by a
        // delete in the viewer makes the screen rescan.
        controller.pause().stop();
        new File(folder, "20240901120001.jpg").delete();
        activity.prefs.preferences.edit().putBoolean("isRefresh", true).apply();
        controller.restart().start().resume();
        assertEquals(List.of("20240901120000.jpg"), names(activity.downloadedItems));
        // The flag is cleared after the rebuild, so the next return does not rescan again.
        assertFalse(activity.prefs.preferences.getBoolean("isRefresh", true));
    }
}
