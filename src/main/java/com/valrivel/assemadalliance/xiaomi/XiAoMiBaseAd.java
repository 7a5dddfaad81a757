/*
 * Base for Xiaomi ads; requestAd and showAd are empty no-ops that subclasses override.
 */
package com.valrivel.assemadalliance.xiaomi;

import com.valrivel.assemadbase.abs.AbsBaseAd;

/**
 * <pre>
 * desc   : 小米的广告基类
 * </pre>
 */
public class XiAoMiBaseAd extends AbsBaseAd {

    @Override
    public void requestAd() {

    }

    @Override
    public void showAd() {

    }

}
