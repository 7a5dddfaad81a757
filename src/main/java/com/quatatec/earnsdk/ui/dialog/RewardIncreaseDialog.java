/*
 * Reward notice on TipDialog: prizeType 2 labels the amount as tickets and any other type as gold,
 * so type 1 with 50 gives 金币+50. rewardInfo must be non-null.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;

import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 奖励到账：显示刚得到的奖励（prizeType 2 为券，其余为金币），监听可为 null。
 */
public class RewardIncreaseDialog extends TipDialog {

    public RewardIncreaseDialog(Activity activity, RewardInfo rewardInfo, OnDialogListener onDialogListener) {
        super(activity, "恭喜获得", (rewardInfo.prizeType == 2 ? "券+" : "金币+") + rewardInfo.prizeNum, "好的", onDialogListener);
    }
}
