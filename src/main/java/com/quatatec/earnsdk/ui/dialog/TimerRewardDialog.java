/*
 * Simple reward notice with a title from the caller and the amount, so 30 shows +30金币. It has no
 * listener, and confirm only dismisses.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;

/**
 * 计时奖励弹窗: shows the gold paid for a full watch or play time under the given title.
 */
public class TimerRewardDialog extends BaseAppDialog {
    private int mPrizeNum;
    private String mTitle;

    public TimerRewardDialog(Activity activity, int prizeNum, String title) {
        // Null listener, so nothing outside learns when the dialog closes.
        super(activity, null);
        mPrizeNum = prizeNum;
        mTitle = title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_timer_reward;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        ((TextView) findViewById(R.id.tvPrizeNum)).setText("+" + mPrizeNum + "金币");
        findViewById(R.id.tvConfirm).setOnClickListener(v -> dismiss());
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams layoutParams) {
        // Full screen width; the height keeps the base value.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
