// Stand-in for the Novate HTTP client (com.tamic.novate): requests through OkHttp, results through
// RxJava 1, the call on Schedulers.io() and the subscriber's callbacks on the Android main looper.
// A non-2xx status is an error carrying the status code; addParameters go into every request's query.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tamic.novate.download.DownLoadCallBack;
import com.tamic.novate.exception.NovateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class Novate {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Headers headers;
    private final Map<String, Object> parameters;

    private Novate(Builder builder) {
        OkHttpClient.Builder clientBuilder = BASE_CLIENT.newBuilder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }
        client = clientBuilder.build();
        baseUrl = builder.baseUrl == null ? null : HttpUrl.parse(builder.baseUrl);
        headers = builder.headers.build();
        parameters = new LinkedHashMap<>(builder.parameters);
    }

    public void json(String url, String json, BaseSubscriber<ResponseBody> subscriber) {
        call(url, null, "POST", RequestBody.create(JSON, json), subscriber);
    }

    public void body(String url, Object body, BaseSubscriber<ResponseBody> subscriber) {
        RequestBody requestBody = body instanceof RequestBody ? (RequestBody) body
                : RequestBody.create(JSON, new Gson().toJson(body));
        call(url, null, "POST", requestBody, subscriber);
    }

    public void post(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        call(url, null, "POST", formBody(params), subscriber);
    }

    public void form(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        post(url, params, subscriber);
    }

    public void delete(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        call(url, params, "DELETE", null, subscriber);
    }

    public void get(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        call(url, params, "GET", null, subscriber);
    }

    public void upload(String url, RequestBody body, BaseSubscriber<ResponseBody> subscriber) {
        call(url, null, "POST", body, subscriber);
    }

    public void uploadFlie(String url, RequestBody body, BaseSubscriber<ResponseBody> subscriber) {
        call(url, null, "POST", body, subscriber);
    }

    public void uploadFlies(String url, Map<String, RequestBody> files, BaseSubscriber<ResponseBody> subscriber) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> entry : files.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getKey(), entry.getValue());
        }
        call(url, null, "POST", body.build(), subscriber);
    }

    /**
     * No progress is reported while the file is written: the callback gets only onSuccess with the
     * final length, or onError. The library's download also reports progress along the way.
     */
    public void download(final String key, final String url, final String path, final String name,
                         final DownLoadCallBack callBack) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Response response = client.newCall(request(url, null).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new com.tamic.novate.Throwable(response.code(), "网络错误");
                    }
                    File file = new File(path, name);
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                    return file;
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(java.lang.Throwable e) {
                if (callBack != null) {
                    callBack.onError(key, NovateException.handleException(e));
                }
            }

            @Override
            public void onNext(File file) {
                if (callBack != null) {
                    callBack.onSuccess(key, path, name, file.length());
                }
            }
        });
    }

    private Request.Builder request(String url, Map<String, Object> params) throws IOException {
        HttpUrl resolved = baseUrl == null ? HttpUrl.parse(url) : baseUrl.resolve(url);
        if (resolved == null) {
            throw new IOException("Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        Map<String, Object> query = new LinkedHashMap<>(parameters);
        if (params != null) {
            query.putAll(params);
        }
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).headers(headers);
    }

    private RequestBody formBody(Map<String, Object> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return body.build();
    }

    private void call(final String url, final Map<String, Object> params, final String method,
                      final RequestBody body, BaseSubscriber<ResponseBody> subscriber) {
        Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Request request = request(url, params).method(method, body).build();
                Response response = client.newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new com.tamic.novate.Throwable(response.code(), "网络错误");
                    }
                    ResponseBody body = response.body();
                    return ResponseBody.create(body.contentType(), body.bytes());
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(subscriber);
    }

    public static class Builder {
        private String baseUrl;
        private int connectTimeout = 10;
        private int readTimeout = 10;
        private int writeTimeout = 10;
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, Object> parameters = new LinkedHashMap<>();

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder readTimeout(int seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder writeTimeout(int seconds) {
            writeTimeout = seconds;
            return this;
        }

        // Cookies and the response cache are not kept.
        public Builder addCookie(boolean cookie) {
            return this;
        }

        public Builder addCache(boolean cache) {
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder addHeader(Map<String, Object> headers) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                this.headers.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return this;
        }

        public Builder header(Map<String, Object> headers) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                this.headers.set(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return this;
        }

        public Builder addParameters(Map<String, Object> parameters) {
            this.parameters.putAll(parameters);
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
