package dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the rating dialog's content upright once its spin-in ends.
 */
public class ShowAnimationListener extends AnimatorListenerAdapter {
    public final RatingDialog dialog;

    public ShowAnimationListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the content is upright either way.
        dialog.contentView.setRotation(0f);
    }
}
