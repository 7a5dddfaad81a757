package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 翻倍奖励到账：确认（onConfirm），关闭（onClose）。
 */
public class ChengyuDoubleDialog extends BaseAppDialog {

    private int mPrizeNum;

    public ChengyuDoubleDialog(Activity activity, int prizeNum, OnDialogListener onDialogListener) {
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
        ((TextView) findViewById(R.id.tvTitle)).setText("翻倍成功");
        ((TextView) findViewById(R.id.tvContent)).setText("金币+" + mPrizeNum);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("好的");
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
