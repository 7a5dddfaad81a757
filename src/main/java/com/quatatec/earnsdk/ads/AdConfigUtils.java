/*
 * Static store of the slot settings sent by the back end, searched linearly by the app's slot
 * code; a match becomes the ParallelStrategy that the ad SDK loads.
 */
package com.quatatec.earnsdk.ads;

import android.text.TextUtils;

import com.valrivel.assemadbase.model.ParallelStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置：缓存后台下发的广告位配置，把应用的广告位 code 换成广告 SDK 的广告位
 */
public class AdConfigUtils {

    public static List<AdConfigInfo> sAdConfigInfos = new ArrayList<>();

    public static AdConfigInfo getAdConfig(String position) {
        // The list is public and can be replaced, so null is treated as no settings; null entries
        // are skipped, and among duplicates the first match wins.
        if (sAdConfigInfos != null) {
            for (AdConfigInfo info : sAdConfigInfos) {
                if (info != null && TextUtils.equals(position, info.getAdPosition())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 没有配置的广告位返回 null
     */
    public static ParallelStrategy getAdPosition(String position) {
        AdConfigInfo info = getAdConfig(position);
        if (info == null) {
            return null;
        }
        return new ParallelStrategy(position, info.getAdUnion(), info.getAppId(), info.getAdId(), info.getAdType());
    }
}
