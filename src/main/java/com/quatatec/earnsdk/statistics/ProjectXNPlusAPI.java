/*
 * Sends every report through track with a type, an event code and a data map. A null map becomes
 * an empty one, and onViewPageEnd copies the caller's map before adding source_page_id, so the
 * caller's map is left unchanged. Login and register reports use the SDK's current user id as
 * their code.
 */
package com.quatatec.earnsdk.statistics;

import com.quatatec.plus.statistic.plus.XNPlusApi;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;
import com.quatatec.plus.statistic.utils.XNPermissionType;

import java.util.HashMap;

/**
 * The project's reports to the XNPlus statistics SDK: pages, clicks, permissions, login and
 * register, ads and start-up steps. The uuid is the SDK's device id: "" until the SDK is
 * initialised (XNPlusConfigApi.init), then non-empty.
 */
public class ProjectXNPlusAPI {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final ProjectXNPlusAPI INSTANCE = new ProjectXNPlusAPI();

    public static ProjectXNPlusAPI getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        String uuid = XNPlusConfigApi.getInstance().getUuid();
        return uuid == null ? "" : uuid;
    }

    private static void track(String type, String code, HashMap<String, Object> data) {
        // Never passes a null map to the SDK.
        XNPlusApi.getInstance().track(type, code, data == null ? new HashMap<String, Object>() : data);
    }

    public void onViewPageStart(String pageName) {
        track("page_start", pageName, null);
    }

    public void onViewPageEnd(String eventCode, String sourcePageId, HashMap<String, Object> data) {
        // A caller's map {"a": 1} and source "home" yield a new map {"a": 1, "source_page_id":
        // "home"}; a null source becomes "".
        HashMap<String, Object> d = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
        d.put("source_page_id", sourcePageId == null ? "" : sourcePageId);
        track("page_end", eventCode, d);
    }

    public void onClick(String eventCode, HashMap<String, Object> data) {
        track("click", eventCode, data);
    }

    public void onGrand(XNPermissionType type, boolean allow) {
        HashMap<String, Object> d = new HashMap<>();
        d.put("allow", allow);
        // The permission type's string form is the event code; a null type gives "null".
        track("permission", String.valueOf(type), d);
    }

    public void onLogin(HashMap<String, Object> data) {
        // The code is whatever user id the SDK holds when this is called.
        track("login", XNPlusConfigApi.getInstance().getUserId(), data);
    }

    public void onRegister(HashMap<String, Object> data) {
        track("register", XNPlusConfigApi.getInstance().getUserId(), data);
    }

    public void onAdRequest(HashMap<String, Object> data) {
        // The ad reports use the same text as both type and code.
        track("ad_request", "ad_request", data);
    }

    public void onAdShow(HashMap<String, Object> data) {
        track("ad_show", "ad_show", data);
    }

    public void onAdClick(HashMap<String, Object> data) {
        track("ad_click", "ad_click", data);
    }

    public void onRealTime(String step, HashMap<String, Object> extra) {
        track("real_time", step, extra);
    }
}
