package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第三步：指向余额区域，确认去提现。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogThree extends BaseAppDialog {

    private int[] mLocation;

    public GuideDialogThree(Activity activity, OnDialogListener onDialogListener, int[] locationGold) {
        super(activity, onDialogListener);
        mLocation = locationGold;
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
        ((TextView) findViewById(R.id.tvContent)).setText("金币可以提现到微信");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("去提现");
        tvConfirm.setOnClickListener(v -> mOnDialogListener.onConfirm(this));
        // The finger points at the on-screen position the page measured.
        View ivFinger = findViewById(R.id.ivFinger);
        ivFinger.setVisibility(View.VISIBLE);
        ivFinger.setTranslationX(mLocation[0]);
        ivFinger.setTranslationY(mLocation[1]);
    }
}
