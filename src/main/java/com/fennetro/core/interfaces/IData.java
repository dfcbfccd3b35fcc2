package com.fennetro.core.interfaces;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 数据获取接口（核心）
 *
 */

public interface IData {
    /**
     * 方便从上一个页面或者Activity请求或返回数据时使用，避免随意放置在本类外的存储位置
     *
     * @return 请求码，值自定义
     */
    int getDoor();

    /**
     * 获取列表数据
     *
     * @param isMore 是否加载更多
     */
    void loadData(boolean isMore);

    /**
     * 从上一页获取序列化对象
     *
     * @return 对象
     */
    <T extends Parcelable> T getParcelable();

    /**
     * 从上一页获取序列化对象
     *
     * @param key
     * @return 对象
     */
    <T extends Parcelable> T getParcelable(String key);

    /**
     * 从上一页获取序列化对象
     *
     * @return 对象列表
     */
    <T extends Parcelable> ArrayList<T> getParcelableList();

    /**
     * 从上一页获取序列化对象
     *
     * @param key
     * @return 对象列表
     */
    <T extends Parcelable> ArrayList<T> getParcelableList(String key);

    /**
     * In DataManager the keyless overloads read the shared default key. Every getter returns null
     * when there is neither an Intent nor fragment arguments.
     */
    String[] getStringArray();

    String[] getStringArray(String key);

    String getIntentString();

    String getIntentString(String key);
}
