/*
 * Offers a cash red packet after a correct guess and shows the goods' prize remark as its text.
 * "Open" and the close icon both dismiss the dialog and then call open or close on the listener,
 * if one is set, so the caller always learns which way the player went.
 */
package com.quatatec.earnsdk.ui.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.GoodsInfo;

/**
 * 猜对后的现金红包：“开”看视频领取，关闭则放弃。
 */
public class HongbaoRewardDialog extends BaseAppDialog {
    private GoodsInfo mGoodsInfo;
    private OnHongbaoRewardListener mOnHongbaoRewardListener;

    public HongbaoRewardDialog(Activity activity, GoodsInfo goodsInfo) {
        super(activity, null);
        mGoodsInfo = goodsInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_hongbao_reward;
    }

    @Override
    public void initView() {
        // Back presses and outside taps are ignored, so the dialog ends only through open or close
        // and a listener always gets one of them.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvRemark)).setText(mGoodsInfo.getPrizeRemark());
        findViewById(R.id.tvOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener can start what follows with this
                // dialog already gone.
                dismiss();
                if (mOnHongbaoRewardListener != null) {
                    mOnHongbaoRewardListener.open();
                }
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnHongbaoRewardListener != null) {
                    mOnHongbaoRewardListener.close();
                }
            }
        });
    }

    /**
     * Read at tap time. With no listener set, both buttons only close the dialog.
     */
    public void setOnHongbaoRewardListener(OnHongbaoRewardListener listener) {
        mOnHongbaoRewardListener = listener;
    }

    public interface OnHongbaoRewardListener {
        void open();

        void close();
    }
}
