package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 新手引导第一步：指向答题区域，确认进入下一步。确认回调 onConfirm，由调用方关闭。
 */
public class GuideDialogOneCaiGe extends BaseAppDialog {

    private int[] mLocation;

    public GuideDialogOneCaiGe(Activity activity, OnDialogListener onDialogListener, int[] location) {
        super(activity, onDialogListener);
        mLocation = location;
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
        ((TextView) findViewById(R.id.tvContent)).setText("答对题目就能领红包");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("去答题");
        tvConfirm.setOnClickListener(v -> mOnDialogListener.onConfirm(this));
        // The finger points at the on-screen position the page measured.
        View ivFinger = findViewById(R.id.ivFinger);
        ivFinger.setVisibility(View.VISIBLE);
        ivFinger.setTranslationX(mLocation[0]);
        ivFinger.setTranslationY(mLocation[1]);
    }
}
