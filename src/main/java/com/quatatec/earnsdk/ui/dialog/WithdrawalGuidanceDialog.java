package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提现引导弹窗。ChengyuFragment 只声明了这个类型的字段，没有打开它。
 */
public class WithdrawalGuidanceDialog extends BaseAppDialog {

    public WithdrawalGuidanceDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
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
        ((TextView) findViewById(R.id.tvTitle)).setText("提现");
        ((TextView) findViewById(R.id.tvContent)).setText("金币可以提现到微信");
        findViewById(R.id.tvConfirm).setOnClickListener(v -> dismiss());
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }
}
