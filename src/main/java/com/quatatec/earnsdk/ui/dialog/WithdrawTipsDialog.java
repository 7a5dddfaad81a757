/*
 * Builds a withdrawal tip on TipDialog with the caller's title and description, a single "知道了"
 * button, and the caller's listener.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提现提示：标题与描述，知道了即关闭
 */
public class WithdrawTipsDialog extends TipDialog {

    public WithdrawTipsDialog(Activity activity, String title, String desc, int type, OnDialogListener listener) {
        super(activity, title, desc, "知道了", listener);
    }
}
