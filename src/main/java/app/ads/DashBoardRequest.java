/*
 * Volley string request for the dashboard that sends a fixed form body: the API password, this
 * app's package name, a fixed category and a cache value.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.apps.gamingwallpaper.ui.DashBoardActivity;

import java.util.HashMap;
import java.util.Map;

public class DashBoardRequest extends StringRequest {
    public final DashBoardActivity activity;

    public DashBoardRequest(DashBoardActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley uses these as the encoded form body for POST and PUT requests; a new map is built
        // on each call.
        Map<String, String> params = new HashMap<>();

        params.put("password", "YOUR_API_PASSWORD");
        params.put("package", activity.getPackageName());
        params.put("category", "GamingWallpaper");
        params.put("cache", "07");

        return params;
    }
}
