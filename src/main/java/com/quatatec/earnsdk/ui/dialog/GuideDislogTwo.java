/*
 * Guide step announcing the newcomer red packet with no finger shown; confirm is reported and the
 * caller closes the dialog.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第二步：新人红包，确认领取。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDislogTwo extends GuideDialog {

    public GuideDislogTwo(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener, "恭喜获得新人红包", "立即领取", null);
    }
}
