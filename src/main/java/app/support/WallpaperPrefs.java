/*
 * Reads two strings from the app's private preferences file "gaming_wall". Each getter returns an
 * empty string when its key has never been stored.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {

    public SharedPreferences preferences;


    public WallpaperPrefs(Context context) {
        preferences = context.getSharedPreferences("gaming_wall", Context.MODE_PRIVATE);
    }

    public String getGnId() {
        return preferences.getString("gnId","");
    }


    public String getListType() {
        return preferences.getString("nType","");
    }
}
