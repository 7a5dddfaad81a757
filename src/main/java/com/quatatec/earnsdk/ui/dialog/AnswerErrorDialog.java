/*
 * Wrong-answer prompt built on TipDialog with revive wording: confirm means revive, and close
 * moves on.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 答错了：确认复活（onConfirm），关闭进入下一题（onClose）。
 */
public class AnswerErrorDialog extends TipDialog {

    public AnswerErrorDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, "回答错误", "复活后可继续挑战", "立即复活", onDialogListener);
    }
}
