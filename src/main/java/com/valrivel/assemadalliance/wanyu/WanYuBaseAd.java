/*
 * Base for WanYu ads; requestAd and showAd are empty no-ops that subclasses override.
 */
package com.valrivel.assemadalliance.wanyu;

import com.valrivel.assemadbase.abs.AbsBaseAd;

/**
 * <pre>
 * desc   : WanYu的广告基类
 * </pre>
 */
public class WanYuBaseAd extends AbsBaseAd {

    @Override
    public void requestAd() {

    }

    @Override
    public void showAd() {

    }

}
