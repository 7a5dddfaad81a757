package com.quatatec.earnsdk.helper;

import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.statistics.ProjectXNPlusAPI;
import com.quatatec.earnsdk.utils.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's identity, as the backend and the H5 pages see it.
 */
public class DeviceHelper {

    /** The statistics SDK's device uuid, empty until it is known. */
    public static String getDeviceID() {
        String uuid = ProjectXNPlusAPI.getInstance().getUuid();
        return uuid == null ? "" : uuid;
    }

    /** Device, user and app data for the H5 pages, as JSON. */
    public static String getXnData() {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", getDeviceID());
        data.put("userId", LoginHelper.getUserId());
        data.put("appName", AppConfig.sAppName);
        data.put("channelId", ChannelUtils.getChannelId());
        data.put("versionName", AppUtils.getVersionName());
        return GsonUtils.toJson(data);
    }
}
