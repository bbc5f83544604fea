/*
 * Keeps at most one progress dialog open: show() dismisses the previous dialog before it opens a
 * new one.
 */
package com.example.jiayin.tools;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog shown while data loads. */
public class LoadDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true);
    }

    public static void dismiss() {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // A failed dismiss is only logged; the reference is still cleared, so the next show()
            // starts fresh.
            e.printStackTrace();
        }
        dialog = null;
    }
}
