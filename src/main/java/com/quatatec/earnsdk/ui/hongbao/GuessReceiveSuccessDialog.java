/*
 * After a reward is received, shows the player's coin total from the ReceiveInfo, for example
 * "当前金币：1200" when currentGold is 1200. It has a single exit: the next button dismisses the dialog
 * and then calls next on the listener, if one is set.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.ReceiveInfo;

/**
 * 金币领取成功：显示领取后的金币数，继续下一关。
 */
public class GuessReceiveSuccessDialog extends BaseAppDialog {
    private ReceiveInfo mReceiveInfo;
    private OnGuessReceiveSuccessListener mOnGuessReceiveSuccessListener;

    public GuessReceiveSuccessDialog(Activity activity, ReceiveInfo info) {
        super(activity, null);
        mReceiveInfo = info;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guess_receive_success;
    }

    @Override
    public void initView() {
        // Not cancellable, so the next button is the only way out and next is always called when a
        // listener is set.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvGold)).setText("当前金币：" + mReceiveInfo.currentGold);
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the next level starts with this dialog already
                // gone.
                dismiss();
                if (mOnGuessReceiveSuccessListener != null) {
                    mOnGuessReceiveSuccessListener.next();
                }
            }
        });
    }

    /**
     * Read at tap time, so it can be set after show.
     */
    public void setOnGuessReceiveSuccessListener(OnGuessReceiveSuccessListener listener) {
        mOnGuessReceiveSuccessListener = listener;
    }

    public interface OnGuessReceiveSuccessListener {
        void next();
    }
}
