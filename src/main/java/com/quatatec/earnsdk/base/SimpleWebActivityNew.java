/*
 * Launches the SimpleWebActivity screen under this class; start forwards requestCode, so a result
 * is requested when it is 0 or more.
 */
package com.quatatec.earnsdk.base;

import android.app.Activity;

/**
 * 戳戳乐网页，以 startActivityForResult 打开，即 SimpleWebActivity
 */
public class SimpleWebActivityNew extends SimpleWebActivity {

    public static void start(Activity activity, String url, String title, int requestCode) {
        start(activity, SimpleWebActivityNew.class, url, title, requestCode);
    }
}
