/*
 * Shows one category's wallpapers in a two-column grid. The category and the request URL come from
 * the intent, and loadWallpapers posts to that URL with a fresh items list, with
 * SubActivityResponseListener and SubActivityErrorListener receiving the outcome. setupAdapter
 * picks the list by prefs.getListType(): "f" uses NativeAdAdapter fed by a Facebook
 * NativeAdsManager, "g" copies items into displayItems for MixedListAdapter and loads Google
 * native ads that insertNativeAds splices in, and anything else uses a plain WallpaperAdapter. The
 * launching flag, also used by ListClickListener, drops taps while the viewer opens.
 */
package com.apps.gamingwallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MixedListAdapter;
import adapters.WallpaperAdapter;

import app.ads.BannerAdActivity;
import app.ads.SubActivityErrorListener;
import app.ads.SubActivityRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.apps.gamingwallpaper.R;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdsManager;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import model.Category;
import model.Wallpaper;

import wallpaper.ui.NativeAdAdapter;

public class SubActivity extends BannerAdActivity implements NativeAdsManager.Listener, AudienceNetworkAds.InitListener {

    public ArrayList<Wallpaper> items;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Category category;
    public String nextUrl;
    public LinearLayout noInternetLayout;
    public TextView retryButton;
    public TextView noImageText;
    public NativeAdsManager nativeAdsManager;
    public NativeAdAdapter nativeAdAdapter;

    public AdLoader adLoader;
    /**
     * Replaced in loadNativeAds by a value from the item count. It is both the number of ads
     * requested and the divisor for their spacing.
     */
    public int adInterval = 3;
    public MixedListAdapter listAdapter;
    /**
     * Starts as an empty list so onDestroy can walk it in every list mode, not only in "g" mode.
     */
    public List<Object> displayItems = new ArrayList<>();
    public List<NativeAd> pendingNativeAds = new ArrayList<>();
    public boolean launching = false;

    /**
     * Orders wallpapers by rank, highest first: ranks 5 and 9 sort as 9, 5. The raw Comparator
     * casts both items, so it suits only lists of Wallpaper.
     */
    public class ItemComparator implements Comparator {
        @SuppressLint("NewApi")
        @Override
        public int compare(Object firstItem , Object secItem) {
            Wallpaper firstWallpaper = (Wallpaper) firstItem;
            Wallpaper secWallpaper = (Wallpaper) secItem;

            return Integer.compare(secWallpaper.rank, firstWallpaper.rank);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        init(this);
        // The Audience Network SDK is initialized only when it is not initialized already.
        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds.buildInitSettings(activity).withInitListener(new SubActivity()).initialize();
        }

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        if (getIntent().hasExtra("array")) {
            // The intent must carry "array", because category.title is read below without a null
            // check.
            category = (Category) getIntent().getSerializableExtra("array");
        }

        // Without "nUrl", nextUrl stays null and is still used as the request URL.
        if (getIntent().hasExtra("nUrl")) {
            nextUrl = getIntent().getStringExtra("nUrl");
        }

        showLoadingDialog();
        // Requests up to 15 Facebook native ads with the fnId unit on every create, whatever the
        // list type.
        nativeAdsManager = new NativeAdsManager(activity, prefs.preferences.getString("fnId", ""), 15);
        nativeAdsManager.loadAds();
        nativeAdsManager.setListener(this);

        headerText.setText(category.title);
        recyclerView = findViewById(R.id.recycler_view);
        adContainer = findViewById(R.id.banner_dash);
        noInternetLayout = findViewById(R.id.ll_no_int);
        retryButton = findViewById(R.id.tv_retry);
        noImageText = findViewById(R.id.tv_no_img_found);

        layoutManager = new GridLayoutManager(this, 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Without inline ads ("f" or "g"), every cell takes one column.
                if (!prefs.getListType().equals("f") && !prefs.getListType().equals("g")) {
                    return 1;
                } else {
                    // Only view type 1 spans both columns. The adapter for the active list type
                    // must already exist, since this lookup runs whenever the grid lays out.
                    int viewType = prefs.getListType().equals("f") ? nativeAdAdapter.getItemViewType(position) : listAdapter.getItemViewType(position);
                    if (viewType == 1) {
                        return 2;
                    }
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        loadWallpapers();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallpapers();
            }
        });
        // The banner is loaded only when the list type is blank, so lists with inline ads show
        // none.
        if (prefs.getListType().trim().equalsIgnoreCase("")) {
            loadBannerAd();
        }
    }

    public void loadWallpapers() {
        if (isNetworkConnected(activity)) {
            noInternetLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            loadingDialogBuilder.show();
            // Each load, retries included, starts from a new empty items list.
            items = new ArrayList<>();
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            Request<String> request = new SubActivityRequest(this, Request.Method.POST, nextUrl, new SubActivityResponseListener(this), new SubActivityErrorListener(this));
            // The timeout is 6000 ms with one retry, as in the dashboard's config request.
            request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
            requestQueue.add(request);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (loadingDialogBuilder.isShowing())
                loadingDialogBuilder.dismiss();
        }
    }

    public void setupAdapter() {
        try {
            RecyclerView.Adapter adapter;

            if (prefs.getListType().equals("f")) {
                nativeAdAdapter = new NativeAdAdapter(activity, items, nativeAdsManager);
                adapter = nativeAdAdapter;
                nativeAdAdapter.listener = new AdapterClickListener(this);
            } else if (prefs.getListType().equals("g")) {
                // A new list is built on each setup, so ads from an earlier setup are not carried
                // over. Wallpapers go in first and insertNativeAds splices ads in later.
                displayItems = new ArrayList<>();
                // displayItems keeps wallpapers and ads together.
                displayItems.addAll(items);
                listAdapter = new MixedListAdapter(activity, displayItems);
                adapter = listAdapter;
                listAdapter.clickListener = new ListClickListener(this);
                loadNativeAds();
                // The adapter is set here because the return below skips the shared setAdapter
                // call.
                recyclerView.setAdapter(adapter);
                return;
            } else {
                adapter = new WallpaperAdapter(activity, items);
                ((WallpaperAdapter) adapter).clickListener = new WallpaperAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Same guard as ListClickListener. The position is passed straight
                        // through, since this adapter is built from items alone.
                        if (!launching) {
                            launching = true;
                            Intent intent = new Intent(activity, FllScrActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("array", items);
                            intent.putExtra("from", "wall");
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            // Clears launching after one second; the 500 ms ticks do nothing.
                            new CountDownTimer(1000, 500) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    launching = false;
                                }
                            }.start();
                        }
                    }
                };
            }
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdsLoaded() {
        if (activity == null) {
            return;
        }
        try {
            //Facebook
            if (prefs.getListType().equalsIgnoreCase("f")) {
                // For "f", every position whose view type is 1 is refreshed one at a time, so its
                // cell rebinds now that the ads have arrived.
                if (nativeAdAdapter.getItemCount() > 0) {
                    for (int i = 0; i < nativeAdAdapter.getItemCount(); i++) {
                        if (nativeAdAdapter.getItemViewType(i) == 1) {
                            nativeAdAdapter.notifyItemRangeChanged(i, 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdError(AdError adError) {
    }

    public void onBackPressed() {
        // Back uses the same reverse slide as the toolbar's back arrow.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onDestroy() {
        // Destroys each native ad still held in the display list before the activity is
        // destroyed.
        for (Object item : displayItems) {
            // Ads reach displayItems only in "g" mode, so in other modes this loop finds none.
            if (item instanceof NativeAd) {
                ((NativeAd) item).destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }

    public final void loadNativeAds() {
        // Worked values: 10 items give 1, 20 give 2, 45 give 3, and 61 or more give 4.
        if (items.size() <= 15) {
            adInterval = 1;
        } else if (items.size() <= 30 && items.size() > 15) {
            adInterval = 2;
        } else if (items.size() <= 60 && items.size() > 30) {
            adInterval = 3;
        } else {
            adInterval = 4;
        }
        String adUnitId = prefs.getGnId();

        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad is kept only while no more than adInterval are held, so at most adInterval
                // + 1 wait for insertion.
                if (pendingNativeAds.size() <= adInterval) {
                    pendingNativeAds.add(nativeAd);
                }
                // This callback and the failure callback both insert only once the loader has
                // finished its whole batch, so insertion runs once per batch with whatever loaded.
                if (!adLoader.isLoading()) {
                    insertNativeAds(SubActivity.this);
                }
            }
        };

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (!adLoader.isLoading()) {
                    insertNativeAds(SubActivity.this);
                }
            }
        };

        adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAdListener).withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        // A non-empty "natListType" passes native_banner = true to the Facebook mediation adapter.
        // Both branches request adInterval ads.
        if (!prefs.preferences.getString("natListType", "").equalsIgnoreCase("")) {
            Bundle extras = new Bundle();
            extras.putBoolean("native_banner", true);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();

            adLoader.loadAds(adRequest, adInterval);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAds(adRequest, adInterval);
        }
    }

    public static void insertNativeAds(SubActivity subActivity) {
        if (subActivity.pendingNativeAds.size() <= 0) {
            return;
        }
        // Example: 40 display items and adInterval 3 give 40 / 4 = 10, raised to the odd 11. The
        // start index 11 becomes 12, so three ads land at 12, 23 and 34 as the list grows to 43.
        int offset = (subActivity.displayItems.size() / (subActivity.adInterval + 1));
        if (offset % 2 == 0) {
            offset++;
        }
        int index = offset;
        // Start at an even index.
        if (index % 2 != 0) {
            index++;
        }
        for (NativeAd ad : subActivity.pendingNativeAds) {
            // Once the index passes the end of the list, the remaining ads are not inserted.
            if (index >= subActivity.displayItems.size())
                break;
            subActivity.displayItems.add(index, ad);
            // Each insertion is reported at once, so the adapter's positions match displayItems
            // before the next index is used.
            subActivity.listAdapter.notifyItemRangeInserted(index, 1);
            index += offset;
        }
        // Ads left over are destroyed, and the list is emptied so a later run inserts none twice.
        for (NativeAd ad : subActivity.pendingNativeAds) {
            // Ads that were inserted stay alive; onDestroy destroys those later.
            if (!subActivity.displayItems.contains(ad)) {
                ad.destroy();
            }
        }
        subActivity.pendingNativeAds.clear();
    }
}
