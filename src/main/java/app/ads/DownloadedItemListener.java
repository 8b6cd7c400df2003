/*
 * Opens the full-screen viewer for a tapped downloaded image. It passes the tapped position, the
 * whole downloaded list and a source marker, then plays the slide transition. The activity's
 * loading flag blocks further taps until an inline one-second timer clears it.
 */
package app.ads;

import android.content.Intent;
import android.os.CountDownTimer;

import adapter.DownloadedImageAdapter;
import com.apps.gamingwallpaper.R;
import com.apps.gamingwallpaper.ui.DownloadedActivity;
import com.apps.gamingwallpaper.ui.FllScrActivity;

public class DownloadedItemListener implements DownloadedImageAdapter.OnItemClickListener {
    public final DownloadedActivity activity;

    public DownloadedItemListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (!activity.loading) {
            activity.loading = true;

            // The intent is built from the activity's stored activity field, while the launch goes
            // through the activity itself.
            Intent intent = new Intent(activity.activity, FllScrActivity.class);

            intent.putExtra("position", position);
            // The full list is sent so the viewer can use the position against it.
            intent.putExtra("array", activity.downloadedItems);
            intent.putExtra("from", "dwn");

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

            // A 1000 ms countdown with 500 ms ticks; only onFinish matters, and it re-enables
            // taps.
            new CountDownTimer(1000, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    activity.loading = false;
                }
            }.start();
        }
    }
}
