package com.talrivel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talrivel.entity.UserModel;

/**
 * SharedPreferences 读写. The logged-in user is kept as JSON under the key "user"; removing that
 * key (removeName) logs the user out.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "zhishang";
    private static final String KEY_USER = "user";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    /** @return the value, or null if none */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /** @return the value, or false if none */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /** 删除一项, e.g. "user" to log out. */
    public static boolean removeName(Context context, String key) {
        return getPreferences(context).edit().remove(key).commit();
    }

    /** 保存登录用户信息 */
    public static boolean saveLoginInfo(Context context, UserModel userModel) {
        return putString(context, KEY_USER, JSON.toJSONString(userModel));
    }

    /**
     * 登录用户信息; an empty UserModel (id 0) when nobody is logged in.
     */
    public static UserModel getLoginInfo(Context context) {
        String json = getString(context, KEY_USER);
        if (TextUtils.isEmpty(json)) {
            return new UserModel();
        }
        return JSON.parseObject(json, UserModel.class);
    }

    /** 登录用户 id, 0 when logged out. */
    public static int getUserId(Context context) {
        return getLoginInfo(context).getId();
    }

    /** PLUS 会员标记 of the logged-in user (kept in the user's info). */
    public static boolean setIsPlus(Context context, boolean isPlus) {
        UserModel userModel = getLoginInfo(context);
        userModel.setPlus(isPlus);
        return saveLoginInfo(context, userModel);
    }

    /** PLUS 会员标记 read by the course and order pages (file and key "isPlusMembership"). */
    public static boolean setPlusMembership(Context context, boolean isPlusMembership) {
        return context.getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).edit()
                .putBoolean("isPlusMembership", isPlusMembership).commit();
    }
}
