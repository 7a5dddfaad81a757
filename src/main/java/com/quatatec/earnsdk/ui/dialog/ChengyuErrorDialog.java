/*
 * Reuses AnswerErrorDialog unchanged, so a wrong idiom answer shows the same texts with the same
 * confirm and close meanings.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 成语答错了，与 AnswerErrorDialog 相同：确认复活（onConfirm），关闭进入下一题（onClose）。
 */
public class ChengyuErrorDialog extends AnswerErrorDialog {

    public ChengyuErrorDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }
}
