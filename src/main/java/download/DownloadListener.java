package download;

/**
 * Told when a download has ended.
 */
public interface DownloadListener {
    void onDownloadFinished(boolean success);
}
