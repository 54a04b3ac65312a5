/*
 * Keeps at most one non-cancelable spinner dialog in a static field. Showing a spinner always
 * dismisses the previous one first, and dismiss clears the field so that a later call starts
 * fresh.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dorronor.shbstaff.R;

/**
 * The one loading spinner shown while a request runs; a new one replaces the old.
 */
public class CustomLoadingIndicatorDialog {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        // A finishing activity can't host a new window, so nothing is shown and the field stays
        // null after the dismiss above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
