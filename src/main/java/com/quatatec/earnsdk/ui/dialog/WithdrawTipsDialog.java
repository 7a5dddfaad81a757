package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 提现提示：标题与描述，知道了即关闭
 */
public class WithdrawTipsDialog extends BaseAppDialog {

    private final String mTitle;
    private final String mDesc;

    public WithdrawTipsDialog(Activity activity, String title, String desc, int type, OnDialogListener listener) {
        super(activity, listener);
        mTitle = title;
        mDesc = desc;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_web_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        ((TextView) findViewById(R.id.tvContent)).setText(mDesc);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("知道了");
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onConfirm(this);
        });
        findViewById(R.id.tvClose).setVisibility(View.GONE);
    }
}
