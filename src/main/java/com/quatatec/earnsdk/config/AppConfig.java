/*
 * Keeps the SDK's app variant and server hosts in static fields, next to fixed third-party ids.
 * The fields start from JVM system properties or built-in localhost defaults.
 * obtainEnvironmentConfig then reads the manifest meta-data and overwrites them, and a system
 * property still wins over the meta-data. Values copied from these fields when another class
 * loads, such as the CommConstants URLs, keep the value they had then, so obtainEnvironmentConfig
 * must run before such classes load.
 */
package com.quatatec.earnsdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quatatec.commoncore.utils.ContextUtils;

/**
 * App variant, server hosts and third-party ids. The variant and the hosts come from the
 * manifest's meta-data EARN_APP_NAME, EARN_API_HOST, EARN_SOCKET_HOST and EARN_CITY_HOST (the
 * city-by-address service); a JVM system property of the same name wins over the meta-data.
 */
public class AppConfig {

    /**
     * Defaults to 10 when the EARN_APP_NAME property is unset; a non-numeric property makes
     * parseInt throw during class loading.
     */
    public static int sAppName = Integer.parseInt(System.getProperty("EARN_APP_NAME", "10"));

    public static String sBaseApiHost = System.getProperty("EARN_API_HOST", "http://127.0.0.1:8080/");

    public static String sSocketHost = System.getProperty("EARN_SOCKET_HOST", "ws://127.0.0.1:8081/");

    public static String sCityHost = System.getProperty("EARN_CITY_HOST", "http://127.0.0.1:8080/city");

    public static final String WEIXIN_ID = "";
    public static final String WEIXIN_SECRET = "";
    public static final String UMENG_KEY = "";
    public static final String TC_APP_ID = "";
    public static final String NIU_APP_ID = "";
    public static final String NIU_PRODUCT_NAME = "earn";
    public static final String YUYUE_CID = "";
    public static final String YUYUE_KEY = "";
    public static final String KS_MAN_ID = "1";
    public static final String KS_WOMEN_ID = "2";

    /**
     * If reading the meta-data fails, the error is printed and an empty bundle is used, so every
     * field falls back.
     */
    public static void obtainEnvironmentConfig() {
        Bundle meta = null;
        try {
            Context context = ContextUtils.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (meta == null) {
            meta = new Bundle();
        }
        // Unlike the hosts, the fallback is the fixed "10" rather than the current value: with no
        // property and no meta-data, sAppName becomes 10 again.
        sAppName = Integer.parseInt(setting(meta, "EARN_APP_NAME", "10"));
        sBaseApiHost = setting(meta, "EARN_API_HOST", sBaseApiHost);
        sSocketHost = setting(meta, "EARN_SOCKET_HOST", sSocketHost);
        sCityHost = setting(meta, "EARN_CITY_HOST", sCityHost);
    }

    private static String setting(Bundle meta, String key, String def) {
        // Bundle.get returns any type, and String.valueOf turns it into text: manifest meta-data
        // written as 12 is stored as an Integer and becomes "12".
        Object value = meta.get(key);
        // The system property is checked first; when EARN_API_HOST is set as a property, the
        // meta-data value is ignored.
        return System.getProperty(key, value == null ? def : String.valueOf(value));
    }
}
