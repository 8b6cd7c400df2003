/*
 * Completion receiver for one DownloadTask: it ignores broadcasts for other download ids, looks up
 * the task's row in DownloadManager to read its status, unregisters itself from task.context and
 * then reports success or failure to the listener.
 */
package download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Hears the completion of its task's download, unregisters itself and tells the listener whether
 * it succeeded.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public final DownloadTask task;
    public final DownloadListener listener;
    /** Set once the receiver has unregistered itself. */
    public boolean finished;

    public DownloadReceiver(DownloadTask task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an id yields -1 and is ignored like any other foreign id.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != task.downloadId) {
            return;
        }
        Cursor cursor = task.downloadManager.query(new DownloadManager.Query().setFilterById(task.downloadId));
        // An empty cursor, as for a removed download, counts as failure; only STATUS_SUCCESSFUL
        // counts as success.
        boolean success = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                == DownloadManager.STATUS_SUCCESSFUL;
        cursor.close();
        // Unregistered before the listener runs, so no later broadcast reaches this receiver.
        task.context.unregisterReceiver(this);
        finished = true;
        listener.onDownloadFinished(success);
    }
}
