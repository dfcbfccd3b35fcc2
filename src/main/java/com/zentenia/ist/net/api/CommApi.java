/*
 * Uploads a single file with XNetServer.uploads under the form key "file" and reports the outcome
 * through the caller's callback.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommApi {

    /**
     * 上传文件
     */
    public static void upload(File file, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", file);

        new XNetServer().uploads("api-app/ossUpload/uploadFile", params, callBack);
    }

}
