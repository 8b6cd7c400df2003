/*
 * Clears the dashboard's loading flag when the countdown ends, so category taps work again; ticks
 * do nothing, and start must be called for it to run.
 */
package app.ads;

import android.os.CountDownTimer;

public class DashBoardTimer extends CountDownTimer {
    public final DashBoardCallback owner;

    public DashBoardTimer(DashBoardCallback dashBoardCallback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = dashBoardCallback;
    }

    @Override
    public void onFinish() {
        owner.activity.loading = false;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
