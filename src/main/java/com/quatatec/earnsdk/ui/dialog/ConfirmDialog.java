/*
 * Shows a confirmation dialog built from the dialog_confirm layout and, when given a page event,
 * reports page start and end to MobStatisticsUtils as the dialog starts and stops. The nested
 * Builder creates the dialog at once, then each setter looks a child view up by id and changes its
 * text, color, image, visibility or click handling, skipping ids the layout lacks. Setters return
 * the Builder so calls chain, and create() hands back that same dialog instance. Click callbacks
 * receive the dialog, so the caller can dismiss it from there.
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

public class ConfirmDialog extends BaseAppDialog {
    /**
     * Null when the two-argument constructor is used, and then onStart and onStop report nothing.
     */
    private PageStatisticsEvent mPageEvent;

    public ConfirmDialog(Activity activity, OnDialogListener listener) {
        super(activity, listener);
    }

    public ConfirmDialog(Activity activity, OnDialogListener listener, PageStatisticsEvent pageEvent) {
        super(activity, listener);
        this.mPageEvent = pageEvent;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    /**
     * Left empty, so the window layout parameters keep the values they arrive with.
     */
    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
    }

    @Override
    public void initView() {
        // Cancelable by default. Builder.setCancelable can change this later, together with
        // touch-outside cancel.
        setCancelable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPageEvent != null) {
            // Start is reported by event code, while end gets the whole event object.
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

    public static class Builder {
        private ConfirmDialog dialog;
        private Context context;

        public Builder(Activity context, OnDialogListener listener) {
            this.context = context;
            dialog = new ConfirmDialog(context, listener);
            // create() runs in the constructor so every setter below works on an already created
            // dialog. Builder.create() only returns this instance.
            dialog.create();
        }

        public Builder(Activity context, OnDialogListener listener, PageStatisticsEvent pageEvent) {
            this.context = context;
            dialog = new ConfirmDialog(context, listener, pageEvent);
            dialog.create();
        }

        /**
         * The Boolean is unboxed for both calls, so passing null throws NullPointerException.
         */
        public Builder setCancelable(Boolean isCancelOutside) {
            dialog.setCancelable(isCancelOutside);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return this;
        }

        /**
         * An id missing from the layout leaves the dialog unchanged. An id naming a view that is
         * not a TextView throws ClassCastException at the cast.
         */
        public Builder setText(int id, String text){
            View view = findChildViewById(id);
            if (view != null) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Builder setTextColor(int id, int color) {
            View view = findChildViewById(id);
            if (view != null) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public Builder setAppCompatText(int id, String text){
            View view = findChildViewById(id);
            if (view != null) {
                ((AppCompatTextView) view).setText(text);
            }
            return this;
        }

        /**
         * Same lookup and cast rules as setText, with AppCompatImageView as the required type.
         */
        public Builder setAppCompatImage(int id, Bitmap bitmap){
            View view = findChildViewById(id);
            if (view != null) {
                ((AppCompatImageView) view).setImageBitmap(bitmap);
            }
            return this;
        }

        public Builder setAppCompatImage(int id, Drawable drawable){
            View view = findChildViewById(id);
            if (view != null) {
                ((AppCompatImageView) view).setImageDrawable(drawable);
            }
            return this;
        }

        public Builder setButton(int id, String text){
            View view = findChildViewById(id);
            if (view != null) {
                ((Button) view).setText(text);
            }
            return this;
        }

        public Builder setAppCompatButton(int id, String text){
            View view = findChildViewById(id);
            if (view != null) {
                ((AppCompatButton) view).setText(text);
            }
            return this;
        }

        public Builder setViewVisibility(int id, int visibility){
            View view = findChildViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }

        /**
         * The listener is wrapped rather than set directly so the callback gets the dialog as well
         * as the clicked view. A null listener makes clicks do nothing.
         */
        public Builder setOnClickListener(int id, final OnDialogClickListener l) {
            View view = findChildViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (l != null) {
                        l.onClick(dialog, v);
                    }
                });
            }
            return this;
        }

        /**
         * Returns null when the id is not in the dialog's view tree, which every setter treats as
         * a no-op.
         */
        private View findChildViewById(int id){
            View view = null;
            if (dialog != null) {
                view = dialog.findViewById(id);
            }
            return view;
        }

        /**
         * Repeated calls return the same dialog, so settings from earlier setter calls are kept.
         */
        public ConfirmDialog create() {
            return dialog;
        }
    }

    public static interface OnDialogClickListener {
        void onClick(ConfirmDialog dialog, View v);
    }

}
