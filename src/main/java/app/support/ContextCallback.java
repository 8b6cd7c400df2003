package app.support;

import android.content.Context;

/**
 * Keeps the target dialog and context; it declares no listener methods itself.
 */
public class ContextCallback implements dialog.AppDialog.Listener {

    public final Context context;
    public final dialog.AppDialog target;

    public ContextCallback(dialog.AppDialog target,  Context context) {
        this.target = target;
        this.context = context;
    }
}
