/*
 * Stores the handler given to init in a static field, replacing any earlier one.
 */
package com.quatatec.earnsdk.scheme;

import android.content.Context;

import com.quatatec.earnsdk.push.XNSchemeHandler;

/**
 * 聚合跳转：初始化时登记跳转处理器
 */
public class SchemeSDK {

    private static XNSchemeHandler sSchemeHandler;

    public static void init(Context context, boolean debug, XNSchemeHandler schemeHandler) {
        sSchemeHandler = schemeHandler;
    }
}
