/*
 * Shows a swipeable full-screen pager of the images passed in the launching intent, with a
 * floating action menu whose buttons depend on the "from" extra: set as wallpaper, download
 * through the system DownloadManager, share through a FileProvider, or delete the local file.
 * onCreate reads the extras, binds the adapter and loads an interstitial and a banner ad. onClick
 * dispatches the menu actions behind a one-second click lock. Downloads pass a storage-permission
 * check before downloadImage queues the request and registers a DownloadReceiver kept in
 * downloadReceivers so onDestroy can release it. Deleting sets the "isRefresh" preference, which
 * makes onResume rebind the adapter.
 */
package com.apps.gamingwallpaper.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.BannerAdActivity;
import app.ads.FullScreenAdInitListener;
import app.ads.FullScreenAdListener;
import app.ads.InterstitialLoadCallback;
import base.PermissionRequestListener;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.apps.gamingwallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import model.ImageItem;
import download.DownloadListener;
import download.DownloadReceiver;
import download.DownloadTask;
import app.support.BitmapUtils;
import wallpaper.ui.WallpaperPagerAdapter;
import widget.ProgressHud;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Full screen view for downloaded/local images
 * */
public class FllScrActivity extends BannerAdActivity implements View.OnClickListener {

    public WallpaperPagerAdapter imageAdapter;
    public ViewPager viewPager;
    /**
     * Images shown by the pager, read from the "array" extra; it stays empty when that extra is
     * absent. Delete removes entries from this list, so its indexes must keep matching the pager's
     * items.
     */
    public ArrayList<ImageItem> imageList;
    /**
     * Starting page from the "position" extra; onClick overwrites it with the pager's current item
     * on every tap, and download and set-wallpaper read it afterwards.
     */
    public int currentPosition;
    /**
     * Total shown in the "N out of M" header; it is read when each page is selected, so it must be
     * updated whenever the list changes, as delete does.
     */
    public int itemCount = 0;
    /**
     * Selects the visible actions: "" hides every action, "dwn" shows set, share and delete, and
     * any other value shows set and download.
     */
    public String fromSource;
    /**
     * Holds one receiver per download started here, so onDestroy can reach those still registered.
     */
    public ArrayList<DownloadReceiver> downloadReceivers = new ArrayList<>();

    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabDownload, fabSetWallpaper,
            fabShare, fabDelete;

    // interstitial ads
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Used when the "iType" preference is not "g"; showAd shows it only after it reports a loaded
     * ad.
     */
    public InterstitialAd interstitialAd;

    /**
     * Set on an accepted tap and cleared by a one-second timer at the end of onClick; taps in that
     * window do nothing except refresh currentPosition.
     */
    public boolean clickLocked = false;

    public static final int DEFAULT_INDEX = 0;
    private final File destinationFile =
            new File(Environment.getExternalStorageDirectory(), File.separator + "gaming_wall" + File.separator);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scr);

        init(FllScrActivity.this);
        toolbar.setNavigationIcon(R.drawable.back_black);
        toolbar.setNavigationOnClickListener(v -> closeWithAnimation());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        headerText.setText("");

        viewPager = findViewById(R.id.vp_albumImages);
        adContainer = findViewById(R.id.ll_fl_scr);

        fabMenu = findViewById(R.id.menu_red);
        fabMenu.setClosedOnTouchOutside(true);

        fabMenu.setMenuButtonColorNormal(getResources().getColor(R.color.semi_black));
        fabMenu.setMenuButtonColorPressed(getResources().getColor(R.color.black));

        fabDownload = findViewById(R.id.fab_dwn);
        fabSetWallpaper = findViewById(R.id.fab_st);
        fabShare = findViewById(R.id.fab_share);
        fabDelete = findViewById(R.id.fab_delete);

        fabDownload.setOnClickListener(this);
        fabSetWallpaper.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabDelete.setOnClickListener(this);

        fabDownload.setColorNormal(getResources().getColor(R.color.black));
        fabDownload.setColorPressed(getResources().getColor(R.color.black));
        fabSetWallpaper.setColorNormal(getResources().getColor(R.color.black));
        fabSetWallpaper.setColorPressed(getResources().getColor(R.color.black));
        fabShare.setColorNormal(getResources().getColor(R.color.black));
        fabShare.setColorPressed(getResources().getColor(R.color.black));
        fabDelete.setColorNormal(getResources().getColor(R.color.black));
        fabDelete.setColorPressed(getResources().getColor(R.color.black));

        // A missing "position" extra falls back to the first image.
        currentPosition = DEFAULT_INDEX;
        if(getIntent().hasExtra("position")){
            currentPosition = getIntent().getIntExtra("position", DEFAULT_INDEX);
        }

        fromSource = "";
        if(getIntent().hasExtra("from")){
            fromSource = getIntent().getStringExtra("from");
        }

        imageList = new ArrayList<>();
        if(getIntent().hasExtra("array")){
            // Unchecked cast of the serialized extra; the extra is expected to hold an ArrayList
            // of ImageItem.
            imageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("array");
        }

        imageAdapter = new WallpaperPagerAdapter(currentActivity, imageList);
        viewPager.setAdapter(imageAdapter);

        // The current item is set before the page listener is attached, so onPageSelected does not
        // fire for the starting page and the header is written by hand below.
        viewPager.setCurrentItem(currentPosition);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, so the header adds 1: position 2 of 5 images reads "3 out of
                // 5".
                headerText.setText( (position + 1) + " out of " + itemCount);
                fabMenu.close(true);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // itemCount has to be set before the header text, or the first header would read "out of
        // 0".
        itemCount = imageList.size();
        headerText.setText((currentPosition + 1) + " out of "+ itemCount);

        showLoadingDialog();

        // Prefs key "iType" picks the interstitial backend: "g" uses Google's interstitial with id
        // "giId", anything else, including an unset key, uses the Facebook InterstitialAd with id
        // "fiId".
        if (prefs.preferences.getString("iType","").equals("g")) {

            MobileAds.initialize(this,
                    new FullScreenAdInitListener(FllScrActivity.this));
            AdRequest adRequest = new AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(FllScrActivity.this,
                    prefs.preferences.getString("giId",""),
                    adRequest, new InterstitialLoadCallback(FllScrActivity.this));
        }
        else {
            // The Facebook ad is created and its load started here with a FullScreenAdListener
            // bound to this screen.
            interstitialAd = new InterstitialAd(FllScrActivity.this, prefs.preferences.getString("fiId",""));

            FullScreenAdListener listener = new FullScreenAdListener(FllScrActivity.this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        }

        loadBannerAd();

        // Each branch sets all four buttons, so the visibility never depends on the layout
        // defaults.
        if(!fromSource.equals("")) {
            if (fromSource.equals("dwn")) {
                fabDownload.setVisibility(View.GONE);
                fabShare.setVisibility(View.VISIBLE);
                fabDelete.setVisibility(View.VISIBLE);
            } else {
                fabDownload.setVisibility(View.VISIBLE);
                fabShare.setVisibility(View.GONE);
                fabDelete.setVisibility(View.GONE);
            }
            fabSetWallpaper.setVisibility(View.VISIBLE);
        }
        else {
            fabDownload.setVisibility(View.GONE);
            fabSetWallpaper.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by delete; notifying and re-setting the adapter rebuilds the pages from
        // the current list, and the saved position is restored.
        if (prefs.preferences.getBoolean("isRefresh", false)) {
            imageAdapter.notifyDataSetChanged();
            viewPager.setAdapter(imageAdapter);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Receivers of downloads that have not ended are released with the screen.
        for (DownloadReceiver receiver : downloadReceivers) {
            if (!receiver.finished) {
                unregisterReceiver(receiver);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The position is taken before the lock check, so even ignored taps update it.
        currentPosition = viewPager.getCurrentItem();
        if(!clickLocked) {
            clickLocked = true;
            switch (v.getId()){
                case R.id.fab_st:
                    fabMenu.close(true);
                    // The interstitial is shown first, then the loading dialog is shown while the
                    // image loads.
                    showAd();
                    loadingDialogBuilder.show();
                    // Glide fetches the full image from downloadUrl as a Bitmap and reports to
                    // this target's callbacks.
                    Glide.with(FllScrActivity.this).asBitmap().load(imageList.get(currentPosition).downloadUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    try {
                                        WallpaperManager myWallpaperManager = WallpaperManager
                                                .getInstance(getApplicationContext());
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        WindowManager windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
                                        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                                        int width = displayMetrics.widthPixels;
                                        int height = displayMetrics.heightPixels;
                                        // The bitmap is center-cropped to the screen's pixel size
                                        // before being set, and the same size is suggested to the
                                        // wallpaper manager; on a 1080x2340 display both calls use
                                        // 1080 and 2340.
                                        myWallpaperManager.setBitmap(BitmapUtils.centerCrop(bitmap, width, height));
                                        myWallpaperManager.suggestDesiredDimensions(width, height);
                                        // Dismisses the loading dialog only if it is still
                                        // showing.
                                        if (loadingDialogBuilder.isShowing()) {
                                            loadingDialogBuilder.dismiss();
                                        }
                                        showMessageDialog(currentActivity,"Wallpaper is set",getResources().getString(R.string.app_name),true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // An IOException from setting the wallpaper takes the same
                                        // path as a failed load, closing the dialog and showing
                                        // the failure message.
                                        onLoadFailed(null);
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // A failed load or set closes the loading dialog and says so.
                                    loadingDialogBuilder.dismiss();
                                    showMessageDialog(currentActivity,"Wallpaper is not set",getResources().getString(R.string.app_name),true);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                    break;
                case R.id.fab_dwn:
                    fabMenu.close(true);
                    showAd();
                    downloadWithPermission();
                    break;
                case R.id.fab_share:
                    fabMenu.close(true);
                    String authority = currentActivity.getResources().getString(R.string.file_provider_authorities);
                    File imageFile = new File(imageList.get(viewPager.getCurrentItem()).filePath
                            .replace("file://",""));
                    // The file must lie under a path that the provider named by this authority
                    // exposes; the content URI is then passed with ACTION_SEND to a chooser.
                    Uri uri = FileProvider.getUriForFile(currentActivity, authority, imageFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                    break;
                case R.id.fab_delete:
                    fabMenu.close(true);
                    if (imageList.size() > 0) {
                        // Deletion is tried three ways: File.delete on the path, then on the
                        // canonical path if the file still exists, then Context.deleteFile by bare
                        // name if it still exists after that.
                        File fdelete = new File(imageList.get(viewPager.getCurrentItem()).filePath
                                .replace("file://",""));
                        fdelete.delete();
                        if (fdelete.exists()) {
                            try {
                                fdelete.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (fdelete.exists()) {
                                    getApplicationContext().deleteFile(fdelete.getName());
                                }
                            }
                        }

                        // The refresh flag makes onResume, here and anywhere else that reads it,
                        // rebuild its view of the files.
                        prefs.preferences.edit().putBoolean("isRefresh", true).apply();
                        int index = viewPager.getCurrentItem();
                        // The entry at the pager's current index is removed; an empty list closes
                        // the screen, but the code after it still runs.
                        imageList.remove(index);
                        if (imageList.size() <= 0) {
                            closeWithAnimation();
                        }
                        imageAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(imageAdapter);

                        // The index is kept in range: deleting index 2 of 3 images leaves 2, so
                        // the pager moves to index 1; deleting index 1 of 3 keeps index 1, which
                        // now holds the following image.
                        if ((index) >= imageList.size()) {
                            viewPager.setCurrentItem(index - 1);
                        } else {
                            viewPager.setCurrentItem(index);
                        }

                        itemCount = imageList.size();
                        headerText
                                .setText((viewPager.getCurrentItem() + 1) + " out of "+ itemCount);

                    } else {
                        closeWithAnimation();
                    }
                    break;

            }
            // The lock is released after 1000 ms; the 500 ms ticks do nothing.
            new CountDownTimer(1000, 500) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    clickLocked = false;
                }
            }.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeWithAnimation adds the left_in/right_out transition to the exit.
        closeWithAnimation();
    }

    public void closeWithAnimation() {
        finish();
        // Called right after finish(), so the closing transition uses these two animations.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * The same "iType" preference as in onCreate picks which interstitial to show; a Google ad is
     * shown once non-null, a Facebook ad only once loaded, and otherwise nothing is shown.
     */
    public void showAd() {
        if (prefs.preferences.getString("iType","").equals("g")) {
            if(adMobInterstitial!= null)
                adMobInterstitial.show(currentActivity);
        }
        else
        {
            if(interstitialAd!= null && interstitialAd.isAdLoaded())
                interstitialAd.show();
        }
    }

    /**
     * Without write permission, Android 6.0+ may first show a rationale dialog whose OK button
     * starts the request; otherwise the request goes out directly. Both use code 102, and
     * onRequestPermissionsResult calls this method again on a grant, so it then takes the download
     * branch.
     */
    private void downloadWithPermission() {
        int permission = ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {

            String message = getString(R.string.permission_write_storage_rationale);


            if (Build.VERSION.SDK_INT >= 23
                    && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String title = getString(R.string.permission_title_rationale);
                DialogInterface.OnClickListener onClickListener = new PermissionRequestListener(
                        FllScrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        102);

                String ok = getString(R.string.label_ok);
                String cancel = getString(R.string.label_cancel);
                DialogInterface.OnClickListener pressCancel = null;

                final AlertDialog rationaleDialog = new AlertDialog.Builder(FllScrActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(ok, onClickListener)
                        .setNegativeButton(cancel, pressCancel)
                        .create();

                rationaleDialog.setCancelable(true);
                rationaleDialog.setCanceledOnTouchOutside(true);
                rationaleDialog.setOnCancelListener(null);
                rationaleDialog.setOnDismissListener(null);
                rationaleDialog.show();
                // The rationale dialog is kept in the inherited dialog field.
                dialog = rationaleDialog;


            } else {

                ActivityCompat.requestPermissions(FllScrActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
            }
        } else {
            try {
                // Spaces in the URL are escaped before parsing, e.g. "my wall.jpg" becomes
                // "my%20wall.jpg"; any exception from starting the download appears as a toast.
                downloadImage(imageList.get(currentPosition).downloadUrl.replace(" ", "%20"));
            } catch (Exception e) {
                Toast.makeText(currentActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void downloadImage(String url){
        // A new progress dialog replaces loadingDialogBuilder for each download; it is
        // non-cancelable, so it stays until the listener dismisses it.
        loadingDialogBuilder = new ProgressHud(currentActivity);
        loadingDialogBuilder.setMode(1);
        loadingDialogBuilder.dimAmount = 0.5f;
        loadingDialogBuilder.dialog.setCancelable(false);
        loadingDialogBuilder.show();

        // The file name is the local time to the second as 14 digits; ".jpg" is added when the
        // destination is set.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());

        DownloadTask downloadTask = new DownloadTask(FllScrActivity.this,
                url, fileName);
        // The listener closes the progress dialog and reports the result in a toast.
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadFinished(boolean success) {
                loadingDialogBuilder.dismiss();
                Toast.makeText(currentActivity, success ? "Downloaded" : "Download failed", Toast.LENGTH_SHORT).show();
            }
        };

        // queue the image in the system download manager and listen for its completion
        downloadTask.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadTask.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(downloadTask.context.getString(R.string.status_downloading_dw))
                .setTitle(downloadTask.context.getString(R.string.image_file_title_dw));
        // The file goes to this app's external files directory under Downloads, named from the
        // timestamp.
        request.setDestinationInExternalFilesDir(downloadTask.context, Environment.DIRECTORY_DOWNLOADS,
                downloadTask.fileName + ".jpg");
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // enqueue returns the download's id, kept on the task that the receiver is built from.
        downloadTask.downloadId = downloadTask.downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadReceiver downloadReceiver = new DownloadReceiver(downloadTask, downloadListener);
        // A new receiver is registered on every download; it unregisters itself when its download
        // ends, or onDestroy releases it.
        downloadTask.context.registerReceiver(downloadReceiver, filter);
        downloadReceivers.add(downloadReceiver);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // Only the first result is checked; a denial or an empty result does nothing
                // further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadWithPermission();
                }
                break;
            }
            default: {
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
