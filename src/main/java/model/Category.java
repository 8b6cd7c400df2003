package model;

import java.io.Serializable;

/**
 * A wallpaper category: its sort position, title, server key and the base URL of its images.
 */
public class Category implements Serializable {
    /**
     * Serializable, so any field added here must be serializable too.
     */
    public int position;
    public String title;
    public String key;
    public String url;
}
