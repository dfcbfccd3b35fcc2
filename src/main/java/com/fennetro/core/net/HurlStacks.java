/*
 * Downloads images for Sketch over HttpURLConnection. getResponse connects right away, and the
 * returned Response reads the status and body from that same connection. The caller ends the
 * exchange with releaseConnection.
 */
package com.fennetro.core.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.panpf.sketch.http.HttpStack;

/**
 * Sketch的图片下载，使用HttpURLConnection
 */
public class HurlStacks implements HttpStack {
    /**
     * The value is 10,000 ms and is used as both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    @Override
    public Response getResponse(String uri) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        // A failed connect throws here, before any Response exists.
        connection.connect();
        return new Response() {
            @Override
            public int getCode() throws IOException {
                return connection.getResponseCode();
            }

            @Override
            public InputStream getContent() throws IOException {
                // Returns the connection's input stream, which throws for an error status.
                return connection.getInputStream();
            }

            @Override
            public void releaseConnection() {
                connection.disconnect();
            }
        };
    }
}
