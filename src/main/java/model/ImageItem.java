package model;

import java.io.Serializable;

/**
 * An image the full-screen viewer pages through: where to fetch it and, once saved, its file.
 */
public class ImageItem implements Serializable {
    /**
     * Subclasses inherit Serializable, so their fields must be serializable too.
     */
    public String downloadUrl;
    public String filePath;
}
