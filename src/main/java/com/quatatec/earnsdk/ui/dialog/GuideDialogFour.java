package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第四步：登录后即可提现，确认去登录。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogFour extends BaseAppDialog {

    public GuideDialogFour(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void initView() {
        setCancelable(false);
        ((TextView) findViewById(R.id.tvContent)).setText("登录后即可提现");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("去登录");
        tvConfirm.setOnClickListener(v -> mOnDialogListener.onConfirm(this));
    }
}
