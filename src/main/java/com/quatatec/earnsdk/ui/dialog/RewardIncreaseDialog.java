package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 奖励到账：显示刚得到的奖励（prizeType 2 为券，其余为金币），监听可为 null。
 */
public class RewardIncreaseDialog extends BaseAppDialog {

    private RewardInfo mRewardInfo;

    public RewardIncreaseDialog(Activity activity, RewardInfo rewardInfo, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        mRewardInfo = rewardInfo;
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
        ((TextView) findViewById(R.id.tvTitle)).setText("恭喜获得");
        ((TextView) findViewById(R.id.tvContent)).setText((mRewardInfo.prizeType == 2 ? "券+" : "金币+") + mRewardInfo.prizeNum);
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
