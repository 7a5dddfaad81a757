// Stand-in for the XNPlus statistics SDK (com.quatatec.plus.statistic), which is not served here.
// It keeps the configuration it is given; init makes a device uuid once and keeps it in the app's
// preferences, so getUuid is "" before init and the same value on every later launch.
package com.quatatec.plus.statistic.plus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XNPlusConfigApi {
    private static final XNPlusConfigApi INSTANCE = new XNPlusConfigApi();
    private XNPlusUploadMode uploadMode = XNPlusUploadMode.MODE_RELEASE;
    private String appId, productName, marketName, userId, latitude, longitude, ua;
    private volatile String uuid = "";
    private boolean preInited;

    public static XNPlusConfigApi getInstance() {
        return INSTANCE;
    }

    public XNPlusConfigApi setUploadUrlMode(XNPlusUploadMode mode) {
        uploadMode = mode;
        return this;
    }

    public XNPlusConfigApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public XNPlusConfigApi setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public XNPlusConfigApi setMarketName(String marketName) {
        this.marketName = marketName;
        return this;
    }

    public XNPlusConfigApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public XNPlusConfigApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public XNPlusConfigApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public XNPlusConfigApi setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public void preInit(Application application) {
        preInited = true;
    }

    /** Makes (first time) or reads the device uuid. */
    public synchronized void init(Application application) {
        SharedPreferences sp = application.getSharedPreferences("xnplus_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        uuid = id;
    }

    public boolean isInited() {
        return !uuid.isEmpty();
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getMarketName() {
        return marketName;
    }
}
