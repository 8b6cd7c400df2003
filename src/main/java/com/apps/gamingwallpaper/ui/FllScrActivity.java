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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.core.content.FileProvider;

import app.ads.BannerAdActivity;
import app.ads.FullScreenAdInitListener;
import app.ads.FullScreenAdListener;
import app.ads.InterstitialLoadCallback;
import base.PermissionRequestListener;

import com.apps.fab.FloatingActionButton;
import com.apps.fab.FloatingActionMenu;
import com.apps.gamingwallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.InterstitialAd;

import adapter.ImageAdapter;
import model.ImageItem;
import download.DownloadListener;
import download.DownloadReceiver;
import download.DownloadTask;
import util.BitmapUtils;

import f.f_2;

import j4.m_2;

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

    public ImageAdapter imageAdapter;
    public j1.b_2 viewPager;
    public ArrayList<ImageItem> imageList;
    public int currentPosition;
    public int itemCount = 0;
    public String fromSource;

    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabDownload, fabSetWallpaper,
            fabShare, fabDelete;

    // interstitial ads
    public s4.a_2 adManager;
    public InterstitialAd interstitialAd;

    public boolean clickLocked = false;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Fixed folder under external storage root; built once per activity instance and not
     * referenced by the download path, which goes to the app's external files directory instead.
     */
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

        viewPager = (j1.b_2) findViewById(R.id.vp_albumImages);
        adContainer = (LinearLayout) findViewById(R.id.ll_fl_scr);

        fabMenu = (FloatingActionMenu) findViewById(R.id.menu_red);
        fabMenu.setClosedOnTouchOutside(true);

        fabMenu.setMenuButtonColorNormal(getResources().getColor(R.color.semi_black));
        fabMenu.setMenuButtonColorPressed(getResources().getColor(R.color.black));

        fabDownload = (FloatingActionButton) findViewById(R.id.fab_dwn);
        fabSetWallpaper = (FloatingActionButton) findViewById(R.id.fab_st);
        fabShare = (FloatingActionButton) findViewById(R.id.fab_share);
        fabDelete = (FloatingActionButton) findViewById(R.id.fab_delete);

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

        currentPosition = 0;
        // Position, source tag and image list are optional extras; when absent the viewer opens at
        // index 0 with an empty list and all action buttons hidden.
        if(getIntent().hasExtra("position")){
            currentPosition = getIntent().getIntExtra("position", 0);
        }

        fromSource = "";
        if(getIntent().hasExtra("from")){
            fromSource = getIntent().getStringExtra("from");
        }

        imageList = new ArrayList<>();
        if(getIntent().hasExtra("array")){
            // Replaces the empty list wholesale, so the adapter and itemCount below must be read
            // after this assignment, not before.
            imageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("array");
        }

        imageAdapter = new ImageAdapter(currentActivity, imageList);
        viewPager.setAdapter(imageAdapter);

        viewPager.setCurrentItem(currentPosition);
        j1.b_2.h_2 pageChangeListener = new j1.b_2.h_2() {
            @Override
            public void a(int i, float v, int i1) {}

            @Override
            public void b(int i) {}

            @Override
            public void c(int i) {
                // Header is 1-based: page index 2 of 5 items shows "3 out of 5". Reads itemCount,
                // which is refreshed after each delete.
                headerText.setText( (i + 1) + " out of " + itemCount);
                fabMenu.a(true);
            }
        };
        // The pager's listener list may not exist yet, so it is created before adding rather than
        // assuming it was initialised.
        if (viewPager.b0_3 == null) {
            viewPager.b0_3 = new ArrayList<>();
        }
        viewPager.b0_3.add(pageChangeListener);

        // itemCount must be set before the header text below, otherwise the first header would
        // read "out of 0".
        itemCount = imageList.size();
        headerText.setText((currentPosition + 1) + " out of "+ itemCount);

        showLoadingDialog();

        // Prefs key "iType" picks the interstitial backend: "g" uses the s4/j4 path with id
        // "giId", anything else, including an unset key, uses the Facebook InterstitialAd with id
        // "fiId".
        if (prefs.sharedPreferences.getString("iType","").equals("g")) {

            m_2.a(this,
                    new FullScreenAdInitListener(FllScrActivity.this));
            j4.e_2.a_2 builder = new j4.e_2.a_2();
            j4.e_2 adRequest = new j4.e_2(builder);

            s4.a_2.a(FllScrActivity.this,
                    prefs.sharedPreferences.getString("giId",""),
                    adRequest, new InterstitialLoadCallback((FllScrActivity.this)));
        }
        else {
            interstitialAd = new InterstitialAd(FllScrActivity.this, prefs.sharedPreferences.getString("fiId",""));

            FullScreenAdListener listener = new FullScreenAdListener(FllScrActivity.this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build_2());
        }

        loadBannerAd();

        // "dwn" means already-downloaded files: download hidden, share and delete shown. Any other
        // non-empty source shows download only. Set-wallpaper appears for every non-empty source;
        // an empty source hides all four buttons.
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
        // The "isRefresh" flag is set by delete and never cleared here, so once any delete has
        // happened every later resume rebuilds the adapter and restores currentPosition.
        if (prefs.sharedPreferences.getBoolean("isRefresh", false)) {
            imageAdapter.b();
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Position is captured before the lock check so every action targets the page that is
        // visible at tap time.
        currentPosition = viewPager.getCurrentItem();
        // Simple debounce: taps are ignored until the timer below clears the lock about 1000 ms
        // later, which stops a double tap from running an action twice.
        if(!clickLocked) {
            clickLocked = true;
            switch (v.getId()){
                case R.id.fab_st:
                    fabMenu.a(true);
                    showAd();
                    loadingDialogBuilder.d();
                    // Loads the current item's downloadUrl as a Bitmap; the callback runs
                    // asynchronously once the image is ready, after this switch has already
                    // returned.
                    RequestManager requestManager = Glide.b(FllScrActivity.this).n.d(FllScrActivity.this);
                    RequestBuilder requestBuilder =
                            new RequestBuilder(requestManager.i, requestManager,
                                    Bitmap.class, requestManager.j)
                                    .a(RequestManager.s).w(imageList.get(currentPosition).downloadUrl);
                    requestBuilder.u(new k3.f_2() {
                                @Override
                                public void c(Object o, l3.b_2 transition) {
                                    Bitmap bitmapDrawable = (Bitmap) o;
                                    try {
                                        WallpaperManager myWallpaperManager = WallpaperManager
                                                .getInstance(getApplicationContext());
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        WindowManager windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
                                        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                                        int width = displayMetrics.widthPixels;
                                        int height = displayMetrics.heightPixels;
                                        // The image is scaled to the display's pixel size before
                                        // being set, and the same size is then suggested as the
                                        // desired wallpaper dimension.
                                        myWallpaperManager.setBitmap(BitmapUtils.scaleBitmap(bitmapDrawable, width, height));
                                        myWallpaperManager.suggestDesiredDimensions(width, height);
                                        // Dismisses the loading dialog only if it is still
                                        // showing. On IOException the dialog stays up and no
                                        // message appears.
                                        if (loadingDialogBuilder.b()) {
                                            loadingDialogBuilder.a();
                                        }
                                        showMessageDialog(currentActivity,"Wallpaper is set",getResources().getString(R.string.app_name),true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            null, requestBuilder,
                            n3.e_2.a);
                    break;
                case R.id.fab_dwn:
                    fabMenu.a(true);
                    showAd();
                    downloadWithPermission();
                    break;
                case R.id.fab_share:
                    fabMenu.a(true);
                    String appName = (currentActivity.getResources().getString(R.string.file_provider_authorities));
                    File imageRaw = new File(imageList.get(viewPager.getCurrentItem()).filePath
                            .replace("file://",""));
                    Uri uri = FileProvider.a(currentActivity, appName).b(imageRaw);
                    Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                    intent2.setType("image/*");
                    intent2.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent2, "Share via"));

                    break;
                case R.id.fab_delete:
                    fabMenu.a(true);
                    if (imageList.size() > 0) {
                        File fdelete = new File(imageList.get(viewPager.getCurrentItem()).filePath
                                .replace("file://",""));
                        // Deletion falls through three attempts, each only if the file still
                        // exists: the plain path, the canonical path, then the app-private file
                        // with the same name.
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

                        // Tells onResume here, and any screen reading the same flag, that the list
                        // has changed.
                        prefs.sharedPreferences.edit().putBoolean("isRefresh", true).apply();
                        int index = viewPager.getCurrentItem();
                        imageList.remove(index);
                        // With no items left the activity finishes, but the adapter reset below
                        // still runs on the now-empty list.
                        if (imageList.size() <= 0) {
                            closeWithAnimation();
                        }
                        imageAdapter.b();
                        viewPager.setAdapter(imageAdapter);

                        // Removing the last page leaves index equal to the new size, so the pager
                        // steps back one; e.g. deleting page 4 of 4 leaves 3 items and shows index
                        // 2.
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
            // Releases clickLocked after 1000 ms; the 500 ms tick does nothing.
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
        n.b();
        closeWithAnimation();
    }

    public void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void showAd() {
        if (prefs.sharedPreferences.getString("iType","").equals("g")) {
            if(adManager!= null)
                adManager.d(currentActivity);
        }
        else
        {
            if(interstitialAd!= null && interstitialAd.isAdLoaded())
                interstitialAd.show();
        }
    }

    private void downloadWithPermission() {
        int permission = b0.a_2
                .a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {

            String message = getString(R.string.permission_write_storage_rationale);


            // The rationale dialog is shown only on API 23+ when the system says the user already
            // declined once; otherwise the permission is requested directly with code 102.
            if (Build.VERSION.SDK_INT >= 23
                    && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String title = getString(R.string.permission_title_rationale);
                DialogInterface.OnClickListener onClickListener = new PermissionRequestListener(
                        FllScrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        102);

                String ok = getString(R.string.label_ok);
                String cancel = getString(R.string.label_cancel);
                DialogInterface.OnClickListener pressCancel = null;

                int style = f_2.c(FllScrActivity.this, 0);

                final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(FllScrActivity.this, f_2.c(FllScrActivity.this, style));
                final AlertController.AlertParams alertParams = new AlertController.AlertParams(contextThemeWrapper);

                alertParams.d = title;
                alertParams.f = message;
                alertParams.g = ok;
                // OK goes through PermissionRequestListener, which is given the same code 102
                // handled in onRequestPermissionsResult; Cancel has no listener and just closes
                // the dialog.
                alertParams.h = onClickListener;
                alertParams.i = cancel;
                alertParams.j = pressCancel;

                final f_2 f2 = new f_2(contextThemeWrapper, style);

                alertParams.a(f2.k);
                f2.setCancelable(true);
                f2.setCanceledOnTouchOutside(true);
                f2.setOnCancelListener(null);
                f2.setOnDismissListener(null);
                DialogInterface.OnKeyListener onKeyListener = alertParams.k;
                if (onKeyListener != null) {
                    f2.setOnKeyListener(onKeyListener);
                }

                f2.show();
                alertDialog = f2;


            } else {

                a0.a_2.d(FllScrActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
            }
        } else {
            try {
                // Spaces are encoded as %20 only; other URL-unsafe characters pass through as they
                // are. Any exception is shown as a toast with its message.
                downloadImage(imageList.get(currentPosition).downloadUrl.replace(" ", "%20"));
            } catch (Exception e2) {
                Toast.makeText(currentActivity, e2.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void downloadImage(String url){
        // A fresh non-cancellable loading dialog is created for each download and replaces the
        // previous builder.
        loadingDialogBuilder = new f2.b_2(currentActivity);
        loadingDialogBuilder.c(1);
        loadingDialogBuilder.b = 0.5f;
        loadingDialogBuilder.a.setCancelable(false);
        loadingDialogBuilder.d();

        // File name is the local timestamp to the second, e.g. 20240101123000.jpg, so two
        // downloads within the same second get the same name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());

        DownloadTask downloadTask = new DownloadTask(FllScrActivity.this,
                url, fileName);
        DownloadListener downloadListener = new DownloadListener() {};

        // queue the image in the system download manager and listen for its completion
        downloadTask.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadTask.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(downloadTask.context.getString(R.string.status_downloading_dw))
                .setTitle(downloadTask.context.getString(R.string.image_file_title_dw));
        request.setDestinationInExternalFilesDir(downloadTask.context, Environment.DIRECTORY_DOWNLOADS,
                downloadTask.fileName + ".jpg");
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        downloadTask.downloadId = downloadTask.downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadReceiver downloadReceiver = new DownloadReceiver(downloadTask, downloadListener);
        // A new receiver is registered on every download, and this method never unregisters it.
        downloadTask.context.registerReceiver(downloadReceiver, filter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // Retries the whole check on grant, so the download then proceeds. A denial or an
                // empty result, as when the request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadWithPermission();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
