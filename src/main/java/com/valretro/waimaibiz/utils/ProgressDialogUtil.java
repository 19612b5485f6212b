package com.valretro.waimaibiz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.valretro.waimaibiz.R;

/**
 * The one "please wait" dialog shown while a request runs; showing it again replaces the earlier
 * one, and dismiss() closes whichever is up.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    /**
     * Needs an activity context; nothing is shown for a null context or a finishing activity.
     */
    public static void showProgressDialog(Context context) {
        // The earlier dialog is closed first, so none stays open without a reference.
        dismiss();
        // Showing on a finishing activity's window would throw BadTokenException.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.请稍等));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog went with it.
            }
            // Cleared even when dismiss threw, so the next call starts fresh.
            progressDialog = null;
        }
    }
}
