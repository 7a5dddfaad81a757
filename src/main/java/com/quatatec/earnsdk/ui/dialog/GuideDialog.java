/*
 * Base for the beginner guide steps: a full-screen, non-cancelable dialog whose confirm button
 * reports onConfirm without dismissing, so each caller must close it. Subclasses only pass the
 * texts and an optional finger position.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导：全屏，提示与确认按钮，有位置时手指指向该位置。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialog extends BaseAppDialog {

    private final String mContent;
    private final String mConfirm;
    /**
     * Either null, or holding at least an x and a y value used as pixel offsets for the finger.
     */
    private final int[] mLocation;

    public GuideDialog(Activity activity, OnDialogListener onDialogListener, String content, String confirm, int[] location) {
        super(activity, onDialogListener);
        mContent = content;
        mConfirm = confirm;
        mLocation = location;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void initView() {
        // With back press disabled, the confirm button is the only way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvContent)).setText(mContent);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(mConfirm);
        // The listener is called without a null check, so every guide needs one.
        tvConfirm.setOnClickListener(v -> mOnDialogListener.onConfirm(this));
        if (mLocation != null) {
            // The finger points at the on-screen position the page measured.
            View ivFinger = findViewById(R.id.ivFinger);
            ivFinger.setVisibility(View.VISIBLE);
            // Offsets apply from the finger's layout position: {200, 600} moves it 200 right and
            // 600 down. With a null location its visibility stays as the layout declares.
            ivFinger.setTranslationX(mLocation[0]);
            ivFinger.setTranslationY(mLocation[1]);
        }
    }
}
