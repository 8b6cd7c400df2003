package download;

import android.app.DownloadManager;
import android.content.Context;

/**
 * One image download: what to fetch, the file name to save it under, and its DownloadManager id.
 */
public class DownloadTask {
    public final Context context;
    public final String url;
    public final String fileName;
    /**
     * DownloadReceiver queries downloadManager and matches broadcasts by downloadId, so both must
     * be set before it registers.
     */
    public DownloadManager downloadManager;
    public long downloadId;

    public DownloadTask(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }
}
