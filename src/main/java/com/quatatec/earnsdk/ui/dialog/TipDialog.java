/*
 * Base prompt used by the simple dialogs. It sets fixed title, content and confirm texts on the
 * tip layout. Its confirm and close buttons each dismiss first and then report to the listener if
 * one was given.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提示弹框：标题、内容与确认按钮，确认（onConfirm），关闭（onClose）；监听可为 null。
 */
public class TipDialog extends BaseAppDialog {

    /**
     * Set once at construction; initView copies them into the views.
     */
    private final String mTitle;
    private final String mContent;
    private final String mConfirm;

    public TipDialog(Activity activity, String title, String content, String confirm, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        mTitle = title;
        mContent = content;
        mConfirm = confirm;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        ((TextView) findViewById(R.id.tvContent)).setText(mContent);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(mConfirm);
        // With a null listener, both buttons just dismiss.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onConfirm(this);
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onClose(this);
            }
        });
    }
}
