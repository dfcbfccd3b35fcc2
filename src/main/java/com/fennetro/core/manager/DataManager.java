/*
 * Reads values handed over by the previous screen: the launching Intent for an Activity, or the
 * arguments Bundle for a Fragment. Each constructor sets only one source, and every getter checks
 * intent first and bundle second. When neither exists, the getters return null, or -1 for getDoor.
 * The no-argument getters all read the shared key "xx_key_intent", so a sender puts one value
 * under that key and the receiver picks the getter of matching type.
 */
package com.fennetro.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.fennetro.core.base.BaseConstant;
import com.fennetro.core.interfaces.IData;

import java.util.ArrayList;

/**
 * 数据获取管理类（核心）
 *
 */
public class DataManager implements IData, BaseConstant {

    private Activity activity;
    /**
     * Exactly one of intent and bundle is assigned, depending on the constructor; the other stays
     * null.
     */
    private Intent intent;
    private Bundle bundle;

    public DataManager(Activity activity) {
        this.activity = activity;
        // The Intent reference is captured now, so a later setIntent on the Activity is not seen
        // by this manager.
        intent = activity.getIntent();
    }

    public DataManager(Fragment fragment) {
        this.activity = fragment.getActivity();
        // Arguments are null when the Fragment was created without setArguments; then every getter
        // returns its default.
        bundle = fragment.getArguments();
    }

    /**
     * 方便从上一个页面或者Activity请求或返回数据时使用，避免随意放置在本类外的存储位置（核心）
     *
     * @return 请求码，值自定义
     */
    @Override
    public int getDoor() {
        // -1 is returned both when no door value was passed and when there is no source at all.
        int key = -1;
        if (intent != null)
            key = intent.getIntExtra("xx_key_door", -1);
        else if (bundle != null)
            key = bundle.getInt("xx_key_door", -1);
        return key;
    }

    /**
     * 从上一页获取序列化对象（核心）
     *
     * @return 对象
     */
    @Override
    public <T extends Parcelable> T getParcelable() {
        return getParcelable("xx_key_intent");
    }

    /**
     * 从上一页获取序列化对象（核心）
     *
     * @return 对象
     */
    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        // T is inferred from the caller's assignment and not checked here, so a stored object of
        // another type fails with ClassCastException at the call site.
        if (intent != null)
            return intent.getParcelableExtra(key);
        else if (bundle != null)
            return bundle.getParcelable(key);
        return null;
    }

    /**
     * 从上一页获取序列化列表（核心）
     *
     * @return 对象列表
     */
    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableList(String key) {
        // Returns the stored list itself when present; a missing key gives null, not an empty
        // list.
        if (intent != null)
            return intent.getParcelableArrayListExtra(key);
        else if (bundle != null)
            return bundle.getParcelableArrayList(key);
        return null;
    }

    /**
     * 从上一页获取序列化列表（核心）
     *
     * @return 对象列表
     */
    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableList() {
        return getParcelableList("xx_key_intent");
    }

    /**
     * 获取字符串数组（核心）
     *
     * @param key 名称Key
     */
    @Override
    public String[] getStringArray(String key) {
        if (intent != null)
            return intent.getStringArrayExtra(key);
        else if (bundle != null)
            return bundle.getStringArray(key);
        return null;
    }

    /**
     * 获取字符串数组（核心）
     */
    @Override
    public String[] getStringArray() {
        return getStringArray("xx_key_intent");
    }

    /**
     * 从上一页获取字符串（核心）
     *
     * @return 字符串
     */
    @Override
    public String getIntentString() {
        return getIntentString("xx_key_intent");
    }

    /**
     * 从上一页获取字符串（核心）
     *
     * @param key 名称key
     * @return 字符串
     */
    @Override
    public String getIntentString(String key) {
        if (intent != null)
            return intent.getStringExtra(key);
        else if (bundle != null)
            return bundle.getString(key);
        return null;
    }

    /**
     * 获取列表数据（核心）
     *
     * @param isMore 是否加载更多
     */
    @Override
    public void loadData(boolean isMore) {

    }
}
