/*
 * Announces that a cash red packet has arrived and shows the new balance from the ReceiveInfo, for
 * example "现金余额：2.3元" when currentCash is 2.3. Its single button dismisses the dialog and then
 * calls makeMoney on the listener, if one is set.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.ReceiveInfo;

/**
 * 现金红包已到账：显示现金余额，继续赚钱。
 */
public class HongbaoDialog extends BaseAppDialog {
    private ReceiveInfo mReceiveInfo;
    private OnHongbaoListener mOnHongbaoListener;

    public HongbaoDialog(Activity activity, ReceiveInfo info) {
        super(activity, null);
        mReceiveInfo = info;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_hongbao;
    }

    @Override
    public void initView() {
        // Not cancellable, so the button is the only exit and a set listener always hears
        // makeMoney.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvCash)).setText("现金余额：" + mReceiveInfo.currentCash + "元");
        findViewById(R.id.tvMakeMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so whatever makeMoney opens is not stacked under this dialog.
                dismiss();
                if (mOnHongbaoListener != null) {
                    mOnHongbaoListener.makeMoney();
                }
            }
        });
    }

    /**
     * Read at tap time, so it may be set after show. Without it the button only closes the dialog.
     */
    public void setOnHongbaoListener(OnHongbaoListener listener) {
        mOnHongbaoListener = listener;
    }

    public interface OnHongbaoListener {
        void makeMoney();
    }
}
