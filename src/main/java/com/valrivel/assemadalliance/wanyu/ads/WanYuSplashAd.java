package com.valrivel.assemadalliance.wanyu.ads;

/**
 * <pre>
 * desc   : WanYu开屏广告，与native广告相同的请求和渲染，由开屏容器全屏展示
 * </pre>
 */
public class WanYuSplashAd extends WanYuNativeTemplateAd {
}
