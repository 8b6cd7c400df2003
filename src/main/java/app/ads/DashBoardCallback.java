package app.ads;

import adapter.DashBoardAdapter;
import com.apps.gamingwallpaper.ui.DashBoardActivity;

/**
 * Holds the dashboard so the timer can reach its loading flag.
 */
public class DashBoardCallback implements DashBoardAdapter.Callback {
    public final DashBoardActivity activity;

    public DashBoardCallback(final DashBoardActivity activity) {
        this.activity = activity;
    }
}
