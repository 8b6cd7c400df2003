package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.support.ContextCallback;

import com.apps.gamingwallpaper.R;

/**
 * Asks the user to rate the app. Any rating opts out of later prompts; four or five stars open the
 * store page.
 */
public class RatingDialog {
    public final Dialog dialog;
    public final View contentView;
    public final RatingBar ratingBar;
    public final ImageView iconView;
    public Listener listener;

    public RatingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        // Starts hidden and shrunk; the caller animates it in.
        contentView.setScaleX(0f);
        contentView.setScaleY(0f);
        contentView.setAlpha(0f);
        ratingBar = contentView.findViewById(R.id.rb_rating);
        iconView = contentView.findViewById(R.id.iv_rating_icon);
        dialog.setContentView(contentView);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Only a user's touch counts, so setting the rating in code neither opts out nor opens
            // the store.
            if (!fromUser) {
                return;
            }
            // Written before the store opens, so later prompts stay off even if opening it fails.
            context.getSharedPreferences("gaming_wall", Context.MODE_PRIVATE).edit().putBoolean("rta_opt_out", true).apply();
            if (rating >= 4) {
                // listener must be set to a ContextCallback before the user rates; the store is
                // opened from its context.
                Context owner = ((ContextCallback) listener).context;
                owner.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
            }
            dialog.dismiss();
        });
    }

    /**
     * Holds what the dialog needs from its owner.
     */
    public interface Listener {
    }
}
