/*
 * Notification permission prompt on TipDialog: confirm leads to enabling notifications and close
 * dismisses, both reported to the listener.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提示打开通知权限：确认去设置（onConfirm），关闭（onClose）。
 */
public class NoticePushDialog extends TipDialog {

    public NoticePushDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, "开启通知", "打开通知，红包到账第一时间提醒", "去开启", onDialogListener);
    }
}
