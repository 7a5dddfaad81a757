package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 成语答对了：显示奖励，确认翻倍领取（onConfirm），关闭（onClose）。
 */
public class ChengyuCorrectDialog extends BaseAppDialog {

    private int mPrizeNum;

    public ChengyuCorrectDialog(Activity activity, int prizeNum, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        mPrizeNum = prizeNum;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("回答正确");
        ((TextView) findViewById(R.id.tvContent)).setText("金币+" + mPrizeNum);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("翻倍领取");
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
