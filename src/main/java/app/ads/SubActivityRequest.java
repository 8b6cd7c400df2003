/*
 * Volley string request for one category's items that sends a form body with the API password,
 * this app's package name, the activity's category key and a fixed cache value. The body is built
 * each time Volley asks for it.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.apps.gamingwallpaper.ui.SubActivity;

import java.util.HashMap;
import java.util.Map;

public class SubActivityRequest extends StringRequest {
    public final SubActivity activity;

    public SubActivityRequest(SubActivity activity, int method, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("password", "YOUR_API_PASSWORD");
        params.put("package", activity.getPackageName());
        // The activity's category must be set before the request runs, because getParams reads its
        // key.
        params.put("category", activity.category.key);
        // This cache value differs from the dashboard request's "07".
        params.put("cache", "08");

        return params;
    }
}
