/*
 * Reads and writes each value through SharedPreferences on every call and holds no copy in its own
 * fields, so instance and static members see the same data. getInstance lazily creates one shared
 * object. prefs() looks up the file through XApp.context each time, so that context must be set
 * before any accessor runs. The string setters go through put, where null deletes the key, so the
 * matching getter returns null again.
 */
package com.zentenia.ist.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zentenia.ist.model.UserModel;

/**
 * Login state kept in SharedPreferences "x_app_data", so it survives restarts. Login flag, token
 * and username are instance members; the current user (stored as JSON) and the push device token
 * are static.
 */
public class XAppData {

    private static final String NAME = "x_app_data";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USER = "user";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static XAppData instance;

    public static XAppData getInstance() {
        if (instance == null) {
            instance = new XAppData();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return XApp.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but the in-memory SharedPreferences sees the change
     * at once, so a read right after a set returns the new value.
     */
    private static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public boolean isLogin() {
        return prefs().getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        prefs().edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getUsername() {
        return prefs().getString(KEY_USERNAME, null);
    }

    public void setUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public static UserModel getUser() {
        String json = prefs().getString(KEY_USER, null);
        // Gson maps the stored JSON back onto UserModel's fields. Null means no user was saved or
        // the user was cleared.
        return json == null ? null : new Gson().fromJson(json, UserModel.class);
    }

    public static void setUser(UserModel user) {
        put(KEY_USER, user == null ? null : new Gson().toJson(user));
    }

    public static String getDeviceToken() {
        return prefs().getString(KEY_DEVICE_TOKEN, null);
    }

    public static void setDeviceToken(String deviceToken) {
        put(KEY_DEVICE_TOKEN, deviceToken);
    }
}
