/*
 * A TipDialog with fixed wording: title "提现", the line that coins can be withdrawn to WeChat, and
 * a "知道了" button that reports to the given listener.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提现引导弹窗。ChengyuFragment 只声明了这个类型的字段，没有打开它。
 */
public class WithdrawalGuidanceDialog extends TipDialog {

    public WithdrawalGuidanceDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, "提现", "金币可以提现到微信", "知道了", onDialogListener);
    }
}
