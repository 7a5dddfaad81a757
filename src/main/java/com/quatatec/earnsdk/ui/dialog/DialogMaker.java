/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses the old
 * one. The dialog can't be cancelled by the user, so it stays until dismissProgressDialog runs.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds the one progress dialog shown while a request runs.
 */
public class DialogMaker {

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Activity activity) {
        // Calling this twice in a row replaces the first dialog rather than stacking two.
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(activity);
        sProgressDialog.setMessage("加载中...");
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so later dismiss calls do
        // nothing.
        sProgressDialog = null;
    }
}
