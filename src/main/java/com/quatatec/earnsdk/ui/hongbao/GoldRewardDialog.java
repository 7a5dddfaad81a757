/*
 * Reuses the shared tip layout to show a coin reward, for example num 50 giving "+50金币" under
 * "恭喜获得". The label and result of the confirm button depend on mIsDouble. The close icon always
 * reports "close".
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;

/**
 * 金币奖励：显示获得的金币，可翻倍时提供翻倍按钮；关闭时回调 "double" 或 "close"
 */
public class GoldRewardDialog extends BaseAppDialog {

    private final int mNum;
    private final boolean mIsDouble;
    private OnGoldRewardListener mOnGoldRewardListener;

    public GoldRewardDialog(Activity activity, int num, boolean isDouble) {
        super(activity, null);
        mNum = num;
        mIsDouble = isDouble;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        // Cannot be cancelled by back press or an outside tap, so it ends only through the confirm
        // button or the close icon.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvTitle)).setText("恭喜获得");
        ((TextView) findViewById(R.id.tvContent)).setText("+" + mNum + "金币");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        // With isDouble true the button reads "金币翻倍" and reports "double". Otherwise it reads
        // "开心收下" and reports "close", the same result as the close icon.
        tvConfirm.setText(mIsDouble ? "金币翻倍" : "开心收下");
        tvConfirm.setOnClickListener(v -> close(mIsDouble ? "double" : "close"));
        findViewById(R.id.ivClose).setOnClickListener(v -> close("close"));
    }

    /**
     * Dismisses first and then passes the result string on. With no listener the dialog only
     * closes.
     */
    private void close(String str) {
        dismiss();
        if (mOnGoldRewardListener != null) mOnGoldRewardListener.callBack(str);
    }

    public void setOnGoldRewardListener(OnGoldRewardListener listener) {
        mOnGoldRewardListener = listener;
    }

    public interface OnGoldRewardListener {
        void callBack(String str);
    }
}
