/*
 * Handles the user's credential records: fetching the current set, fetching one record by id, and
 * submitting a credential of a given type with up to two image files through uploads().
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserAuthApi {

    /**
     * 获取当前用户认证信息
     */
    public static void getUserCredentials(XCallBack callBack) {
        new XNetServer().get("api-app/userCredentials/getUserCredentials", callBack);
    }


    /**
     * 个人资质
     */
    public static void infoUserCredentials(String id, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // The record id is sent as given, with no empty check.
        params.put("id", id);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/userCredentials/infoUserCredentials", params, callBack);
    }

    /**
     * 提交认证信息
     */
    public static void uploadCredentials(String type, File img1, File img2, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Each image is optional, and a null file is left out of the map, so uploadCredentials(t,
        // null, f, cb) sends only type and img2.
        if (img1 != null)
            params.put("img1", img1);
        if (img2 != null)
            params.put("img2", img2);

        XNetServer xNet = new XNetServer();
        xNet.uploads("api-app/userCredentials/uploadCredentials", params, callBack);
    }

}
