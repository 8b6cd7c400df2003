/*
 * Global-layout listener that removes itself from its observer on its first call, so it runs once.
 * It then passes the result of createMask on the layout's mask field to applyMask.
 */
package app.support;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.apps.gamingwallpaper.utils.MaskableFrameLayout;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaskableFrameLayout layout;
    public final ViewTreeObserver observer;

    public MaskLayoutListener(MaskableFrameLayout layout, ViewTreeObserver observer) {
        this.layout = layout;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // The observer captured at construction may have been replaced since then. A dead observer
        // throws on removal, so the view's current observer is used instead.
        ViewTreeObserver viewTreeObserver = observer;
        if (!viewTreeObserver.isAlive()) {
            viewTreeObserver = layout.getViewTreeObserver();
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            Log.d("MaskableFrameLayout", "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }
        layout.applyMask(layout.createMask(layout.mask));
    }
}
