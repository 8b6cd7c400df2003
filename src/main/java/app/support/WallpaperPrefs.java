package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {

    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;


    public WallpaperPrefs(Context context) {
        // Private preferences file, shared by every instance.
        prefs = context.getSharedPreferences("gaming_wall", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    public String getGnId() {
        // Returns an empty string, never null, for a missing key.
        return prefs.getString("gnId","");
    }


    public String getListType() {
        return prefs.getString("nType","");
    }
}
