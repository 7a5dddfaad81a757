package com.quatatec.earnsdk.helper;

import android.text.TextUtils;

import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.entity.LoginInfo;

/**
 * The logged-in user, kept as JSON in SPUtils under "sp_user_info".
 */
public class LoginHelper {

    private static final String KEY_USER = "sp_user_info";

    /** The stored user, or an empty one before the first login. */
    public static LoginInfo getUserInfo() {
        String json = SPUtils.get(KEY_USER, "");
        LoginInfo info = TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, LoginInfo.class);
        return info == null ? new LoginInfo() : info;
    }

    public static void saveUserInfo(LoginInfo loginInfo) {
        SPUtils.put(KEY_USER, GsonUtils.toJson(loginInfo));
    }

    public static void clearLoginInfo() {
        SPUtils.delete(KEY_USER);
    }

    /** Logged in once the device registration has given a token. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /** WeChat is bound once the user has an openId. */
    public static boolean isWXLogin() {
        return isLogin() && !TextUtils.isEmpty(getUserInfo().openId);
    }

    public static String getToken() {
        String token = getUserInfo().token;
        return token == null ? "" : token;
    }

    public static String getUserId() {
        String userId = getUserInfo().userId;
        return userId == null ? "" : userId;
    }

    public static String getPhoto() {
        return getUserInfo().userAvatar;
    }

    public static void saveUserSex(int gender) {
        LoginInfo info = getUserInfo();
        info.gender = gender;
        saveUserInfo(info);
    }

    /** Gender 1 is male. */
    public static boolean isSexBoy() {
        return getUserInfo().gender == 1;
    }
}
