/*
 * Volley error listener that ignores failures; its constructor ignores the activity.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.gamingwallpaper.ui.DashBoardActivity;

public class NoOpErrorListener implements Response.ErrorListener {
	public NoOpErrorListener(final DashBoardActivity activity) {
	}

	@Override
    public void onErrorResponse(final VolleyError volleyError) {
    }
}
