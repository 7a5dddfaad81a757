/*
 * Shows a single-button prompt dialog whose content is filled in through Builder. The Builder
 * builds the dialog and calls create() right away, so each setter can look up a view by id and
 * cast it to the expected widget type, and a missing id is skipped. setOnClickListener wraps a
 * callback that receives the dialog and the clicked view. When a PageStatisticsEvent is supplied,
 * onStart and onStop report page start and end; without one no statistics are sent.
 * Builder.create() returns the dialog already built, without showing it.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 单个按钮的提示弹窗
 */
public class SingleDialog extends BaseAppDialog {

    /**
     * Null when the two-argument constructor is used; the onStart and onStop checks then skip
     * statistics.
     */
    private PageStatisticsEvent mPageEvent;

    public SingleDialog(Activity activity, OnDialogListener onDialogListener) {
        super(activity, onDialogListener);
    }

    public SingleDialog(Activity activity, OnDialogListener onDialogListener, PageStatisticsEvent pageEvent) {
        super(activity, onDialogListener);
        mPageEvent = pageEvent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_single;
    }

    @Override
    public void initView() {
        // Cancelable by default; Builder.setCancelable can change this afterwards.
        setCancelable(true);// 设置是否取消弹窗
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPageEvent != null) {
            MobStatisticsUtils.onPageStart(mPageEvent.getEventCode());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPageEvent != null) {
            MobStatisticsUtils.onPageEnd(mPageEvent);
        }
    }

    /**
     * Leaves the layout params untouched, so the window keeps the size and position given by the
     * base class and theme.
     */
    @Override
    public void setWindowStyle(WindowManager.LayoutParams layoutParams) {

    }

    /**
     * Click callback that receives the dialog itself, so a handler can dismiss it or read its
     * other views.
     */
    public interface OnDialogClickListener {
        void onClick(SingleDialog dialog, final View clickView);
    }

    public static class Builder {
        private SingleDialog dialog;
        private Context context;

        public Builder(Activity context, OnDialogListener onDialogListener) {
            this.context = context;
            dialog = new SingleDialog(context, onDialogListener);
            // create() runs before any setter so the content views exist and the findViewById
            // lookups below can find them before show().
            dialog.create();
        }

        public Builder(Activity context, OnDialogListener onDialogListener, PageStatisticsEvent pageEvent) {
            this.context = context;
            dialog = new SingleDialog(context, onDialogListener, pageEvent);
            dialog.create();
        }

        /**
         * 是否能取消
         *
         * @param cancelable true 表示能取消
         */
        public Builder setCancelable(Boolean cancelable) {
            // Back-key cancel and outside-touch cancel are always set to the same value.
            dialog.setCancelable(cancelable);//设置是否可以通过点击Back键取消
            dialog.setCanceledOnTouchOutside(cancelable);//设置在点击Dialog外是否取消Dialog
            return this;
        }

        public Builder setText(int viewId, String text) {
            // A view whose type differs from the cast in a setter makes that setter throw
            // ClassCastException; only a missing id is skipped.
            View view = findChildViewById(viewId);
            if (view != null) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * The CharSequence overload keeps any spans in the text, which the String overload cannot
         * carry.
         */
        public Builder setText(int viewId, CharSequence text) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Builder setTextColor(int viewId, int color) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public Builder setAppCompatText(int viewId, String text) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((AppCompatTextView) view).setText(text);
            }
            return this;
        }

        public Builder setAppCompatImage(int viewId, Bitmap bitmap) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((AppCompatImageView) view).setImageBitmap(bitmap);
            }
            return this;
        }

        public Builder setAppCompatImage(int viewId, Drawable drawable) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((AppCompatImageView) view).setImageDrawable(drawable);
            }
            return this;
        }

        public Builder setButton(int viewId, String text) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((Button) view).setText(text);
            }
            return this;
        }

        public Builder setAppCompatButton(int viewId, String text) {
            View view = findChildViewById(viewId);
            if (view != null) {
                ((AppCompatButton) view).setText(text);
            }
            return this;
        }

        public Builder setViewVisibility(int viewId, int visibility) {
            View view = findChildViewById(viewId);
            if (view != null) {
                // Takes View.VISIBLE, View.INVISIBLE or View.GONE, so parts of the layout can be
                // hidden without changing it.
                view.setVisibility(visibility);
            }
            return this;
        }

        public Builder setOnClickListener(int viewId, OnDialogClickListener onDialogClickListener) {
            View view = findChildViewById(viewId);
            if (view != null) {
                // The wrapper is installed even when the callback is null, replacing any earlier
                // listener on the view with a click that does nothing.
                view.setOnClickListener(v -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onClick(dialog, v);
                    }
                });
            }
            return this;
        }

        private View findChildViewById(int viewId) {
            if (dialog != null) {
                // Returns null when the id is not among the dialog's views, which each setter
                // treats as a no-op.
                return dialog.findViewById(viewId);
            }
            return null;
        }

        public SingleDialog create() {
            // Does not show the dialog; the caller still has to call show().
            return dialog;
        }
    }
}
