package com.quatatec.earnsdk.base;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.listener.OnDialogListener;

/**
 * The SDK's dialogs: {@code R.style.BaseAppDialogTheme}, the activity they show on and their
 * listener (which may be null). Subclasses size the window through
 * {@link #setWindowStyle(WindowManager.LayoutParams)}, which runs when the dialog is created,
 * before {@link #initView()}.
 */
public abstract class BaseAppDialog extends BaseDialog {
    protected Activity mActivity;
    protected OnDialogListener mOnDialogListener;

    public BaseAppDialog(Activity activity, OnDialogListener listener) {
        super(activity, R.style.BaseAppDialogTheme);
        mActivity = activity;
        mOnDialogListener = listener;
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        setWindowStyle(lp);
        window.setAttributes(lp);
    }

    /** Changes the window's layout params (size, gravity); they are applied afterwards. */
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
    }

    /** Shows the dialog unless its activity is going away. */
    @Override
    public void show() {
        if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) return;
        super.show();
    }
}
