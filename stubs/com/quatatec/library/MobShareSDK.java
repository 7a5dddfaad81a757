package com.quatatec.library;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.quatatec.library.listener.OnMobLoginListener;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.MobUserInfo;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareConfig;
import com.quatatec.library.model.ShareParams;

import java.util.UUID;

/**
 * Stand-in for the share SDK (WeChat can't be had here): it answers as a phone with WeChat would.
 * WeChat is installed; a sign-in hands on this install's WeChat user (its ids made once from a
 * random id kept in SharedPreferences, a nickname and a gender) and a share hands its content to
 * the phone's send action and succeeds, both answering on the main thread.
 */
public class MobShareSDK {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;

    public static void init(Application application, ShareConfig config) {
        sApplication = application;
    }

    public static boolean isInstall(Context context, PlatformType platformType) {
        return true;
    }

    public static void login(PlatformType platformType, OnMobLoginListener listener) {
        SharedPreferences preferences = sApplication.getSharedPreferences("mob_share_wechat", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("id", id).apply();
        }
        MobUserInfo userInfo = new MobUserInfo();
        userInfo.unionId = "union_" + id;
        userInfo.openId = "open_" + id;
        userInfo.nickname = "微信用户" + id.substring(0, 6);
        userInfo.gender = Character.digit(id.charAt(0), 16) % 2 == 0 ? "男" : "女";
        sMainHandler.post(() -> listener.onSuccess(platformType, userInfo));
    }

    public static void shareDirect(PlatformType platformType, ShareParams params, OnMobShareListener listener) {
        sMainHandler.post(() -> {
            listener.onStart(platformType);
            params.send();
            listener.onResult(platformType);
        });
    }
}
