package com.valrivel.assemadalliance.wanyu.ads;

/**
 * <pre>
 * desc   : WanYu自渲染广告，与native广告相同的请求和渲染
 * </pre>
 */
public class WanYuSelfRenderAd extends WanYuNativeTemplateAd {
}
