package model;

/**
 * A wallpaper of a category; a higher rank sorts first.
 */
public class Wallpaper extends ImageItem {
    /**
     * The URL that NativeAdAdapter loads into the grid cell with Glide.
     */
    public String image;
    public int rank;
}
