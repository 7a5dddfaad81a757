package com.quatatec.library.model;

import android.content.Context;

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
}
