/*
 * Dialog click listener that requests one runtime permission for activity; the answer comes back
 * to the activity's onRequestPermissionsResult with requestCode.
 */
package base;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Asks for one permission when its rationale dialog is accepted.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String permission;
    public final int requestCode;

    public PermissionRequestListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any button this listener is set on starts the
        // request.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
