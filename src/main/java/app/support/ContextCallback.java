/*
 * Pairs a rating dialog with a context as that dialog's listener type, and declares no methods of
 * its own.
 */
package app.support;

import android.content.Context;

public class ContextCallback implements dialog.RatingDialog.Listener {

    public final Context context;
    public final dialog.RatingDialog target;

    public ContextCallback(dialog.RatingDialog target,  Context context) {
        this.target = target;
        this.context = context;
    }
}
