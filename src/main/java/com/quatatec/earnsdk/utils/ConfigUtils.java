/*
 * Loads app configuration and the bottom tab layout from the server. The raw tab list is cached in
 * SPUtils under KEY_TAB. getTabInfo and getTabInfoWhitebag rebuild tabs from that cache, mapping
 * known server names to fixed ids "1" to "5", then filterTabList removes each tab whose feature
 * switch is off. getBottomTabList hands its caller the filtered list whether the request succeeds
 * or fails, so a failure falls back to whatever was cached earlier.
 */
package com.quatatec.earnsdk.utils;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.entity.BottomTabInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

public class ConfigUtils {

    private static final String KEY_TAB = "KEY_CONFIG_TAB";
    private static final String IDOL_HEAD = "IDOL_HEAD";

    /**
     * 请求配置项
     */
    public static void requestAppConfig(final ApiCallback<Void> callback) {

        //获取app开关
        HttpApi.getAppSwitch(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });

    }

    /**
     * 获取所有tab配置信息
     */
    public static void getBottomTabList(final ApiCallback<List<BottomTabInfo>> callback) {
        //请求Tab信息
        HttpApi.getTabInfo(new ApiCallback<List<BottomTabInfo>>() {
            @Override
            public void onSuccess(List<BottomTabInfo> infoList) {
                // The cache is written before getTabInfo runs, so the list passed to the callback
                // is built from this response.
                SPUtils.put(KEY_TAB, infoList);
                if (callback != null) {
                    callback.onSuccess(getTabInfo());
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if (callback != null) {
                    // A failure is still reported through onSuccess, with tabs built from the
                    // earlier cache, or an empty list if the cache returns null.
                    callback.onSuccess(getTabInfo());
                }
            }
        });
    }

    /**
     * 获取筛选过的Tab信息
     */
    public static List<BottomTabInfo> getTabInfo() {
        // Each call builds a new list, so the removals made by filterTabList never change the
        // cached data.
        List<BottomTabInfo> result = getDefaultTabList();
        filterTabList(result);
        return result;
    }

    /**
     * 适用于白包的Tab
     */
    public static List<BottomTabInfo> getTabInfoWhitebag() {
        List<BottomTabInfo> result = getDefaultTabListWhitebag();
        filterTabList(result);
        return result;
    }

    private static ArrayList<BottomTabInfo> getDefaultTabListWhitebag() {
        ArrayList<BottomTabInfo> defaultList = new ArrayList<>();

        // Tabs follow the cached order and take their sort value and image from it. Entries with
        // any other name are left out.
        List<BottomTabInfo> bottomList = getBottomTabList();
        if (bottomList != null) {
            for (int i = 0; i < bottomList.size(); i++) {
                if (bottomList.get(i).preIconName.equals("幸运抽奖")) {
                    defaultList.add(new BottomTabInfo("4", "摇奖", "摇奖", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                } else if (bottomList.get(i).preIconName.equals("戳戳乐")) {
                    defaultList.add(new BottomTabInfo("5", "戳戳乐", "戳戳乐", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                }
            }
        }
        return defaultList;
    }

    private static ArrayList<BottomTabInfo> getDefaultTabList() {
        ArrayList<BottomTabInfo> defaultList = new ArrayList<>();

        List<BottomTabInfo> bottomList = getBottomTabList();
        if (bottomList != null) {
            for (int i = 0; i < bottomList.size(); i++) {
                // For example, a cached entry named "每日签到" becomes a tab with id "2" labelled "签到"
                // that keeps the cached iconSort and preIconImg.
                if (bottomList.get(i).preIconName.equals("领券中心")) {
                    defaultList.add(new BottomTabInfo("1", "领劵中心", "领劵中心", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                } else if (bottomList.get(i).preIconName.equals("每日签到")) {
                    defaultList.add(new BottomTabInfo("2", "签到", "签到", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                } else if (bottomList.get(i).preIconName.equals("红包转盘")) {
                    defaultList.add(new BottomTabInfo("3", "大转盘", "大转盘", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                } else if (bottomList.get(i).preIconName.equals("幸运抽奖")) {
                    defaultList.add(new BottomTabInfo("4", "摇奖", "摇奖", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                } else if (bottomList.get(i).preIconName.equals("戳戳乐")) {
                    defaultList.add(new BottomTabInfo("5", "戳戳乐", "戳戳乐", getBottomTabList().get(i).iconSort, bottomList.get(i).preIconImg));
                }
            }
        }

        return defaultList;
    }


    /**
     * Walks backward so that removing an entry does not shift the indices still to be visited.
     * Unknown ids are never removed.
     */
    private static void filterTabList(List<BottomTabInfo> tabInfo) {
        for (int i = tabInfo.size() - 1; i >= 0; i--) {
            BottomTabInfo bottomInfo = tabInfo.get(i);
            // Each id has its own switch; for example, a tab with id "3" is removed when
            // getPanSwitch returns false.
            if (bottomInfo.iconId.equals("1")) {
                if (!GlobalInfoHelper.getTaskSwitch()) {
                    tabInfo.remove(i);
                }
            } else if (bottomInfo.iconId.equals("2")) {
                if (!GlobalInfoHelper.getSignSwitch()) {
                    tabInfo.remove(i);
                }
            } else if (bottomInfo.iconId.equals("3")) {
                if (!GlobalInfoHelper.getPanSwitch()) {
                    tabInfo.remove(i);
                }
            } else if (bottomInfo.iconId.equals("4")) {
                if (!GlobalInfoHelper.getJiangSwitch()) {
                    tabInfo.remove(i);
                }
            } else if (bottomInfo.iconId.equals("5")) {
                if (!GlobalInfoHelper.getChuoSwitch()) {
                    tabInfo.remove(i);
                }
            }
        }
    }

    private static List<BottomTabInfo> getBottomTabList() {
        // The cast is unchecked: the result is whatever the success path stored, or null, which
        // both list builders treat as no tabs.
        return (List<BottomTabInfo>) SPUtils.get(KEY_TAB);
    }

}
