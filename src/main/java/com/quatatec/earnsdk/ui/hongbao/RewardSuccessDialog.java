/*
 * A TipDialog titled "领取成功" with an "好的" button and no listener. For example, gold 20 shows
 * "+20金币".
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;

import com.quatatec.earnsdk.ui.dialog.TipDialog;

/**
 * 奖励领取成功：显示获得的金币
 */
public class RewardSuccessDialog extends TipDialog {

    public RewardSuccessDialog(Activity activity, int gold) {
        super(activity, "领取成功", "+" + gold + "金币", "好的", null);
    }
}
