/*
 * Shown after a wrong guess, with three exits: guess again, see the answer, or go to the next
 * level. Each button dismisses the dialog and then calls the matching listener method: again,
 * checkResult or next. The listener is read at tap time, so setting it any time before a tap is
 * enough. If none is set, the buttons only close the dialog.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.GoodsInfo;

/**
 * 猜错了：再猜一次、查看答案或下一关。
 */
public class GuessFailDialog extends BaseAppDialog {
    private OnGuessFailListener mOnGuessFailListener;

    public GuessFailDialog(Activity activity, GoodsInfo goodsInfo) {
        super(activity, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_guess_fail;
    }

    @Override
    public void initView() {
        // Back presses and outside taps are ignored, so the player must pick one of the three
        // buttons.
        setCancelable(false);
        findViewById(R.id.tvAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes before the callback, so whatever the listener opens next is not
                // covered by this dialog.
                dismiss();
                if (mOnGuessFailListener != null) {
                    mOnGuessFailListener.again();
                }
            }
        });
        findViewById(R.id.tvCheckResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGuessFailListener != null) {
                    mOnGuessFailListener.checkResult();
                }
            }
        });
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGuessFailListener != null) {
                    mOnGuessFailListener.next();
                }
            }
        });
    }

    /**
     * May be set after construction or after show, as long as it is set before a tap.
     */
    public void setOnGuessFailListener(OnGuessFailListener listener) {
        mOnGuessFailListener = listener;
    }

    public interface OnGuessFailListener {
        void again();

        void checkResult();

        void next();
    }
}
