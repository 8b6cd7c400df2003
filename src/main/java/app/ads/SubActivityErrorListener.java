/*
 * Closes the sub screen's loading dialog when its Volley request fails; the error itself goes
 * unused.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.gamingwallpaper.ui.SubActivity;

public class SubActivityErrorListener implements Response.ErrorListener {
    public final SubActivity activity;

    public SubActivityErrorListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        activity.loadingDialogBuilder.dismiss();
    }
}
