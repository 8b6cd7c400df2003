// The host's missing class: Robolectric 4.18.1's own WallpaperManager shadow names this SDK 36
// class, which android-all 15 does not hold; it is empty so that the shadow loads.
package android.app.wallpaper;

/**
 * The package and class name must match exactly, or the shadow still fails to load.
 */
public class WallpaperDescription {
}
