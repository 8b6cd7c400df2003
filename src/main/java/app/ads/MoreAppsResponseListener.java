/*
 * Turns the more-apps JSON response into drawer menu entries. When the status is "Success", it
 * adds a header entry and then one entry per listed app other than this one. Each entry's link is
 * the shared url prefix plus the app's package. It then builds a new MenuAdapter over the
 * activity's menu list, attaches DrawerCallback and sets the adapter on the drawer's RecyclerView.
 * Other statuses change nothing.
 */
package app.ads;

import wallpaper.ui.MenuAdapter;
import com.android.volley.Response;
import com.apps.gamingwallpaper.ui.DashBoardActivity;
import model.MenuEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsResponseListener implements Response.Listener {
    public final DashBoardActivity activity;

    public MoreAppsResponseListener(final DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object o) {
        try {
            JSONObject jObj = new JSONObject((String) o);

            // optString returns an empty string for a missing status, so a malformed body skips
            // the block instead of throwing.
            if (jObj.optString("status").equals("Success")) {

                activity.menuItem = new MenuEntry();
                activity.menuItem.title = "MORE APPS BY DEVELOPER";
                activity.menuItems.add(activity.menuItem);

                String url = jObj.optString("url");
                // Throws if "apps" is missing; the catch then prints the trace after the header
                // entry has already been added.
                JSONArray jsonarray = jObj.getJSONArray("apps");

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    // Skips the entry whose package matches this app, so it is never listed among
                    // the other apps.
                    if (!jsonobject.optString("pack").equals(activity.activity.getPackageName())) {
                        activity.menuItem = new MenuEntry();

                        activity.menuItem.image = jsonobject.optString("thumb");
                        activity.menuItem.title = jsonobject.optString("name");
                        activity.menuItem.link = url + jsonobject.optString("pack");

                        activity.menuItems.add(activity.menuItem);
                    }
                }

                // A new adapter is built on each successful response over the whole menuItems
                // list, including any entries added earlier.
                activity.menuAdapter = new MenuAdapter(activity.activity, activity.menuItems);
                activity.menuAdapter.listener = new DrawerCallback(this);
                activity.menuRecycler.setAdapter(activity.menuAdapter);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
