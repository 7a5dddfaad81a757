/*
 * Guide step with no finger position that offers going to login; confirm is reported and the
 * caller closes the dialog.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第四步：登录后即可提现，确认去登录。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogFour extends GuideDialog {

    public GuideDialogFour(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener, "登录后即可提现", "去登录", null);
    }
}
