/*
 * Money-pot reward dialog that shows yesterday's deposited gold and the popularity value. Cancel
 * reports onClose and confirm reports onConfirm, each after dismissal. A statistics page runs from
 * initView to onStop.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 钱罐奖励：昨日存入的金币和人气值，确认后去同城群
 */
public class QianGuanRewardDialog extends BaseAppDialog {

    private final int mYesterdayNum;
    private final int mPopularity;

    public QianGuanRewardDialog(Activity activity, int yesterdayNum, int popularity, OnDialogListener listener) {
        super(activity, listener);
        mYesterdayNum = yesterdayNum;
        mPopularity = popularity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qianguan_reward;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams params) {
    }

    @Override
    public void initView() {
        // Starts the page that onPageEnd in onStop closes. The text then shows both numbers on two
        // lines: 120 and 5 give 昨日钱罐存入120金币 and 人气值5.
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.game_page_potrewads.getEventCode());
        ((TextView) findViewById(R.id.tvContent)).setText("昨日钱罐存入" + mYesterdayNum + "金币\n人气值" + mPopularity);
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onClose(this);
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onConfirm(this);
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.game_page_potrewads);
    }
}
