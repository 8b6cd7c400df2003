package model;

/**
 * A saved image; order is the timestamp its file name starts with.
 */
public class DownloadedImage extends ImageItem {
    /**
     * A larger order means a later file-name timestamp, so sorting by it sorts by that time.
     */
    public long order;
    public String imageUrl;
    public String thumbUrl;
}
