package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第二步：新人红包，确认领取。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDislogTwo extends BaseAppDialog {

    public GuideDislogTwo(Activity activity, OnDialogListener onDialogListener) {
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
        ((TextView) findViewById(R.id.tvContent)).setText("恭喜获得新人红包");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("立即领取");
        tvConfirm.setOnClickListener(v -> mOnDialogListener.onConfirm(this));
    }
}
