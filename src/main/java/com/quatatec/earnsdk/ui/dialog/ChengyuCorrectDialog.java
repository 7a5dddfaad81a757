/*
 * Correct-idiom prompt on TipDialog that shows the prize (prizeNum 20 gives 金币+20), with confirm
 * offering to double it.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 成语答对了：显示奖励，确认翻倍领取（onConfirm），关闭（onClose）。
 */
public class ChengyuCorrectDialog extends TipDialog {

    public ChengyuCorrectDialog(Activity activity, int prizeNum, OnDialogListener onDialogListener) {
        super(activity, "回答正确", "金币+" + prizeNum, "翻倍领取", onDialogListener);
    }
}
