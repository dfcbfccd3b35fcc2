// Stand-in for the Sketch image loader (me.panpf.sketch): the pluggable HTTP transport images are fetched with.
package me.panpf.sketch.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpStack {
    Response getResponse(String uri) throws IOException;

    interface Response {
        int getCode() throws IOException;

        InputStream getContent() throws IOException;

        void releaseConnection();
    }
}
