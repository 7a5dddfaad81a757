/*
 * Gender picker that sends the choice to the server, 1 for the boy button and 2 for the girl
 * button, then dismisses and reports onConfirm. On the first showing it can't be cancelled or
 * closed, so a choice is required.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 性别选择：选择后更新用户信息（1 男 / 2 女）。首次弹出时必须选择，不能关闭
 */
public class SexSelectDialog extends BaseAppDialog {

    private final boolean mIsFirst;

    public SexSelectDialog(Activity activity, boolean isFirst, OnDialogListener listener) {
        super(activity, listener);
        mIsFirst = isFirst;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_sex_select;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams params) {
    }

    @Override
    public void initView() {
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.game_page_gender.getEventCode());
        // When isFirst is true, back press is disabled and the close icon is hidden; otherwise
        // both are available.
        setCancelable(!mIsFirst);
        View ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(mIsFirst ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onClose(this);
        });
        findViewById(R.id.tvBoy).setOnClickListener(v -> select(1));
        findViewById(R.id.tvGirl).setOnClickListener(v -> select(2));
    }

    private void select(int gender) {
        HttpApi.updateUserInfo(gender);
        // Ends the statistics page begun in initView. This happens only when a choice is made,
        // then the dialog dismisses before notifying.
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.game_page_gender);
        dismiss();
        if (mOnDialogListener != null) mOnDialogListener.onConfirm(this);
    }
}
