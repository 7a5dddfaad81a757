/*
 * Login prompt on the tip layout. Its confirm button starts WeChat login and gets the result back
 * through a static listener slot in GlobalInfoHelper. Success maps to onConfirm and failure to
 * onClose, so callers handle login like any other dialog choice.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnLoginListener;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;

/**
 * 登录弹框：微信登录，登录结果经 GlobalInfoHelper.sLoginListener 回到 onConfirm / onClose
 */
public class LoginMainDialog extends BaseAppDialog {

    /**
     * Controls whether the close icon is shown. Without it, this non-cancelable dialog can only be
     * left by pressing the login button.
     */
    private final boolean mIsClose;

    public LoginMainDialog(Activity activity, boolean isClose, OnDialogListener listener) {
        super(activity, listener);
        mIsClose = isClose;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initView() {
        setCancelable(false);
        ((TextView) findViewById(R.id.tvTitle)).setText("登录");
        ((TextView) findViewById(R.id.tvContent)).setText("登录后领取奖励");
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText("微信登录");
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            // Set before the activity starts so its result has a receiver. There is a single
            // static slot, so this replaces any earlier login listener.
            GlobalInfoHelper.sLoginListener = new OnLoginListener() {
                @Override
                public void onSuccess(LoginInfo loginInfo, String token) {
                    // Clearing the slot first keeps a later login from calling this dialog's
                    // listener again.
                    GlobalInfoHelper.sLoginListener = null;
                    if (mOnDialogListener != null) mOnDialogListener.onConfirm(LoginMainDialog.this);
                }

                @Override
                public void onFailed(String errMsg) {
                    GlobalInfoHelper.sLoginListener = null;
                    if (mOnDialogListener != null) mOnDialogListener.onClose(LoginMainDialog.this);
                }
            };
            ActivityUtils.startActivity(WeChatActivity.class);
        });
        View ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(mIsClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onClose(this);
        });
    }
}
