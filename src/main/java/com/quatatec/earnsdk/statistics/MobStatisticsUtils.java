/*
 * Sends analytics calls to three backends: MobclickAgent, TCAgent and ProjectXNPlusAPI. Callers
 * record the page on top with setTopStatisticsPage, and onPageEnd and the event path read that
 * shared sTopPage for the source or current page id. Event extensions arrive as a JSONObject and
 * are flattened by jsonToMap into a map of string values. The page id and event name are then
 * added before one private onEvent sends the data to every backend.
 */
package com.quatatec.earnsdk.statistics;

import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.log.LogUtils;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;
import com.quatatec.plus.statistic.utils.XNPermissionType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MobStatisticsUtils {

    public static StatisticsPage sTopPage;

    public static void setTopStatisticsPage(String pageCode, String pageId) {
        sTopPage = new StatisticsPage(pageCode, pageId);
    }

    public static void setTopStatisticsPage(StatisticsPage page) {
        sTopPage = page;
    }

    public static StatisticsPage getTopStatisticsPage() {
        return sTopPage;
    }

    public static final void onPageStart(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
            ProjectXNPlusAPI.getInstance().onViewPageStart(pageName);
            TCAgent.onPageStart(ContextUtils.getContext(), pageName);
        }
    }

    public static final void onPageEnd(PageStatisticsEvent statisticsEvent) {
        String pageSource = sTopPage != null ? sTopPage.getSourcePageId() : "";
        // A null extension yields no map, so an empty one is used and only event_name, if present,
        // is added. Nothing is sent to any backend when the event code is empty, and with no top
        // page the source is an empty string.
        HashMap<String, Object> data = jsonToMap(statisticsEvent.getExtension());
        if (data == null) data = new HashMap<>();
        if (!TextUtils.isEmpty(statisticsEvent.getEventName())) {
            data.put("event_name", statisticsEvent.getEventName());
        }
        if (!TextUtils.isEmpty(statisticsEvent.getEventCode())) {
            MobclickAgent.onPageEnd(statisticsEvent.getEventCode());
            ProjectXNPlusAPI.getInstance().onViewPageEnd(statisticsEvent.getEventCode(), pageSource, data);
            TCAgent.onPageEnd(ContextUtils.getContext(), statisticsEvent.getEventCode());
        }
    }

    public static void onEvent(NormalStatisticsEvent event) {
        // Falls back to the page id 默认页 when no top page is recorded; a null event sends nothing.
        String curPageId = sTopPage != null ? sTopPage.getCurPageId() : "默认页";
        if (event != null) {
            onEvent(curPageId, event.getEventCode(), event.getExtension(), event.getEventName());
        }
    }

    public static void onEvent(String pageId, String eventCode, JSONObject json, String eventName) {
        // Any exception from building the map or from the SDK calls is printed and not rethrown.
        // Example: json {"a":1}, pageId "p" and eventName "n" give {a="1", current_page_id="p",
        // event_name="n"}. The two added keys overwrite any keys of the same name from the json.
        try {
            HashMap<String, Object> data = jsonToMap(json);
            if (data == null) data = new HashMap<>();
            if (!TextUtils.isEmpty(pageId)) {
                data.put("current_page_id", pageId);
            }
            if (!TextUtils.isEmpty(eventName)) {
                data.put("event_name", eventName);
            }
            LogUtils.mix("click事件", "eventCode => " + eventCode, "extension => " + data.toString());
            onEvent(eventCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onEvent(String eventCode, HashMap<String, Object> data) {
        if (TextUtils.isEmpty(eventCode))
            return;
        // TCAgent gets eventCode plus "_label" as its label, e.g. "x_label" for code "x". The map
        // goes to TCAgent and MobclickAgent only when it has entries, while
        // ProjectXNPlusAPI.onClick always receives the map as given.
        if (data != null && !data.isEmpty()) {
            TCAgent.onEvent(ContextUtils.getContext(), eventCode, eventCode + "_label", data);
            MobclickAgent.onEventObject(ContextUtils.getContext(), eventCode, data);
        } else {
            TCAgent.onEvent(ContextUtils.getContext(), eventCode, eventCode + "_label");
            MobclickAgent.onEvent(ContextUtils.getContext(), eventCode);
        }
        ProjectXNPlusAPI.getInstance().onClick(eventCode, data);
    }

    private static HashMap<String, Object> jsonToMap(JSONObject json) {
        if (json == null) return null;
        HashMap<String, Object> map = new HashMap();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // optString stores every value as text, so a number 1 becomes "1" and the map never
            // holds typed values.
            Object value = json.optString(key, "");
            map.put(key, value);
        }
        return map;
    }

    public static void onGrand(XNPermissionType type, boolean allow) {
        ProjectXNPlusAPI.getInstance().onGrand(type, allow);
    }

    public static final void loginEvent() {
        // The user id is set on XNPlusConfigApi before the login event is sent, and the event
        // carries an empty data map.
        XNPlusConfigApi.getInstance().setUserId(LoginHelper.getUserId());
        HashMap<String, Object> data = new HashMap<>();
        ProjectXNPlusAPI.getInstance().onLogin(data);
    }

    public static final void registerEvent() {
        XNPlusConfigApi.getInstance().setUserId(LoginHelper.getUserId());
        HashMap<String, Object> data = new HashMap<>();
        ProjectXNPlusAPI.getInstance().onRegister(data);
    }

    public static final  void onAdRequest(HashMap<String, Object> map){
        ProjectXNPlusAPI.getInstance().onAdRequest( map);
    }

    public static final  void adShow(HashMap<String, Object> map){
        ProjectXNPlusAPI.getInstance().onAdShow( map);
    }

    public static final  void adClick(HashMap<String, Object> map){
        ProjectXNPlusAPI.getInstance().onAdClick( map);
    }

    public static final void onRealTime(String step) {
        // The step is sent with an empty extra map.
        HashMap<String, Object> extra = new HashMap();
        ProjectXNPlusAPI.getInstance().onRealTime(step, extra);
    }

}
