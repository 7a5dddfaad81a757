/*
 * Startup push-permission prompt that reuses NoticePushDialog unchanged, with the same texts and
 * the same confirm and close meanings.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 启动时的推送权限提示，与 NoticePushDialog 相同：确认去设置（onConfirm），关闭（onClose）。
 */
public class StartPushDialog extends NoticePushDialog {

    public StartPushDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }
}
