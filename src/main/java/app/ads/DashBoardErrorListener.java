/*
 * Closes the dashboard's loading dialog when its Volley request fails; the error itself is not
 * reported.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.gamingwallpaper.ui.DashBoardActivity;

public class DashBoardErrorListener implements Response.ErrorListener {
    public final DashBoardActivity activity;

    public DashBoardErrorListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        activity.loadingDialogBuilder.dismiss();
    }
}
