/*
 * Offers the install tasks in the shared dialog_tip layout, with its title, text and button label
 * set in initView. Confirming dismisses the dialog, opens InstallTaskListActivity and then calls
 * the listener's onConfirm; the close icon dismisses and calls onClose.
 */
package com.quatatec.earnsdk.install;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 安装赚钱入口弹窗：确认打开安装任务列表并回调 onConfirm，关闭回调 onClose。
 */
public class InstallEntranceDialog extends BaseAppDialog {

    public InstallEntranceDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    /**
     * Left empty, so no window attribute is changed here.
     */
    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("安装赚金币");
        ((TextView) findViewById(R.id.tvContent)).setText("安装并试玩应用，领取金币奖励");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("去赚钱");
        // The listener is called without a null check, so the dialog must be built with a non-null
        // OnDialogListener.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            mActivity.startActivity(new Intent(mActivity, InstallTaskListActivity.class));
            mOnDialogListener.onConfirm(this);
        });
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            mOnDialogListener.onClose(this);
        });
    }
}
