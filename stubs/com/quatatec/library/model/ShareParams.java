package com.quatatec.library.model;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share SDK's share content (WeChat can't be had here).
 */
public class ShareParams {
    private final Context context;
    private final ShareType shareType;
    private String title;
    private String desc;
    private String url;

    public ShareParams(Context context, ShareType shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Hands the content on as WeChat's share screen would take it: the phone's send action. */
    public void send() {
        String text = shareType == ShareType.TEXT_ONLY ? title : desc + "\n" + url;
        context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
