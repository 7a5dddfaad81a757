/*
 * First guide step: points the finger at the given answer-area position and sends the user to
 * answer; the caller dismisses it.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第一步：指向答题区域，确认进入下一步。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogOneCaiGe extends GuideDialog {

    public GuideDialogOneCaiGe(Activity activity, OnDialogListener onDialogListener, int[] location) {
        super(activity, onDialogListener, "答对题目就能领红包", "去答题", location);
    }
}
