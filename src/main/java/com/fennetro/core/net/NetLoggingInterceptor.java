/*
 * Logs each outgoing request and its response or failure as two log entries, and passes the
 * request and response through unchanged. The request entry holds the method, URL, protocol, the
 * headers when isHeaderLog is set, and the body only when it is unencoded plain text. The response
 * entry holds the elapsed time, status line, headers and text body. The body is read from a
 * buffered copy, so the code that receives the response still gets every byte. Both entries go
 * through logger, which writes only while isLog is true, and the setters let either flag change at
 * runtime.
 */
package com.fennetro.core.net;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 方法模块描述:
 * 网络请示Logging
 */

public class NetLoggingInterceptor implements Interceptor {
    /**
     * Default UTF8 charset
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Log
     */
    private boolean isLog;

    /**
     * Defaults to true, so header lines appear unless setHeaderLog(false) is called.
     */
    private boolean isHeaderLog = true;

    public NetLoggingInterceptor(boolean isLog) {
        this.isLog = isLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuffer requstSb = new StringBuffer();
        requstSb.append("---------->>请求开始，");
        requstSb.append(SimpleDateFormat.getDateTimeInstance().format(new Date()));
        requstSb.append("\n");
        Request request = chain.request();
        RequestBody requestBody = request.body();

        boolean hasRequestBody = requestBody != null;
        // OkHttp gives a null connection to application-level interceptors; in that case HTTP/1.1
        // is written in place of the real protocol.
        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        requstSb.append(request.method() + ' ' + request.url() + ' ' + protocol + "\n");

        //Log Headers
        if (isHeaderLog) {
            requstSb.append("请求Headers信息: \n");
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                requstSb.append(headers.name(i) + ": " + headers.value(i) + "\n");
            }
        }

        // The checks run in order: no body, then a non-identity Content-Encoding, and only then
        // the body is copied. This way compressed bytes are never decoded as text.
        if (!hasRequestBody) {
            requstSb.append("END " + request.method() + "\n");
        } else if (bodyEncoded(request.headers())) {
            requstSb.append("END " + request.method() + "（encoded body omitted）" + "\n");
        } else {
            //Log Body
            Buffer buffer = new Buffer();
            // The body is written into a local buffer used only for logging; the request handed to
            // proceed is the original object.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The charset named in the content type wins; a type such as "application/json"
                // with no charset falls back to UTF-8.
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                requstSb.append("请求报文（");
                // contentLength() is -1 when the body's length is unknown, so the log can read
                // "(-1-byte)".
                requstSb.append(requestBody.contentLength());
                requstSb.append("-byte）:\n");
                requstSb.append(buffer.readString(charset));
                requstSb.append("\n");
            } else {
                requstSb.append("END " + request.method() + "（binary "
                        + requestBody.contentLength() + "-byte body omitted）" + "\n");
            }
        }
        logger(requstSb.toString());

        StringBuffer reponseSb = new StringBuffer();
        // Timing starts after the request entry is logged, so the elapsed time covers only proceed
        // and what follows it in the chain.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            reponseSb.append("<<----------请求结束，" + SimpleDateFormat.getDateTimeInstance().format(new Date()) + "\n");
            reponseSb.append("HTTP FAILED: " + e + "\n");
            logger(reponseSb.toString());
            throw e;
        }
        //Response
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        reponseSb.append("<<----------请求结束，耗时: ");
        reponseSb.append(tookMs);
        reponseSb.append("ms\n");
        reponseSb.append(response.code());
        reponseSb.append(" ");
        reponseSb.append(response.message());
        reponseSb.append(" ");
        reponseSb.append(response.request().url());
        reponseSb.append("\n");
        //Response Headers
        if (isHeaderLog) {
            reponseSb.append("应答Headers信息: \n");
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                reponseSb.append(headers.name(i) + ": " + headers.value(i) + "\n");
            }
        }
        // hasBody is false for responses that carry no body by definition, such as HEAD requests
        // and 204 or 304 replies.
        if (!HttpHeaders.hasBody(response)) {
            reponseSb.append("END HTTP\n");
        } else if (bodyEncoded(response.headers())) {
            reponseSb.append("END HTTP（encoded body omitted）\n");
        } else {
            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes loads the whole body into the source's buffer
            // without consuming it, so the downstream reader still sees all of it.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // For binary data the size comes from the buffered bytes, and the method returns early
            // without dumping them.
            if (!isPlaintext(buffer)) {
                reponseSb.append("END HTTP（binary " + buffer.size() + "-byte body omitted）" + "\n");
                logger(reponseSb.toString());
                return response;
            }

            // Only an explicit zero length skips the dump; an unknown length (-1, as with chunked
            // replies) still logs the buffered text.
            if (responseBody.contentLength() != 0) {
                reponseSb.append("应答报文（");
                reponseSb.append(buffer.size());
                reponseSb.append("-byte）:\n");
                // A clone is read so that the shared buffer backing the response is not drained.
                reponseSb.append(buffer.clone().readString(charset));
                reponseSb.append("\n");
            }

        }
        logger(reponseSb.toString());
        return response;
    }

    /**
     * log输出
     * @param logString
     */
    private void logger(String logString) {
        // Entries go to java.util.logging under the logger name "Novate" at INFO, and nothing is
        // written while isLog is false.
        if (isLog) Logger.getLogger("Novate").log(Level.INFO, logString);
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes are sampled and at most 16 code points decoded, so large
            // bodies cost the same as small ones. An empty buffer counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass; a NUL byte returns false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte character cut off at the 64-byte sample limit also ends here, so such
            // text is reported as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }


    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" in any letter case means the body is unencoded; a value
        // such as "gzip" makes the body be omitted.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    public boolean isLog() {
        return isLog;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public boolean isHeaderLog() {
        return isHeaderLog;
    }

    public void setHeaderLog(boolean headerLog) {
        isHeaderLog = headerLog;
    }
}
