package com.apps.gamingwallpaper.ui;

import a8.n;
import a8.r_2;

import adapter.CategoryAdapter;
import adapter.MenuAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdActivity;

import com.apps.gamingwallpaper.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;

import dialog.RatingDialog;
import dialog.ShowAnimationListener;

import g5.m_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import model.MenuEntry;
import model.WallpaperCategory;

import n7.g_2;
import n7.h_2;

import p5.ar;
import p5.br;
import p5.gp;
import p5.ko;
import p5.ln;
import p5.mr;
import p5.no;
import p5.nr;
import p5.po;
import p5.tn;
import p5.v40;
import p5.xu;
import p5.z10;

import r4.i1_2;

import s7.l_2;
import s7.o_2;
import s7.q0_2;
import s7.v_2;

import utils.DialogUtils;
import utils.RateDialogListener;
import utils.RatePrompt;

import v7.i_2;
import v7.j_2;

/**
 * Dashboard screen that lists wallpaper categories, mixes native ads into that list and hosts the
 * side menu.
 */
public class DashBoardActivity extends BannerAdActivity {

    public RecyclerView recyclerView, menuRecycler;
    public j4.d_2 adLoader;
    public ImageView downloadedButton;
    public ImageView menuButton;
    public LinearLayout noInternetLayout;
    public TextView retryButton, noImageText;
    public String savedTitle;
    public static final int initialIndex = 0;
    public List<Object> items = new ArrayList<>();
    public List<w4.b_2> nativeAds = new ArrayList<>();
    public CategoryAdapter adapterWrapper;
    public String policyUrl;
    public ArrayList<WallpaperCategory> rawMenuItems;
    public ArrayList<MenuEntry> menuItems;
    public MenuEntry menuItem;
    public MenuAdapter menuAdapter;
    public m2.e_2 slidingMenu;
    public boolean downloadsOpening = false;
    public boolean backPressedOnce = false;
    /**
     * Menu positions follow this array's order, and handleMenuClick relies on it: 0 rate, 1 share,
     * 2 collections, 3 policy. menuIcons must stay the same length and order.
     */
    public String[] menuTitles = {"Rate Us", "Share Apps", "My Collections","Privacy Policy"};
    public int[] menuIcons = {R.drawable.ic_star_on, R.drawable.ic_share, R.drawable.ic_dwn_black,R.drawable.ic_pp};

    // Spreads the loaded native ads evenly through the list
    public static void insertNativeAds(DashBoardActivity context) {
        // With no ads loaded there is nothing to spread, and returning early also avoids dividing
        // by zero.
        if (context.nativeAds.size() <= 0) {
            return;
        }
        int offset = (context.items.size() / context.nativeAds.size()) + 1;
        int index = 1;
        for (w4.b_2 ad : context.nativeAds) {
            context.items.add(index, ad);
            context.adapterWrapper.a.d(index, 1);
            index = index + offset;
        }
    }

    /**
     * Shows the update dialog only when a version is stored under "version", it differs from the
     * installed versionName, and "upd" is "1". An empty stored version skips the check entirely.
     */
    public void checkAppUpdate() {
        try {
            String versionStr = "";
            if (prefs.sharedPreferences.getString("version", "").equals("")) {

            } else {
                // If the package lookup fails, versionStr stays empty, so it differs from any
                // stored version.
                try {
                    PackageManager manager = getPackageManager();
                    PackageInfo packageInfo = manager.getPackageInfo(
                            getPackageName(), 0);
                    versionStr = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (!versionStr.equals(prefs.sharedPreferences.getString("version", ""))) {
                    if (prefs.sharedPreferences.getString("upd", "").equals("1")) {
                        DialogUtils.showUpdateDialog(activity, getResources().getString(R.string.update_msg), getResources().getString(R.string.update));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a connection, this opens the loading dialog and queries the "GamingWall" node. Without
     * one, it shows the no-internet layout and dismisses the dialog.
     */
    public void loadDashboardData() {
        if (BannerAdActivity.isNetworkConnected(activity)) {
            if (!loadingDialogBuilder.b()) {
                loadingDialogBuilder.d();
            }
            g7.d_2 firebaseApp = g7.d_2.c();
            firebaseApp.b();
            String databaseUrl = firebaseApp.c.c;
            // With no configured database URL, the URL is built from the project ID. Without a
            // project ID, the call fails.
            if (databaseUrl == null) {
                firebaseApp.b();
                if (firebaseApp.c.g == null) {
                    throw new n7.c_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                firebaseApp.b();
                databaseUrl = "https://" + firebaseApp.c.g + "-default-rtdb.firebaseio.com";
            }
            g_2 firebaseDatabase;
            synchronized (g_2.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new n7.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                firebaseApp.b();
                h_2 component = firebaseApp.d.a(h_2.class);
                m_2.h(component, "Firebase Database component is not present.");
                v7.e_2 parsedUrl = i_2.c(databaseUrl);
                // The URL must point at the database root. Any path part is rejected.
                if (!parsedUrl.b.isEmpty()) {
                    throw new n7.c_2("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + parsedUrl.b.toString());
                }
                firebaseDatabase = component.a(parsedUrl.a);
            }
            // The repo is created only once per database instance, under its lock, so concurrent
            // callers share it.
            synchronized (firebaseDatabase) {
                if (firebaseDatabase.c == null) {
                    firebaseDatabase.c = v_2.a(firebaseDatabase.b, firebaseDatabase.a, firebaseDatabase);
                }
            }
            // Query the "GamingWall" node ordered by key
            j_2.b("GamingWall");
            l_2 path = new l_2("GamingWall");
            o_2 repo = firebaseDatabase.c;
            x7.j_2 defaultParams = x7.j_2.i;
            a8.j_2 keyIndex = a8.j_2.i;
            x7.j_2 params = new x7.j_2();
            params.a = defaultParams.a;
            params.c = defaultParams.c;
            params.d = defaultParams.d;
            params.e = defaultParams.e;
            params.f = defaultParams.f;
            params.b = defaultParams.b;
            params.g = defaultParams.g;
            // Sets key ordering on the copied default parameters. The checks below then allow only
            // string-valued start and end bounds with it.
            params.g = keyIndex;
            if (params.h()) {
                n startNode = params.d();
                if (!g5.l_2.a(params.c(), a8.b_2.j) || !(startNode instanceof r_2)) {
                    throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                }
            }
            if (params.f()) {
                n endNode = params.b();
                if (!params.a().equals(a8.b_2.k) || !(endNode instanceof r_2)) {
                    throw new IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                }
            }
            // The lists are switched to visible as soon as the query is queued, before any data
            // arrives.
            n7.l_2 query = new n7.l_2(repo, path, params, true);
            n7.a_2 postListener = new n7.a_2() {};
            s7.a_2 registration = new s7.a_2(repo, postListener, new x7.k_2(path, params));
            q0_2 registrationManager = q0_2.b;
            synchronized (registrationManager.a) {
                List<s7.j_2> registrations = registrationManager.a.get(registration);
                if (registrations == null) {
                    registrations = new ArrayList<>();
                    registrationManager.a.put(registration, registrations);
                }
                // The registration is always kept under its own spec. When its spec is not the
                // default one, it is also kept under the default spec for the same path.
                registrations.add(registration);
                if (!registration.f.b()) {
                    x7.k_2 defaultSpec = x7.k_2.a(registration.f.a);
                    s7.a_2 defaultRegistration = new s7.a_2(registration.d, registration.e, defaultSpec);
                    List<s7.j_2> defaultRegistrations = registrationManager.a.get(defaultRegistration);
                    if (defaultRegistrations == null) {
                        defaultRegistrations = new ArrayList<>();
                        registrationManager.a.put(defaultRegistration, defaultRegistrations);
                    }
                    defaultRegistrations.add(registration);
                }
                registration.c = true;
                // A registration may be attached to a manager only once. These checks enforce that
                // before registration.b is set.
                i_2.b(!registration.g(), "");
                i_2.b(registration.b == null, "");
                registration.b = registrationManager;
            }
            repo.l(new n7.k_2(query, registration));
            noInternetLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (loadingDialogBuilder.b()) {
                loadingDialogBuilder.a();
            }
        }
    }

    /**
     * Loads up to 3 native ads. Each loaded ad is added to nativeAds and, as long as adLoader.a()
     * is false, spread into the list. A load failure takes the same spreading path, so ads that
     * already arrived still get placed.
     */
    public final void loadAds() {
        final String adUnit = prefs.getNativeAdUnitId();
        po adapter = po.f;
        no factory = adapter.b;
        z10 context = new z10();
        gp gpVar = (gp) new ko(factory,this,adUnit,context).d(this,false);

        w4.b_2.c_2 nativeAdListener = new w4.b_2.c_2() {
            @Override
            public void a(w4.b_2 nativeAd) {
                nativeAds.add(nativeAd);
                if (!adLoader.a()) {
                    insertNativeAds(DashBoardActivity.this);
                }
            }
        };
        try {
            gpVar.t3(new v40(nativeAdListener));
        } catch (RemoteException e) {
            i1_2.k("Failed to add google native ad listener", e);
        }
        final j4.b_2 adListener = new j4.b_2() {
            @Override
            public void c(j4.k_2 error) {
                if (!adLoader.a()) {
                    insertNativeAds(DashBoardActivity.this);
                }
            }
        };
        try {
            gpVar.D3(new ln(adListener));
        } catch (RemoteException e) {
            i1_2.k("Failed to set AdListener.", e);
        }
        try {
            gpVar.h1(new xu(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            i1_2.k("Failed to specify native ad options", e);
        }
        try {
            // If building the loader fails, a fallback loader is still assigned, so adLoader is
            // never null after this method.
            this.adLoader = new j4.d_2(this, gpVar.a(), tn.a);
        } catch (RemoteException e) {
            i1_2.h("Failed to build AdLoader.", e);
            this.adLoader = new j4.d_2(this, new mr(new nr()), tn.a);
        }
        // An empty "natListType" sends a plain request. Any other value adds a FacebookAdapter
        // extras bundle with "native_banner" set to true.
        if (prefs.sharedPreferences.getString("natListType", "").equalsIgnoreCase("")) {
            j4.d_2 loader = this.adLoader;
            ar requestBuilder = new ar();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            final br req = new br(requestBuilder);

            try {
                loader.c.l3(loader.a.a(loader.b, req), 3);
            } catch (RemoteException e) {
                i1_2.h("Failed to load ads.", e);
            }
        } else {
            Bundle bundle;
            c0.h_2.a = true;
            Bundle extras = new Bundle();
            extras.putBoolean("native_banner", c0.h_2.a);
            bundle = extras;
            ar requestBuilder = new ar();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestBuilder.b.putBundle(FacebookAdapter.class.getName(), bundle);
            if (FacebookAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
                requestBuilder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            final br req = new br(requestBuilder);
            j4.d_2 loader = this.adLoader;

            try {
                loader.c.l3(loader.a.a(loader.b, req), 3);

            } catch (RemoteException e) {
                i1_2.h("Failed to load ads.", e);
            }
        }
    }

    /**
     * Positions 0 to 3 match menuTitles. Position 4 does nothing. Any other position opens the
     * link of that menuItems entry.
     */
    public void handleMenuClick(int position) {
        Intent i = null;
        if (position == 0) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            startActivity(i);
        } else if (position == 1) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "Hi,\nI'm Using Best Gaming wallpapers, You Must try this application.\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else if (position == 2) {
            openDownloaded();
        } else if(position==3){
            Intent intent = new Intent(activity, PolicyActivity.class);
            intent.putExtra("url",policyUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }else if(position==4){

        }
        else {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItems.get(position).link));
            startActivity(i);
        }

    }

    @Override
    public void onBackPressed() {
        // In drawer states 8 and 4, back only calls slidingMenu.c(true) and skips the exit and
        // rating logic.
        int drawerState = slidingMenu.getDrawerState();
        if (drawerState == 8 || drawerState == 4) {
            slidingMenu.c(true);

        } else {
            // A second back press within 2000 ms of the first calls n.b() instead of showing the
            // toast again.
            if (backPressedOnce) {
                n.b();
                return;
            }
            // The dialog is shown only while "rate_review" is false. It is set to true just before
            // showing, so it appears at most once per launch, because onCreate resets the flag.
            if (!prefs.sharedPreferences.getBoolean("rate_review", false)) {
                // Prompt once the app was launched twice or installed for two days, unless opted out
                boolean showRateDialog;
                if (RatePrompt.optOut) {
                    showRateDialog = false;
                } else if (RatePrompt.launchTimes >= 2) {
                    showRateDialog = true;
                } else {
                    // 172800 seconds is two days, multiplied by 1000 to compare in milliseconds.
                    showRateDialog = new Date().getTime() - RatePrompt.installDate.getTime() >= 172800 * 1000l;
                }
                if (showRateDialog) {
                    RatingDialog dialog = new RatingDialog(this);
                    dialog.listener = new RateDialogListener(dialog, this);
                    SharedPreferences prefs = getSharedPreferences("gaming_wall", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("rate_review", true);
                    editor.apply();
                    dialog.dialog.show();
                    dialog.ratingBar.clearAnimation();
                    dialog.ratingBar.setRating(0);
                    dialog.iconView.setImageResource(R.drawable.favorite);
                    dialog.contentView.animate().scaleY(1f).scaleX(1f).rotation(1800).alpha(1f).setDuration(600).setListener(new ShowAnimationListener(dialog)).start();
                }
            }
            backPressedOnce = true;
            Toast.makeText(this, "BACK again to exit", Toast.LENGTH_SHORT).show();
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
        slidingMenu = m2.e_2.b(this, 1, m2.i_2.LEFT, 1);
        slidingMenu.setContentView(R.layout.activity_dash_board);
        slidingMenu.setMenuView(R.layout.sliding_menu);
        init(this);
        j4.m_2.a(this, new o4.b_2() {
            @Override
            public void a(o4.a_2 status) {

            }
        });
        showLoadingDialog();
        // The install date is written only on the first launch, when the stored value is 0. The
        // launch counter grows by one on every creation, and "rate_review" is reset to false each
        // time.
        SharedPreferences prefs = getSharedPreferences("gaming_wall", 0);
        boolean m_optout = false;
        boolean r_review = false;
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("rta_install_date", 0) == 0) {
            editor.putLong("rta_install_date", new Date().getTime());
        }
        editor.putInt("rta_launch_times", prefs.getInt("rta_launch_times", 0) + 1);
        editor.putBoolean("rate_review", r_review);
        editor.apply();

        // apply() updates the in-memory preferences at once, so these reads already see the values
        // just written.
        RatePrompt.installDate = new Date(prefs.getLong("rta_install_date", 0));
        RatePrompt.launchTimes = prefs.getInt("rta_launch_times", 0);
        RatePrompt.optOut = prefs.getBoolean("rta_opt_out", m_optout);

        headerText.setText(getResources().getString(R.string.app_name));
        menuButton = (ImageView) toolbar.findViewById(R.id.iv_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.j(true);
            }
        });
        downloadedButton = (ImageView) toolbar.findViewById(R.id.iv_downloaded);
        downloadedButton.setVisibility(View.VISIBLE);
        downloadedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloaded();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_int);
        retryButton = (TextView) findViewById(R.id.tv_retry);
        noImageText = (TextView) findViewById(R.id.tv_no_img_found);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        menuItems = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            menuItem = new MenuEntry();
            menuItem.iconRes = menuIcons[i];
            menuItem.title = menuTitles[i];
            menuItems.add(menuItem);
        }
        menuRecycler = (RecyclerView) findViewById(R.id.rec_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        menuAdapter = new MenuAdapter(activity, menuItems);
        menuAdapter.clickListener = new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleMenuClick(position);
                if (slidingMenu.getDrawerState() == 8 || slidingMenu.getDrawerState() == 4) {
                    slidingMenu.c(true);
                }
            }
        };
        menuRecycler.setAdapter(menuAdapter);

        loadDashboardData();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDashboardData();
            }
        });
    }

    /**
     * Ignores repeated taps for one second after opening, so a double tap does not start two
     * copies of the screen.
     */
    public void openDownloaded() {
        if (!downloadsOpening) {
            downloadsOpening = true;
            Intent intent = new Intent(activity, DownloadedActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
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
     * Sorts categories by ascending sortOrder.
     */
    public  class MenuOrderComparator implements Comparator {
        @Override
        @SuppressLint("NewApi")
        public int compare(Object o1, Object o2) {
            WallpaperCategory item1 = (WallpaperCategory) o1;
            WallpaperCategory item2 = (WallpaperCategory) o2;
            return Integer.compare(item1.sortOrder, item2.sortOrder);
        }
    }
}
