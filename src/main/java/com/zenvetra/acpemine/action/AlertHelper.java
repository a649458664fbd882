package com.zenvetra.acpemine.action;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows a dialog with confirm and cancel buttons that call the listener. */
public class AlertHelper {
    /** confirmText is optional: null shows "OK". */
    public static void show(Activity activity, String title, String message, String confirmText,
                            final DialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : "OK", (d, w) -> listener.onConfirm())
                .setNegativeButton("Cancel", (d, w) -> listener.onCancel())
                .show();
    }
}
