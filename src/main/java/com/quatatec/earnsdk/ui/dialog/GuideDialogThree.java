/*
 * Guide step that points the finger at the given balance position and offers withdrawal; the
 * caller must dismiss it on confirm.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第三步：指向余额区域，确认去提现。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogThree extends GuideDialog {

    public GuideDialogThree(Activity activity, OnDialogListener onDialogListener, int[] locationGold) {
        super(activity, onDialogListener, "金币可以提现到微信", "去提现", locationGold);
    }
}
