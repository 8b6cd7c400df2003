package widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading dialog: a spinner over the dimmed screen.
 */
public class ProgressHud {
    public final Dialog dialog;
    public float dimAmount;

    public ProgressHud(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the spinner shows over the dimmed screen and no
        // dialog frame is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
    }

    /**
     * Mode 1 is the spinning indicator, the only one there is.
     */
    public void setMode(int mode) {
    }

    public void show() {
        // The dim is read at each show, so a change to dimAmount applies from the next show; left
        // unset it is 0, which means no dimming.
        dialog.getWindow().setDimAmount(dimAmount);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
