/*
 * Shows the goods' correct price after a guess and offers two exits: guess again or go to the next
 * level. Both buttons dismiss first and then call the matching listener method, if one is set. The
 * listener is read at tap time, so it may be set any time before the user taps.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.GoodsInfo;

/**
 * 正确答案：显示商品的正确价格，可再猜一次或进入下一关。
 */
public class CheckoutResultDialog extends BaseAppDialog {
    private GoodsInfo mGoodsInfo;
    private OnCheckoutResultListener mOnCheckoutResultListener;

    public CheckoutResultDialog(Activity activity, GoodsInfo goodsInfo) {
        super(activity, null);
        mGoodsInfo = goodsInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_checkout_result;
    }

    @Override
    public void initView() {
        // Back presses and outside taps cannot close it, so it ends only through one of its
        // buttons and the listener always hears a choice.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvPrice)).setText("¥" + mGoodsInfo.getCorrectPrice());
        findViewById(R.id.tvAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener can open the next dialog or level
                // without this one still on screen.
                dismiss();
                if (mOnCheckoutResultListener != null) {
                    mOnCheckoutResultListener.again();
                }
            }
        });
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnCheckoutResultListener != null) {
                    mOnCheckoutResultListener.next();
                }
            }
        });
    }

    /**
     * With no listener set, both buttons only close the dialog.
     */
    public void setOnCheckoutResultListener(OnCheckoutResultListener listener) {
        mOnCheckoutResultListener = listener;
    }

    public interface OnCheckoutResultListener {
        void again();

        void next();
    }
}
