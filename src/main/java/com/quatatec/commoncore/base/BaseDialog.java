package com.quatatec.commoncore.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;

/**
 * A dialog built from a layout. When the dialog is created (first show() or create(), not in the
 * constructor) it inflates {@link #getLayoutResId()}, calls {@link #setWindowStyle(Window)} and
 * then {@link #initView()}, so subclasses may set their fields after calling super(...).
 * A dialog class carrying {@link BindEventBus} is registered with the event bus while it shows.
 */
public abstract class BaseDialog extends android.app.Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void initView();

    /** Sizes and places the window; called once the content view is set. */
    public void setWindowStyle(Window window) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        if (getWindow() != null) setWindowStyle(getWindow());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getClass().isAnnotationPresent(BindEventBus.class)) EventBusUtils.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getClass().isAnnotationPresent(BindEventBus.class)) EventBusUtils.unregister(this);
    }
}
