/*
 * Runs the home screen: a left drawer menu over a vertical category list, with native ads spread
 * into that list. On create it records launch counters for the rating prompt, builds the menu from
 * two parallel arrays, and calls loadDashboardData. That method reads a URL from a Firebase
 * Realtime Database node and POSTs to it with Volley, handing replies to ConfigResponseHandler and
 * errors to DashBoardErrorListener. loadAds fills nativeAds, and insertNativeAds moves them into
 * items through categoryAdapter, so categoryAdapter must be set before any ad arrives. Back
 * presses close the drawer, may show the rating dialog, and need a second press within two seconds
 * to exit.
 */
package com.apps.gamingwallpaper.ui;

import adapter.CategoryAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdActivity;
import app.ads.DashBoardErrorListener;
import app.ads.DashBoardRequest;
import app.support.ContextCallback;
import app.support.RatePrompt;
import app.support.UpdateDialogHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.apps.gamingwallpaper.R;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import dialog.RatingDialog;
import dialog.ShowAnimationListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import model.Category;
import model.MenuEntry;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import wallpaper.ui.MenuAdapter;

public class DashBoardActivity extends BannerAdActivity {

    public RecyclerView recyclerView, menuRecycler;
    public AdLoader adLoader;
    public ImageView downloadedButton;
    public ImageView menuButton;
    public LinearLayout noInternetLayout;
    public TextView retryButton, noImageText;
    public String nextUrl;
    public static final int initialIndex = 0;
    /**
     * Row list shared with categoryAdapter; it can hold both category rows and NativeAd objects,
     * which insertNativeAds adds in place.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Holds ads that have loaded but are not yet placed in items; insertNativeAds empties it.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public String policyUrl;
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<MenuEntry> menuItems;
    public MenuEntry menuItem;
    public MenuAdapter menuAdapter;
    public MenuDrawer slidingMenu;
    /**
     * Set by openDownloaded for one second so that repeated taps start only one
     * DownloadedActivity.
     */
    public boolean downloadsOpening = false;
    /**
     * Set while a category is opening, so a second tap within one second opens nothing more.
     */
    public boolean loading = false;
    /**
     * True for 2000 ms after a back press that showed the exit toast.
     */
    public boolean backPressedOnce = false;
    /**
     * Parallel to menuIcons: index i of each array forms menu entry i, and that index is also the
     * position handleMenuClick switches on.
     */
    public String[] menuTitles = {"Rate Us", "Share Apps", "My Collections","Privacy Policy"};
    public int[] menuIcons = {R.drawable.ic_star_on, R.drawable.ic_share, R.drawable.ic_dwn_black,R.drawable.ic_pp};

    // Spreads the loaded native ads evenly through the list
    public static void insertNativeAds(DashBoardActivity context) {
        if (context.nativeAds.size() <= 0) {
            return;
        }
        // With 10 items and 3 ads, offset is 10 / 3 + 1 = 4, so the ads land at indexes 1, 5 and
        // 9. The +1 counts the ad itself, since each insert shifts the later rows down by one.
        int offset = (context.items.size() / context.nativeAds.size()) + 1;
        int index = 1;
        for (NativeAd ad : context.nativeAds) {
            context.items.add(index, ad);
            // Notifying after each single insert keeps the adapter's positions matching items as
            // the list grows.
            context.categoryAdapter.notifyItemRangeInserted(index, 1);
            index = index + offset;
        }
        // Emptied so that a later run, such as a failure after the last ad, inserts none twice.
        context.nativeAds.clear();
    }

    /**
     * Shows the update dialog when a stored "version" preference exists and differs from the
     * installed versionName, and the "upd" preference is "1". With no stored version, nothing is
     * checked.
     */
    public void checkAppUpdate() {
        try {
            String versionStr = "";
            if (prefs.preferences.getString("version", "").equals("")) {

            } else {
                try {
                    PackageManager manager = getPackageManager();
                    PackageInfo packageInfo = manager.getPackageInfo(
                            getPackageName(), 0);
                    versionStr = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // If the package lookup fails, versionStr stays empty, which differs from any
                // stored version, so the "upd" flag alone decides.
                if (!versionStr.equals(prefs.preferences.getString("version", ""))) {
                    if (prefs.preferences.getString("upd", "").equals("1")) {
                        UpdateDialogHelper.showUpdateDialog(activity, getResources().getString(R.string.update_msg), getResources().getString(R.string.update));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDashboardData() {
        // Online, the list is made visible at once, without waiting for the Firebase read or the
        // POST. Offline, the retry layout replaces it and any open loading dialog is closed.
        if (BannerAdActivity.isNetworkConnected(activity)) {
            // Checked so that a retry made while a load is already running does not show the
            // dialog a second time.
            if (!loadingDialogBuilder.isShowing()) {
                loadingDialogBuilder.show();
            }
            // Query the "GamingWall" node ordered by key
            FirebaseDatabase.getInstance().getReference("GamingWall").orderByKey().addValueEventListener(new ValueEventListener() {
                // addValueEventListener keeps listening, so the first read and every later change
                // to the node each send a new POST.
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The node's value is the config URL; the config is POSTed there.
                    DashBoardRequest request = new DashBoardRequest(DashBoardActivity.this, Request.Method.POST,
                            String.valueOf(snapshot.getValue()), new ConfigResponseHandler(DashBoardActivity.this),
                            new DashBoardErrorListener(DashBoardActivity.this));
                    // 6000 ms timeout and one retry. With a backoff multiplier of 1, Volley
                    // doubles the timeout to 12000 ms for that retry.
                    request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
                    // A new request queue is built on each data change.
                    Volley.newRequestQueue(activity).add(request);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled read sends no request, so the dialog is closed here instead.
                    loadingDialogBuilder.dismiss();
                }
            });
            noInternetLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (loadingDialogBuilder.isShowing()) {
                loadingDialogBuilder.dismiss();
            }
        }
    }

    /**
     * Loads up to 3 native ads. Each loaded ad is added to nativeAds and, as long as
     * adLoader.isLoading() is false, spread into the list. A load failure takes the same spreading
     * path, so ads that already arrived still get placed.
     */
    public final void loadAds() {
        // The native ad unit id is read from prefs.
        final String adUnit = prefs.getGnId();

        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeAds.add(nativeAd);
                if (!adLoader.isLoading()) {
                    insertNativeAds(DashBoardActivity.this);
                }
            }
        };
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (!adLoader.isLoading()) {
                    insertNativeAds(DashBoardActivity.this);
                }
            }
        };
        this.adLoader = new AdLoader.Builder(this, adUnit).forNativeAd(nativeAdListener).withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // An empty "natListType" preference sends a plain request. Any other value adds Facebook
        // mediation extras that ask for the native banner format.
        if (prefs.preferences.getString("natListType", "").equalsIgnoreCase("")) {
            final AdRequest req = new AdRequest.Builder().build();
            // Asks for up to 3 ads in one load. isLoading stays true until the last one is
            // delivered or fails, which is why both listeners wait for it before spreading.
            adLoader.loadAds(req, 3);
        } else {
            Bundle extras = new Bundle();
            extras.putBoolean("native_banner", true);
            final AdRequest req = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
            adLoader.loadAds(req, 3);
        }
    }

    /**
     * Positions 0 to 3 follow menuTitles: store page, share text, My Collections, privacy page.
     * Any position above 4 reads its link from menuItems.
     */
    public void handleMenuClick(int position) {
        Intent i = null;
        if (position == 0) {
            // Opens the app's own store listing, built from its package name.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            startActivity(i);
        } else if (position == 1) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "Hi,\nI'm Using Best Gaming wallpapers, You Must try this application.\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            // The chooser lets the user pick which app receives the share text.
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else if (position == 2) {
            openDownloaded();
        } else if(position==3){
            Intent intent = new Intent(activity, PolicyActivity.class);
            // Sends policyUrl under the "url" extra.
            intent.putExtra("url",policyUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }else if(position==4){

        }
        else {
            // Reads the entry at position, so position must lie within menuItems.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItems.get(position).link));
            startActivity(i);
        }

    }

    @Override
    public void onBackPressed() {
        // While the drawer is open or opening, back only closes it and skips the exit and
        // rating logic.
        int drawerState = slidingMenu.getDrawerState();
        if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
            slidingMenu.closeMenu(true);

        } else {
            // A second back press within 2000 ms of the first leaves instead of showing the toast
            // again.
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            // Reads "rate_review". onCreate writes false to that key in the gaming_wall
            // preferences on every launch, and showing the dialog writes true.
            if (!prefs.preferences.getBoolean("rate_review", false)) {
                // Prompt once the app was launched twice or installed for two days, unless opted out
                boolean showRateDialog;
                if (RatePrompt.optOut) {
                    showRateDialog = false;
                } else if (RatePrompt.launchTimes >= 2) {
                    showRateDialog = true;
                } else {
                    // 172800 * 1000 is 172,800,000 ms, which is 48 hours; the l suffix makes the
                    // product a long.
                    showRateDialog = new Date().getTime() - RatePrompt.installDate.getTime() >= 172800 * 1000l;
                }
                if (showRateDialog) {
                    RatingDialog dialog = new RatingDialog(this);
                    dialog.listener = new ContextCallback(dialog, this);
                    SharedPreferences prefs = getSharedPreferences("gaming_wall", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("rate_review", true);
                    editor.apply();
                    dialog.dialog.show();
                    // The rating bar and icon are reset so the dialog opens with no stars and the
                    // same icon each time.
                    dialog.ratingBar.clearAnimation();
                    dialog.ratingBar.setRating(0);
                    dialog.iconView.setImageResource(R.drawable.favorite);
                    // Animates the content view to full scale and opacity while turning it 1800
                    // degrees, five full turns, over 600 ms; ShowAnimationListener receives the
                    // animation events.
                    dialog.contentView.animate().scaleY(1f).scaleX(1f).rotation(1800).alpha(1f).setDuration(600).setListener(new ShowAnimationListener(dialog)).start();
                }
            }
            // The exit toast shows whether or not the rating dialog opened.
            backPressedOnce = true;
            Toast.makeText(this, "BACK again to exit", Toast.LENGTH_SHORT).show();
            // Handler() binds to the looper of the current thread, here the main thread, so the
            // reset runs on the UI thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;

                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer sits behind the content on the left and opens by dragging anywhere on the
        // window. Content and menu layouts are set through the drawer rather than through
        // setContentView.
        slidingMenu = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
        slidingMenu.setContentView(R.layout.activity_dash_board);
        slidingMenu.setMenuView(R.layout.sliding_menu);
        init(this);
        // The completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        showLoadingDialog();
        SharedPreferences prefs = getSharedPreferences("gaming_wall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The install date is written only when no value is stored yet, which is the first launch.
        if (prefs.getLong("rta_install_date", 0) == 0) {
            editor.putLong("rta_install_date", new Date().getTime());
        }
        // Counts each run of onCreate.
        editor.putInt("rta_launch_times", prefs.getInt("rta_launch_times", 0) + 1);
        editor.putBoolean("rate_review", false);
        editor.apply();

        // apply updates the in-memory preferences at once, so these reads already see the values
        // just written.
        RatePrompt.installDate = new Date(prefs.getLong("rta_install_date", 0));
        RatePrompt.launchTimes = prefs.getInt("rta_launch_times", 0);
        RatePrompt.optOut = prefs.getBoolean("rta_opt_out", false);

        headerText.setText(getResources().getString(R.string.app_name));
        menuButton = toolbar.findViewById(R.id.iv_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggleMenu(true);
            }
        });
        downloadedButton = toolbar.findViewById(R.id.iv_downloaded);
        downloadedButton.setVisibility(View.VISIBLE);
        downloadedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloaded();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        noInternetLayout = findViewById(R.id.ll_no_int);
        retryButton = findViewById(R.id.tv_retry);
        noImageText = findViewById(R.id.tv_no_img_found);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        menuItems = new ArrayList<>();
        // Loops over the length of menuTitles and indexes menuIcons with it, so both arrays need
        // the same length.
        for (int i = 0; i < menuTitles.length; i++) {
            menuItem = new MenuEntry();
            menuItem.iconRes = menuIcons[i];
            menuItem.title = menuTitles[i];
            menuItems.add(menuItem);
        }
        menuRecycler = findViewById(R.id.rec_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        menuAdapter = new MenuAdapter(activity, menuItems);
        // Runs the menu action first, then closes the drawer if it is open or opening.
        menuAdapter.listener = new MenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleMenuClick(position);
                if (slidingMenu.getDrawerState() == MenuDrawer.STATE_OPEN || slidingMenu.getDrawerState() == MenuDrawer.STATE_OPENING) {
                    slidingMenu.closeMenu(true);
                }
            }
        };
        menuRecycler.setAdapter(menuAdapter);

        loadDashboardData();
        // Retry reruns the same load, which checks the network again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDashboardData();
            }
        });
    }

    public void openDownloaded() {
        // Taps within the 1000 ms after a start are ignored.
        if (!downloadsOpening) {
            downloadsOpening = true;
            Intent intent = new Intent(activity, DownloadedActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // 1000 ms in total with 500 ms ticks. Only onFinish matters, and it clears the guard.
            new CountDownTimer(1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // not used
                }

                @Override
                public void onFinish() {
                    downloadsOpening = false;
                }
            }.start();
        }
    }

    /**
     * Sorts categories by ascending position.
     */
    public  class MenuOrderComparator implements Comparator {
        @Override
        @SuppressLint("NewApi")
        public int compare(Object o1, Object o2) {
            Category item1 = (Category) o1;
            Category item2 = (Category) o2;
            // Integer.compare avoids the overflow that subtracting positions could give. Positions
            // 2 and 5 give a negative result, so position 2 sorts first.
            return Integer.compare(item1.position, item2.position);
        }
    }
}
