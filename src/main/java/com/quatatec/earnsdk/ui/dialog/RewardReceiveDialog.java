/*
 * Reward claim dialog whose title comes from the action type and whose confirm button acts by
 * type. For non-level rewards, confirm dismisses and reports onConfirm. For a level reward with
 * showExtra, it dismisses and plays a rewarded video, reporting onConfirm only after a verified
 * view. A level reward without showExtra only dismisses. The close icon always dismisses and
 * reports onClose.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * 领取奖励弹窗：新人红包、任务、闯关和气泡奖励。确认领取回调 onConfirm，关闭回调 onClose。
 * 闯关奖励带视频时（showExtra），确认先播激励视频，看完才回调 onConfirm。
 */
public class RewardReceiveDialog extends BaseAppDialog {

    /**
     * Chooses the title and the confirm path. Any value other than NEW, TASK or LEVEL gets the
     * bubble title.
     */
    public enum ActionType {
        NEW, TASK, LEVEL, BUBBLE
    }

    private ActionType mActionType;
    private int mPrizeNum;
    /**
     * Matters only for LEVEL, where it switches the confirm button to the video path.
     */
    private boolean mShowExtra;

    public RewardReceiveDialog(Activity activity, ActionType actionType, int prizeNum, OnDialogListener onDialogListener) {
        this(activity, actionType, prizeNum, false, onDialogListener);
    }

    /**
     * Main constructor. The other two delegate here, and the shortest passes showExtra as false.
     */
    public RewardReceiveDialog(Activity activity, ActionType actionType, int prizeNum, boolean showExtra, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
        mActionType = actionType;
        mPrizeNum = prizeNum;
        mShowExtra = showExtra;
    }

    public RewardReceiveDialog(Activity activity, ActionType actionType, int prizeNum, String taskId, boolean showExtra, OnDialogListener onDialogListener) {
        this(activity, actionType, prizeNum, showExtra, onDialogListener);
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        switch (mActionType) {
            case NEW:
                tvTitle.setText("新人红包");
                break;
            case TASK:
                tvTitle.setText("任务奖励");
                break;
            case LEVEL:
                tvTitle.setText("闯关成功");
                break;
            default:
                tvTitle.setText("气泡奖励");
                break;
        }
        // A zero or negative prize shows a generic line: 0 gives 恭喜获得奖励, while 30 gives 金币+30.
        tvContent.setText(mPrizeNum > 0 ? "金币+" + mPrizeNum : "恭喜获得奖励");
        tvConfirm.setText(mActionType == ActionType.LEVEL ? (mShowExtra ? "看视频再领奖励" : "知道了") : "立即领取");
        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before any branch, so it is already off screen while the
            // video plays.
            dismiss();
            if (mActionType == ActionType.LEVEL && mShowExtra) {
                showRewardVideo("android_wzcy_success_takebutton");
            } else if (mActionType != ActionType.LEVEL && mOnDialogListener != null) {
                mOnDialogListener.onConfirm(RewardReceiveDialog.this);
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onClose(RewardReceiveDialog.this);
            }
        });
    }

    /**
     * 先播激励视频。气泡等奖励看完视频后弹出领取；闯关奖励看完视频即领取。
     */
    public void showRewardVideo(String adPosition) {
        // The toast covers the ad loading time. A null container is passed here, unlike the ads
        // hosted inside dialogs.
        ToastUtils.showShort("广告加载中~");
        MidasAdUtils.showMidasAd(mActivity, adPosition, null, false, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onReward(AdData adData, boolean verify) {
                // An unverified view grants nothing. A verified LEVEL view reports onConfirm; for
                // other types the dialog is shown again so the user can claim.
                if (!verify) {
                    return;
                }
                if (mActionType == ActionType.LEVEL) {
                    if (mOnDialogListener != null) {
                        mOnDialogListener.onConfirm(RewardReceiveDialog.this);
                    }
                } else {
                    show();
                }
            }

            @Override
            public void onError(String code, String message) {
                // An error only shows a toast; the dialog stays dismissed and no listener is
                // called.
                ToastUtils.showShort(message);
            }

            @Override
            public void onAdShow(AdData adData) {
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onAdClose(AdData adData) {
            }
        });
    }
}
