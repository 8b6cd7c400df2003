/*
 * Start screen that writes a resource default for every ad unit id preference still empty, then
 * shows the start button after a three-second countdown. On first creation it adds FbAdFragment or
 * GbAdFragment, picked by "spnType", into a hidden placeholder. That placeholder is made visible
 * when the fragment calls back with success or error. Tapping start opens DashBoardActivity once
 * and finishes the splash.
 */
package com.apps.gamingwallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.BannerAdActivity;
import app.ads.PrefUtils;

import com.apps.gamingwallpaper.R;

import fragments.FbAdFragment;
import fragments.GbAdFragment;

public class SplashActivity extends BannerAdActivity implements FbAdFragment.Listener, GbAdFragment.Listener {
    public CountDownTimer timer;
    public TextView startButton;
    public boolean started = false;

    public FrameLayout adPlaceholder;
    public GbAdFragment gbAdFragment;
    public FbAdFragment fbAdFragment;

    @Override
    public void onBackPressed() {
        // Cancelling first keeps onFinish from animating the start button after the screen is
        // left.
        timer.cancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        init(this);
        showLoadingDialog();
        headerText.setText(getString(R.string.app_name));

        // Each default is written only when the stored id is empty, so ids saved from the
        // configuration response are kept and ids it saved as empty are refilled.
        if (prefs.preferences.getString("gbId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "gbId", getResources().getString(R.string.bnr));
        if (prefs.preferences.getString("gbmrId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "gbmrId", getResources().getString(R.string.mr_ban));
        if (prefs.preferences.getString("fbId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "fbId", getResources().getString(R.string.f_bnr));
        if (prefs.preferences.getString("fbmrId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "fbmrId", getResources().getString(R.string.f_mbnr));
        if (prefs.preferences.getString("AppOpenId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "AppOpenId", getResources().getString(R.string.g_app_open_id));
        if (prefs.preferences.getString("gSpnId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "gSpnId", getResources().getString(R.string.g_sp_ntv_id));
        if (prefs.preferences.getString("fSpnId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "fSpnId", getResources().getString(R.string.spntv));
        if (prefs.preferences.getString("fnId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "fnId", getResources().getString(R.string.f_ntv));
        if (prefs.getGnId().equals(""))
            PrefUtils.saveString(prefs.preferences, "gnId", getResources().getString(R.string.ntv));
        if (prefs.preferences.getString("fiId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "fiId", getResources().getString(R.string.f_int));
        if (prefs.preferences.getString("giId", "").equals(""))
            PrefUtils.saveString(prefs.preferences, "giId", getResources().getString(R.string.inter));

        startButton = findViewById(R.id.tv_start);

        startButton.setOnClickListener(v -> {
            // started makes repeated taps, before finish() takes effect, open the dashboard only
            // once.
            if (!started) {
                started = true;
                Intent intent = new Intent(activity, DashBoardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Stays hidden until one of the ad fragments calls showAdPlaceholder or
        // showAdPlaceholderOnError.
        adPlaceholder.setVisibility(View.GONE);

        // The timer runs 3000 ms with unused 1000 ms ticks; only onFinish acts, sliding the start
        // button in after three seconds.
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                startButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up_in));
                startButton.setVisibility(View.VISIBLE);
            }
        }.start();

        // On recreation the fragment manager restores the fragment added earlier, so adding one
        // here again would stack a second. The two fragment fields stay null in that case.
        if (savedInstanceState == null) {
            // Any value other than "f", including an empty one, selects GbAdFragment.
            if (prefs.preferences.getString("spnType", "").equals("f")) {
                fbAdFragment = new FbAdFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fl_adplaceholder, fbAdFragment)
                        .commit();
            } else {
                gbAdFragment = new GbAdFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fl_adplaceholder, gbAdFragment)
                        .commit();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Leaving through the start button calls finish(), not onBackPressed, so the timer is
        // cancelled here too.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void showAdPlaceholder() {
        adPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdPlaceholderOnError() {
        // A failed ad shows the placeholder just as a loaded one does.
        adPlaceholder.setVisibility(View.VISIBLE);
    }
}
