/*
 * Base activity for screens with a bottom banner and shared dialogs. After a subclass sets its
 * layout and calls init, which wires the toolbar and creates the preferences wrapper, loadBannerAd
 * reads the stored network choice. It then either adds a Facebook banner or builds an AdMob banner
 * sized to the screen in dp. A failed AdMob load goes to BannerAdListener, which adds the Facebook
 * banner as well. The class also offers a non-cancelable loading HUD, a network check and a
 * message dialog whose button can open the store page.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.gamingwallpaper.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.support.WallpaperPrefs;
import widget.ProgressHud;

public class BannerAdActivity extends AppCompatActivity {
    /**
     * Null until showLoadingDialog runs; each call replaces it with a new HUD.
     */
    public ProgressHud loadingDialogBuilder;

    /**
     * Dismissed in onStop if showing; no method here assigns it, so it may stay null.
     */
    public AlertDialog dialog;
    public Toolbar toolbar;
    public TextView headerText;
    public Activity activity;
    public Activity currentActivity;

    public WallpaperPrefs prefs;

    public com.facebook.ads.AdView fbAdView;
    public AdView adMobView;
    /**
     * Must be assigned before loadBannerAd or loadFacebookBanner runs, because both add their ad
     * view to it.
     */
    public LinearLayout adContainer;

    public void loadBannerAd() {

        // Stored value "f" selects Facebook; any other value, including the empty default when the
        // key is missing, selects AdMob.
        if (prefs.preferences.getString("bType", "").equals("f")) {
            loadFacebookBanner();

        } else {
            // Initialization is started but not awaited, and its listener does nothing, so the
            // request below goes out right away.
            MobileAds.initialize(this, new AdInitListener(this));

            adMobView = new AdView(this);
            adMobView.setAdUnitId(prefs.preferences.getString("gbId", ""));
            // On load failure this listener calls loadFacebookBanner, which adds a second view to
            // the same container.
            adMobView.setAdListener(new BannerAdListener(this));
            adContainer.addView(adMobView);

            final AdRequest adRequest = new AdRequest.Builder().build();

            //Math
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            // Screen width in dp, truncated: 1080 px at density 2.625 gives 411.
            int adwidth = (int) (outMetrics.widthPixels / density);

            AdSize adSize;

            Context applicationContext = getApplicationContext();
            // Falls back to the activity itself when no application context is available.
            if (applicationContext == null) {
                applicationContext = this;
            }
            Resources resources = applicationContext.getResources();
            DisplayMetrics displayMetrics;
            int height = -1;
            // Height in dp, rounded; it stays -1 if the resources, metrics or configuration are
            // missing, and that makes the size invalid below.
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
                height = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            }
            int maxHeight;
            int adHeight;
            if (height == -1) {
                adSize = AdSize.INVALID;
            } else {

                // Banner height follows the width, capped at 15% of the screen height and at least 50
                maxHeight = Math.min(90, Math.round(0.15f * height));
                // Width bands: above 655 the 728x90 ratio is scaled, above 632 the height is fixed
                // at 81, above 526 the 468x60 ratio is scaled, above 432 it is fixed at 68, and
                // otherwise the 320x50 ratio is scaled. Example: width 411 and height 846 give
                // maxHeight min(90, 127) = 90 and adHeight round(411 / 320 * 50) = 64, so the size
                // is 411x64. Width 800 gives 99, which is cut to 90.
                if (adwidth > 655) {
                    adHeight = Math.round((adwidth / 728f) * 90f);
                } else if (adwidth > 632) {
                    adHeight = 81;
                } else if (adwidth > 526) {
                    adHeight = Math.round((adwidth / 468f) * 60f);
                } else if (adwidth > 432) {
                    adHeight = 68;
                } else {
                    adHeight = Math.round((adwidth / 320f) * 50f);
                }

                adSize = new AdSize(adwidth, Math.max(Math.min(adHeight, maxHeight), 50));
            }

            // The size has to be set before loadAd is called below.
            adMobView.setAdSize(adSize);

            //Math End

            adMobView.loadAd(adRequest);

        }
    }

    /**
     * Builds a fixed 50-high Facebook banner from the placement id stored under "fbId"; it runs
     * directly or as the fallback after an AdMob failure.
     */
    public void loadFacebookBanner() {

        fbAdView = new com.facebook.ads.AdView(this, prefs.preferences.getString("fbId", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        adContainer.addView(fbAdView);

        fbAdView.loadAd();
    }

    /**
     * Needs the layout set first, since it looks up R.id.toolbar. Both activity fields get the
     * same reference, and prefs is created here, so loadBannerAd must come after this call.
     */
    public void init(Activity activity){
        this.activity = activity;
        this.currentActivity = activity;

        prefs = new WallpaperPrefs(activity);

        toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        // Hides the default title, which AppCompat would set again after onCreate; the header text
        // view in the toolbar is used instead.
        toolbar.setTitle("");
        getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);

        headerText = toolbar.findViewById(R.id.tv_headerText);
    }

    /**
     * Creates a new HUD and configures it. The dialog is made non-cancelable so the back key
     * cannot close it, which leaves dismissal to the caller.
     */
    public void showLoadingDialog() {
        loadingDialogBuilder = new ProgressHud(this);
        loadingDialogBuilder.setMode(1);
        loadingDialogBuilder.dimAmount = 0.5F;

        loadingDialogBuilder.dialog.setCancelable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers screens where dialog was never set.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }


    /**
     * Returns true when an active network exists and is connected or connecting, and false when
     * there is none.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;

        //First, check connectivity
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conMgr.getActiveNetworkInfo();

        if (net != null && net.isConnectedOrConnecting() ) {
            isConnected = true;
        }

        return isConnected;
    }

    /**
     * Shows a titleless dialog built from dialog_common with the given title and message. Tapping
     * the dismiss view closes it; if the title equals the update string, it first opens this app's
     * store page, built from the package name.
     */
    public void showMessageDialog(final Context context, String message, final String title, boolean backPress) {

        final Dialog alert;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

        alert = new Dialog(context);
        alert.setCancelable(true);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own drawing shows.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.getWindow().setWindowAnimations(R.style.LangDialog);

        TextView dial_title = view.findViewById(R.id.dial_title);
        TextView dial_message = view.findViewById(R.id.dial_msg);
        TextView dial_dismiss = view.findViewById(R.id.dial_dismiss);

        dial_title.setText(title);
        dial_message.setText(message);

        dial_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title text is the only thing that marks this dialog as an update prompt.
                if (title.equals(context.getResources().getString(R.string.update))) {

                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    context.startActivity(goToMarket);
                }

                alert.dismiss();

            }
        });

        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        alert.setContentView(view);
        alert.show();

    }
}
