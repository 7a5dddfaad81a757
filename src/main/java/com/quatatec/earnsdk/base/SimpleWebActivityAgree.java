/*
 * Launches the SimpleWebActivity screen under this class; its start passes requestCode -1, so no
 * result is requested.
 */
package com.quatatec.earnsdk.base;

import android.content.Context;

/**
 * 协议、钱包、邀请、存钱罐等网页（sAppName >= 4 的应用），即 SimpleWebActivity
 */
public class SimpleWebActivityAgree extends SimpleWebActivity {

    public static void start(Context context, String url, String title) {
        start(context, SimpleWebActivityAgree.class, url, title, -1);
    }
}
