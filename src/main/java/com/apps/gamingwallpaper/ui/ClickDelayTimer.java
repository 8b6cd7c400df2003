package com.apps.gamingwallpaper.ui;

import android.os.CountDownTimer;

/**
 * Lets the category screen open the viewer again once the countdown ends.
 */
public class ClickDelayTimer extends CountDownTimer {
    public final AdapterClickListener owner;

    public ClickDelayTimer(AdapterClickListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Only the end matters: clearing launching lets the next tap open the viewer again.
     */
    @Override
    public void onFinish() {
        owner.activity.launching = false;
    }
}
