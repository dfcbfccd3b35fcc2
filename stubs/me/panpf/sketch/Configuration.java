// Stand-in for the Sketch image loader (me.panpf.sketch): holds the HttpStack images are fetched with.
package me.panpf.sketch;

import me.panpf.sketch.http.HttpStack;

public class Configuration {
    private HttpStack httpStack;

    public void setHttpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    public HttpStack getHttpStack() {
        return httpStack;
    }
}
