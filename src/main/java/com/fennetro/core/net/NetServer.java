/*
 * Holds one Novate.Builder, preset with a base URL, DEFAULT_TIMEOUT for all three timeouts,
 * cookies and cache off, and the logging interceptor. Every request method calls build() on that
 * builder and passes the caller's NetCallBack wrapped in a NetSubscriber. Setters change the
 * shared builder, so their effect shows only in requests made after them. Constructors without a
 * URL take it from NetUrl, which therefore needs setUrl to have run, and take the log flag from
 * DebugUtil.isDebug().
 */
package com.fennetro.core.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.fennetro.core.base.BaseApp;
import com.fennetro.core.util.DebugUtil;
import com.fennetro.core.util.MediaFileUtil;
import com.tamic.novate.Novate;
import com.tamic.novate.download.DownLoadCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetServer {
    /**
     * The same value is applied to connect, read and write timeouts, each in the unit that
     * Novate.Builder uses.
     */
    private static int DEFAULT_TIMEOUT = 10;
    @NonNull
    private Context context;
    /**
     * Shared by all calls; because each request builds a fresh client from it, header, URL and
     * timeout changes apply to later requests only.
     */
    private Novate.Builder builder;

    public NetServer(@NonNull Context context, String baseUrl, boolean isLog) {
        this.context = context;
        builder = new Novate.Builder(context)
                .baseUrl(baseUrl)
                .connectTimeout(DEFAULT_TIMEOUT)
                .readTimeout(DEFAULT_TIMEOUT)
                .writeTimeout(DEFAULT_TIMEOUT)
                .addCookie(false)
                .addCache(false)
                .addNetworkInterceptor(new NetLoggingInterceptor(isLog));
    }

    public NetServer() {
        this(BaseApp.context, NetUrl.getInstance().getUrl(), DebugUtil.isDebug());
    }

    public NetServer(@NonNull Context context) {
        this(context, NetUrl.getInstance().getUrl(), DebugUtil.isDebug());
    }

    public NetServer(@NonNull String baseUrl) {
        this(BaseApp.context, baseUrl, DebugUtil.isDebug());
    }

    /**
     * The string is sent as given, with no validation or reformatting.
     */
    public void json(String apiName, String json, NetCallBack callBack) {
        builder.build()
                .json(apiName, json, new NetSubscriber<>(getContext(), callBack));
    }

    public void json(String apiName, Object json, NetCallBack callBack) {
        builder.build()
                .json(apiName, new GsonBuilder().disableHtmlEscaping().create().toJson(json), new NetSubscriber<>(getContext(), callBack));
    }

    public void body(String apiName, Object body, NetCallBack callBack) {
        builder.build()
                .body(apiName, body, new NetSubscriber<>(getContext(), callBack));
    }

    public void post(String apiName, Map<String, Object> params, NetCallBack callBack) {
        // A null map is replaced with an empty one, so Novate is handed a map, not null.
        if (params == null) {
            params = new HashMap<>();
        }

        builder.build()
                .post(apiName, params, new NetSubscriber<>(getContext(), callBack));
    }

    public void delete(String apiName, Map<String, Object> params, NetCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }

        builder.build()
                .delete(apiName, params, new NetSubscriber<>(getContext(), callBack));
    }

    /**
     * Splits params by value type. File values become file parts, and every other value becomes a
     * text field through String.valueOf, so a null value is sent as "null". For example,
     * {"uid":5,"avatar":File a.png} gives field uid="5" and part avatar named "a.png" typed
     * image/jpg.
     */
    public void uploads(String apiName, Map<String, Object> params, NetCallBack callBack) {
        Map<String, Object> p;
        Map<String, Object> no = null;
        Map<String, File> files = null;
        if (params == null) {
            p = new HashMap<>();
        } else {
            Set<String> keysSet = params.keySet();
            for (String key : keysSet) {
                Object value = params.get(key);
                if (value instanceof File) {
                    if (files == null) {
                        files = new HashMap<>();
                    }
                    File file = (File) value;
                    files.put(key, file);
                } else {
                    if (no == null) {
                        no = new HashMap<>();
                    }
                    no.put(key, value);
                }
            }

            // When every value was a File, an empty text map is used so the field loop below
            // simply does nothing.
            p = no == null ? new HashMap<String, Object>() : no;
        }


        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Set<String> keysSet = p.keySet();
        for (String key : keysSet) {
            requestBody.addFormDataPart(key, String.valueOf(p.get(key)));
        }
        if (files != null) {
            Set<String> fileSet = files.keySet();
            for (String key : fileSet) {
                File file = files.get(key);
                String filePath = file.getPath();
                // With no match the type stays "", which MediaType.parse turns into null, so the
                // part is sent without a content type.
                String type = "";
                if (MediaFileUtil.isImage(filePath)) {
                    type = "image/jpg";
                } else if (MediaFileUtil.isAudio(filePath)) {
                    type = "audio/*";
                } else if (MediaFileUtil.isVideo(filePath)) {
                    type = "video/*";
                }
                requestBody.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(type), file));
            }
        }

        // MultipartBody is a RequestBody, so this resolves to the RequestBody overload of uploads
        // rather than back to this method.
        uploads(apiName, requestBody.build(), callBack);
    }

    public void post(String apiName, NetCallBack callBack) {



        // Passing null reaches post's empty-map substitution.
        post(apiName, null, callBack);
    }

    public void get(String apiName, Map<String, Object> requestParameters, NetCallBack callBack) {
        // requestParameters is passed on as given; unlike post and delete, a null map is not
        // replaced here.
        builder.build()
                .get(apiName, requestParameters, new NetSubscriber<>(getContext(), callBack));
    }

    public void get(String apiName, NetCallBack callBack) {
        builder.build()
                .get(apiName, new HashMap<String, Object>(), new NetSubscriber<>(getContext(), callBack));
    }

    public void form(String apiName, Map<String, Object> requestParameters, NetCallBack callBack) {

        builder.build()
                .form(apiName, requestParameters, new NetSubscriber<>(getContext(), callBack));
    }

    public void upload(String apiName, File requestFile, NetCallBack callBack) {
        String filePath = requestFile.getPath();
        String type = "";
        if (MediaFileUtil.isImage(filePath)) {
            type = "image/*";
        } else if (MediaFileUtil.isAudio(filePath)) {
            type = "audio/*";
        } else if (MediaFileUtil.isVideo(filePath)) {
            type = "video/*";
        }

        RequestBody requestBody =
                RequestBody.create(MediaType.parse(type), requestFile);


        builder.build()
                .upload(apiName, requestBody, new NetSubscriber<>(getContext(), callBack));
    }


    public void upload(String apiName, String requestFilePath, NetCallBack callBack) {


        // The path is wrapped in a File without checking that it exists.
        upload(apiName, new File(requestFilePath), callBack);
    }

    public void uploadFlies(String apiName, List<File> requestFileList, NetCallBack callBack) {
        // A null or empty list returns before any request is built, so the callback receives no
        // start, complete or error.
        if (requestFileList == null || requestFileList.isEmpty()) {
            return;
        }

        Map<String, RequestBody> files = new HashMap<>();
        for (File file : requestFileList) {
            files.put(file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        builder.build()
                .uploadFlies(apiName, files, new NetSubscriber<>(getContext(), callBack));
    }

    public void uploads(String apiName, List<String> requestFilePathList, NetCallBack callBack) {
        if (requestFilePathList == null || requestFilePathList.isEmpty()) {
            return;
        }

        Map<String, RequestBody> files = new HashMap<>();
        for (String filePath : requestFilePathList) {
            File file = new File(filePath);
            // Same keying as uploadFlies: duplicate file names collapse to the last path in the
            // list.
            files.put(file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        builder.build()
                .uploadFlies(apiName, files, new NetSubscriber<>(getContext(), callBack));
    }

    public void uploads(String apiName, byte[] request, NetCallBack callBack) {

        builder.build()
                .uploadFlie(apiName, RequestBody.create(MediaType.parse("image/*"), request), new NetSubscriber<>(getContext(), callBack));
    }

    public void uploads(String apiName, RequestBody requestBody, NetCallBack callBack) {

        builder.build()
                .uploadFlie(apiName, requestBody, new NetSubscriber<>(getContext(), callBack));
    }

    public void download(String url, String path, String name, DownLoadCallBack callBack) {
        builder.build()
                .download(System.currentTimeMillis() + "", url, path, name, callBack);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBaseUrl(String baseUrl) {
        this.builder.baseUrl(baseUrl);
    }

    public void addHeader(Map<String, Object> headers) {
        // A null map is ignored rather than passed to the builder; the same holds for header and
        // addParameters below.
        if (headers != null) this.builder.addHeader(headers);
    }

    public void header(Map<String, Object> headers) {
        if (headers != null) this.builder.header(headers);
    }

    public void addParameters(Map<String, Object> parameters) {
        if (parameters != null) this.builder.addParameters(parameters);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.builder.connectTimeout(connectTimeout);
    }

    public void setWriteTimeout(int writeTimeout) {
        this.builder.writeTimeout(writeTimeout);
    }

    public void setReadTimeout(int readTimeout) {
        this.builder.readTimeout(readTimeout);
    }

    public void setCookie(boolean cookie) {
        this.builder.addCookie(cookie);
    }

    public void setCache(boolean cache) {
        this.builder.addCache(cache);
    }
}
