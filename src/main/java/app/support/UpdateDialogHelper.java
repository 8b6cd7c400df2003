/*
 * Shows a cancellable, untitled dialog with a caller-supplied title and message. When the title
 * equals the localized update string, a second button opens the app's store listing and the
 * dismiss button reads "later". For any other title, only an OK button is shown. Both buttons
 * close the dialog.
 */
package app.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.apps.gamingwallpaper.R;

public class UpdateDialogHelper {


    public static void showUpdateDialog(Context context, String msg, String title) {


        // Inflated with no parent, so the root's XML layout parameters are dropped.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);


        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.LangDialog);

        TextView dial_title = sheetView.findViewById(R.id.dial_title);
        TextView dial_msg = sheetView.findViewById(R.id.dial_msg);
        TextView dial_dismiss = sheetView.findViewById(R.id.dial_dismiss);
        TextView dial_now = sheetView.findViewById(R.id.dial_now);

        // The match is exact against the current locale's string, so callers must pass that
        // resource text to get the update variant.
        if (title.equals(context.getResources().getString(R.string.update))) {
            dial_now.setVisibility(View.VISIBLE);
        } else {
            dial_now.setVisibility(View.GONE);
        }

        if (title.equals(context.getResources().getString(R.string.update))) {
            dial_dismiss.setText(context.getResources().getString(R.string.upd_later));
        } else {
            dial_dismiss.setText(context.getResources().getString(R.string.label_ok));
        }


        dial_title.setText(title);
        dial_msg.setText(msg);
        dial_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.equals(context.getResources().getString(R.string.update))) {
                    // The URL is built from the running package name, so it follows whatever
                    // package the app is installed as.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                dialog.dismiss();
            }
        });
        dial_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.setContentView(sheetView);
        dialog.show();

    }
}
