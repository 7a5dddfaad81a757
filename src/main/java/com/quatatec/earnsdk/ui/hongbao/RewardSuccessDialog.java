package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;

/**
 * 奖励领取成功：显示获得的金币
 */
public class RewardSuccessDialog extends BaseAppDialog {

    private final int mGold;

    public RewardSuccessDialog(Activity activity, int gold) {
        super(activity, null);
        mGold = gold;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_web_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("领取成功");
        ((TextView) findViewById(R.id.tvContent)).setText("+" + mGold + "金币");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("好的");
        tvConfirm.setOnClickListener(v -> dismiss());
        findViewById(R.id.tvClose).setVisibility(View.GONE);
    }
}
