/*
 * Volley string request whose form body is always empty; the activity argument is accepted but not
 * kept.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.apps.gamingwallpaper.ui.DashBoardActivity;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsRequest extends StringRequest {
    public EmptyParamsRequest(DashBoardActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
