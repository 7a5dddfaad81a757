/*
 * Network failure prompt on TipDialog: confirm means reload and close just dismisses, each
 * reported to the listener when one is given.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 网络错误：确认重新加载（onConfirm），关闭（onClose）。
 */
public class NetErrorDialog extends TipDialog {

    public NetErrorDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, "网络异常", "网络连接失败，请检查网络后重试", "重新加载", onDialogListener);
    }
}
