// Stand-in for the Novate HTTP client (com.tamic.novate): result of Novate.download, on the main looper.
package com.tamic.novate.download;

public interface DownLoadCallBack {
    void onSuccess(String key, String path, String name, long fileSize);

    void onError(String key, com.tamic.novate.Throwable e);
}
