/*
 * Double-reward notice on TipDialog that shows the credited gold (40 gives 金币+40) with a plain
 * acknowledge button.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 翻倍奖励到账：确认（onConfirm），关闭（onClose）。
 */
public class ChengyuDoubleDialog extends TipDialog {

    public ChengyuDoubleDialog(Activity activity, int prizeNum, OnDialogListener onDialogListener) {
        super(activity, "翻倍成功", "金币+" + prizeNum, "好的", onDialogListener);
    }
}
