/*
 * Stores a string in shared preferences; apply writes asynchronously and reports no result.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefUtils {
    public static void saveString(final SharedPreferences sharedPreferences, final String key,
                                  final String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
