/*
 * Shows the cash balance with a withdraw button and a close icon. Withdrawing dismisses the dialog
 * and then asks the listener to withdraw, always with speedUp false. The close icon only dismisses
 * and tells the listener nothing. This dialog does not call setCancelable(false), so what back
 * presses do is left to the base dialog.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;

/**
 * 现金余额：显示余额，立即提现。
 */
public class HongbaoBalanceDialog extends BaseAppDialog {
    private OnHongbaoBalanceListener mOnHongbaoBalanceListener;

    public HongbaoBalanceDialog(Activity activity) {
        super(activity, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_hongbao_balance;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvCash)).setText(GlobalInfoHelper.getAllCash() + "元");
        findViewById(R.id.tvWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnHongbaoBalanceListener != null) {
                    // This dialog never asks for speedUp. Callers that want it must call the
                    // listener some other way.
                    mOnHongbaoBalanceListener.withdraw(false);
                }
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without a callback, so the listener cannot tell this from the dialog
                // never being answered.
                dismiss();
            }
        });
    }

    public void setOnHongbaoBalanceListener(OnHongbaoBalanceListener listener) {
        mOnHongbaoBalanceListener = listener;
    }

    public interface OnHongbaoBalanceListener {
        void withdraw(boolean speedUp);
    }
}
