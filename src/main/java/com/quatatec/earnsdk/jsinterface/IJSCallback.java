/*
 * Declares what a page's host provides: calling a page JavaScript function by name with optional
 * string arguments and result callback, closing the page, and showing or closing native ads.
 */
package com.quatatec.earnsdk.jsinterface;

import android.webkit.ValueCallback;

/**
 * 网页宿主：CommonJsInterface 通过它调用页面的 js 函数、关闭页面、展示或关闭原生广告
 */
public interface IJSCallback {

    void quickCallJs(String method, ValueCallback<String> callback, String... params);

    void quickCallJs(String method, String... params);

    void quickCallJs(String method);

    void close();

    void closeNativeAd();

    /**
     * @param bottomPosition 底部广告位
     * @param middlePosition 中间广告位
     */
    void showAd(String bottomPosition, String middlePosition);
}
