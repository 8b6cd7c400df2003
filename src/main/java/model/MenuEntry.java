package model;

/**
 * A side-menu row: a local icon, or an image and the link it opens.
 */
public class MenuEntry {
    public String title;
    /**
     * An Android resource id. It is not used when the row shows an image instead.
     */
    public int iconRes;
    public String image;
    public String link;
}
