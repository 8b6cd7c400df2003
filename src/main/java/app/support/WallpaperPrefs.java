package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {

    public SharedPreferences prefs;


    public WallpaperPrefs(Context context) {
        // Private preferences file, shared by every instance.
        prefs = context.getSharedPreferences("gaming_wall", Context.MODE_PRIVATE);
    }

    public String getGnId() {
        // Returns an empty string, never null, for a missing key.
        return prefs.getString("gnId","");
    }


    public String getNType() {
        return prefs.getString("nType","");
    }
}
