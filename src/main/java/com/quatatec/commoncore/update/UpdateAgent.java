package com.quatatec.commoncore.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatatec.commoncore.utils.ToastUtils;

/**
 * The new-version dialog. It shows the update layout it is given, filled in through views tagged
 * (android:tag) {@code update_title}, {@code update_version}, {@code update_content}; the view
 * tagged {@code update_confirm} opens the download URL, {@code update_cancel} closes the dialog
 * (hidden when the update is forced). After the URL is opened a forced update switches the
 * dialog to the download layout, whose {@code download_retry} view opens the URL again, and whose
 * {@code download_text} shows the URL; otherwise the dialog closes.
 */
public class UpdateAgent {
    private final Builder b;
    private Dialog mDialog;

    private UpdateAgent(Builder b) {
        this.b = b;
    }

    /** Shows the dialog when there is an update. */
    public void check() {
        if (!b.update || b.activity == null || b.activity.isFinishing()) return;
        mDialog = new Dialog(b.activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(!b.forceUpdate);
        mDialog.setCanceledOnTouchOutside(false);
        showUpdate();
        mDialog.show();
        Window w = mDialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Dialog getDialog() {
        return mDialog;
    }

    private void showUpdate() {
        View v = inflate(b.updateLayoutId);
        if (v == null) {
            TextView tv = new TextView(b.activity);
            tv.setTag("update_confirm");
            tv.setPadding(48, 48, 48, 48);
            tv.setBackgroundColor(Color.WHITE);
            v = tv;
            setText(v, "update_confirm", b.title + " " + b.versionName + "\n" + b.content);
        } else {
            setText(v, "update_title", b.title);
            setText(v, "update_version", b.versionName);
            setText(v, "update_content", b.content);
        }
        View cancel = v.findViewWithTag("update_cancel");
        if (cancel != null) {
            cancel.setVisibility(b.forceUpdate ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        View confirm = v.findViewWithTag("update_confirm");
        if (confirm != null) confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
                if (b.forceUpdate) showDownload();
                else mDialog.dismiss();
            }
        });
        mDialog.setContentView(v);
    }

    private void showDownload() {
        View v = inflate(b.downloadLayoutId);
        if (v == null) return;
        setText(v, "download_text", b.downloadUrl);
        View retry = v.findViewWithTag("download_retry");
        if (retry != null) retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
            }
        });
        mDialog.setContentView(v);
    }

    /** Opens the download URL in whatever handles it (the browser or a store). */
    private void download() {
        if (b.downloadUrl == null || b.downloadUrl.isEmpty()) return;
        try {
            b.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b.downloadUrl)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开下载链接");
        }
    }

    private View inflate(int layoutId) {
        return layoutId == 0 ? null : LayoutInflater.from(b.activity).inflate(layoutId, null);
    }

    private static void setText(View root, String tag, CharSequence text) {
        View v = root.findViewWithTag(tag);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    public static class Builder {
        private Activity activity;
        private String downloadUrl, content, versionName, title;
        private boolean forceUpdate, update;
        private int updateLayoutId, downloadLayoutId, notifyIcon;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            forceUpdate = force;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpdate(boolean update) {
            this.update = update;
            return this;
        }

        public Builder setUpdateLayoutId(int layoutId) {
            updateLayoutId = layoutId;
            return this;
        }

        public Builder setDownloadLayoutId(int layoutId) {
            downloadLayoutId = layoutId;
            return this;
        }

        /** Kept for a download notification; the download itself is handed to the URL's handler. */
        public Builder setNotifyIcon(int iconRes) {
            notifyIcon = iconRes;
            return this;
        }

        public int getNotifyIcon() {
            return notifyIcon;
        }

        public UpdateAgent build() {
            return new UpdateAgent(this);
        }
    }
}
