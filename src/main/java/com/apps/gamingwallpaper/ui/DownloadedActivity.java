/*
 * Shows the images saved in the app's external Downloads folder as a two-column grid, newest
 * first. It reuses the dashboard layout with the retry control and the no-internet layout hidden.
 * loadDownloadedImages builds DownloadedImage entries from file names and paths, sorts them with
 * NewestFirstComparator and hands them to DownloadedImageAdapter, whose clicks go to
 * DownloadedItemListener. The load runs on create, and again on resume when the "isRefresh"
 * preference is set, which is then cleared.
 */
package com.apps.gamingwallpaper.ui;

import adapter.DownloadedImageAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ads.BannerAdActivity;
import app.ads.DownloadedItemListener;

import com.apps.gamingwallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.DownloadedImage;

import app.support.GridSpacingDecoration;

public class DownloadedActivity extends BannerAdActivity {
    public RecyclerView imageRecycler;
    public boolean loading = false;
    public ArrayList<DownloadedImage> downloadedItems;
    public LinearLayout noInternetLayout;
    public TextView noImageText;

    @Override
    public void onBackPressed() {
        finish();
        // left_in/right_out mirrors the right_in/left_out that the dashboard uses to open this
        // screen.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        init(this);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        showLoadingDialog();
        headerText.setText(getResources().getString(R.string.my_col));
        imageRecycler = findViewById(R.id.recycler_view);
        adContainer = findViewById(R.id.banner_dash);
        noInternetLayout = findViewById(R.id.ll_no_int);
        TextView retryButton = findViewById(R.id.tv_retry);
        retryButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        noImageText = findViewById(R.id.tv_no_img_found);
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 2);
        imageRecycler.setLayoutManager(recyclerViewLayoutManager);
        // Two columns with 2 dp of spacing converted to pixels, for example 6 px at density 3.
        imageRecycler.addItemDecoration(new GridSpacingDecoration(2, Math
                .round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())), true));
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        loadDownloadedImages();

        loadBannerAd();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after reloading, so later resumes skip the rescan until the flag is set again.
        if (prefs.preferences.getBoolean("isRefresh", false)) {
            loadDownloadedImages();
            prefs.preferences.edit().putBoolean("isRefresh", false).apply();
        }
    }

    public final void loadDownloadedImages() {
        // A fresh list on each call, so a reload never repeats entries.
        downloadedItems = new ArrayList<>();
        try {
            // The viewer downloads into this folder, and the FileProvider shares from it.
            File downloadsDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when external storage is unavailable. The resulting
            // exception here lands in the outer catch, which shows the no-image text.
            File[] files = downloadsDirectory.listFiles();
            int totalImageFiles = files != null ? files.length : 0;
            if (totalImageFiles > 0) {
                for (File image : files) {
                    // The suffix match is case-sensitive, so files ending in ".JPG" are left out.
                    if (image.getName().endsWith(".jpg") || image.getName().endsWith(".jpeg") || image.getName().endsWith(".png")) {
                        DownloadedImage imageItem = new DownloadedImage();
                        // The file name up to the first dot must be a number; a file whose name
                        // is not is skipped. The timestamp stays a long, so any date orders right.
                        try {
                            // split takes a regex, so the dot is escaped; "123.jpg" gives order
                            // 123.
                            imageItem.order = Long.parseLong(image.getName().split("\\.")[0]);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        imageItem.imageUrl = "file://" + image.getAbsolutePath();
                        imageItem.thumbUrl = "file://" + image.getAbsolutePath();
                        // The viewer reads downloadUrl and filePath.
                        imageItem.downloadUrl = imageItem.imageUrl;
                        imageItem.filePath = imageItem.imageUrl;
                        downloadedItems.add(imageItem);
                    }
                }
            }
            // An empty result, whether the folder holds no files or none of them match, shows the
            // no-image text.
            if (downloadedItems.size() > 0) {
                Collections.sort(downloadedItems, new NewestFirstComparator());
                imageRecycler.setVisibility(View.VISIBLE);
                noImageText.setVisibility(View.GONE);
                try {
                    DownloadedImageAdapter imageAdapter = new DownloadedImageAdapter(activity, downloadedItems);
                    imageAdapter.clickListener = new DownloadedItemListener(this);
                    imageRecycler.setAdapter(imageAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                noImageText.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            noImageText.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);
            Log.e("EXC", "" + e);
        }

    }

    public class NewestFirstComparator implements Comparator {
        @Override
        @SuppressLint("NewApi")
        public int compare(Object o1, Object o2) {
            DownloadedImage item1 = (DownloadedImage) o1;
            // The arguments are swapped so that larger order values sort first: orders 5 and 9
            // list 9 before 5.
            return Long.compare(((DownloadedImage) o2).order, item1.order);
        }
    }
}
