/*
 * Shown after a correct guess, with up to three exits. The plain claim calls receive("0"). The
 * high-reward claim calls receive("1"), but only when its button is visible. Next skips the
 * reward. Each button dismisses first and then calls the listener, if one is set. The flag is
 * passed as a string, so the listener compares text rather than a boolean.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.GoodsInfo;

/**
 * 猜对了：直接领取，有高额奖励时看视频领取（isPrizeHigh "1"），或放弃奖励进入下一关。
 */
public class GuessSuccessDialog extends BaseAppDialog {
    private GoodsInfo mGoodsInfo;
    private OnGuessSuccessListener mOnGuessSuccessListener;

    public GuessSuccessDialog(Activity activity, GoodsInfo goodsInfo) {
        super(activity, null);
        mGoodsInfo = goodsInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guess_success;
    }

    @Override
    public void initView() {
        // Not cancellable, so the player must claim a reward or skip to the next level.
        setCancelable(false);
        View receiveHigh = findViewById(R.id.tvReceiveHigh);
        // The high-reward button appears only when getHighPrizeMax() is above 0. A value of 0 or
        // less sets it to GONE, so it takes no space and cannot be tapped.
        receiveHigh.setVisibility(mGoodsInfo.getHighPrizeMax() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvReceive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGuessSuccessListener != null) {
                    // "0" marks the ordinary claim. The high-reward button below sends "1" through
                    // the same method.
                    mOnGuessSuccessListener.receive("0");
                }
            }
        });
        receiveHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGuessSuccessListener != null) {
                    mOnGuessSuccessListener.receive("1");
                }
            }
        });
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on without claiming anything. The listener gets next, not receive.
                dismiss();
                if (mOnGuessSuccessListener != null) {
                    mOnGuessSuccessListener.next();
                }
            }
        });
    }

    /**
     * Read at tap time. With no listener, every button only closes the dialog.
     */
    public void setOnGuessSuccessListener(OnGuessSuccessListener listener) {
        mOnGuessSuccessListener = listener;
    }

    public interface OnGuessSuccessListener {
        void receive(String isPrizeHigh);

        void next();
    }
}
