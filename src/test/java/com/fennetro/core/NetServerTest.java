/*
 * Tests NetServer end to end against a local HTTP server on a free port. Each test stores the body
 * that a path returns, fires a request and waits for the complete event. It then checks the order
 * of callback events, the parsed data, and what the server recorded as query|body. Each test gets
 * a fresh server and NetServer, and the server is stopped afterwards.
 */
package com.fennetro.core;

import static org.junit.Assert.assertEquals;

import com.fennetro.core.net.NetCallBack;
import com.fennetro.core.net.NetServer;
import com.sun.net.httpserver.HttpServer;
import com.zentenia.ist.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** NetServer → Novate → a local HTTP server with fixed bodies → NetSubscriber → NetCallBack. */
public class NetServerTest extends AppTestBase {
    static class Item {
        String name;
        int count;
    }

    /**
     * Logs each callback as a named event. Each use creates an anonymous subclass, so the type
     * argument, such as Item or List<Item>, is recorded in the subclass's generic superclass.
     */
    abstract static class Rec<T> implements NetCallBack<T> {
        final List<String> events = new ArrayList<>();
        T data;
        String code, msg, raw;

        /**
         * Always false; with this value the tests expect both the raw and the typed success
         * events.
         */
        public boolean original(String rsp) {
            return false;
        }

        public void start() {
            events.add("start");
        }

        public void complete() {
            events.add("complete");
        }

        public void success(String code, String msg, T data, String rsp) {
            events.add("success");
            this.data = data;
        }

        public void success(String code, String msg, String rsp) {
            events.add("raw");
            raw = rsp;
        }

        public void error(String code, String msg) {
            events.add("error");
            this.code = code;
            this.msg = msg;
        }
    }

    private HttpServer http;
    private final Map<String, String> bodies = new HashMap<>();
    private final Map<String, String> seen = new HashMap<>();
    private NetServer net;

    @Before
    public void startFixedServer() throws IOException {
        // Port 0 lets the system pick a free port, which getAddress later reads back for the base
        // URL.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath().substring(1);
            // Joins the raw query and the request body with a bar. A GET with no body gives id=7|,
            // and a form POST with no query gives null|q=x.
            seen.put(path, ex.getRequestURI().getRawQuery() + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] b = bodies.get(path).getBytes(StandardCharsets.UTF_8);
            // Length -1 means no response body, which is how the empty case reaches the client.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        http.start();
        net = new NetServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + http.getAddress().getPort() + "/", false);
    }

    @After
    public void stopFixedServer() {
        http.stop(0);
    }

    /**
     * Every GET sends id=7 and waits until complete is logged, so the returned recorder can be
     * checked at once.
     */
    private <T> Rec<T> get(String path, String body, Rec<T> rec) {
        bodies.put(path, body);
        Map<String, Object> params = new HashMap<>();
        params.put("id", 7);
        net.get(path, params, rec);
        waitUntil(path, () -> rec.events.contains("complete"));
        return rec;
    }

    @Test
    public void typedObjectAndListDataArriveParsed() {
        String one = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"name\":\"a\",\"count\":2}}";
        Rec<Item> item = get("item", one, new Rec<Item>() {
        });
        assertEquals("id=7|", seen.get("item"));
        assertEquals(List.of("start", "raw", "success", "complete"), item.events);
        assertEquals("a", item.data.name);
        assertEquals(2, item.data.count);
        assertEquals(one, item.raw);
        // object data keeps the generic arguments of its type
        Rec<Map<String, List<Item>>> grouped = get("grouped", "{\"code\":\"200\",\"data\":{\"g\":[{\"count\":4}]}}", new Rec<Map<String, List<Item>>>() {
        });
        assertEquals(4, grouped.data.get("g").get(0).count);

        Map<String, Object> form = new HashMap<>();
        form.put("q", "x");
        bodies.put("items", "{\"code\":\"200\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\",\"count\":3}]}");
        Rec<List<Item>> list = new Rec<List<Item>>() {
        };
        // post sends the params as a form body, as the null query and the q=x body recorded below
        // show.
        net.post("items", form, list);
        waitUntil("items", () -> list.events.contains("complete"));
        assertEquals("null|q=x", seen.get("items"));
        assertEquals(2, list.data.size());
        Item second = list.data.get(1);
        assertEquals("b", second.name);
        assertEquals(3, second.count);
    }

    @Test
    public void failuresReachErrorNotSuccess() {
        Rec<Item> refused = get("refused", "{\"code\":\"500\",\"msg\":\"服务忙\",\"data\":{\"name\":\"a\"}}", new Rec<Item>() {
        });
        Rec<Item> empty = get("empty", "", new Rec<Item>() {
        });
        Rec<Item> garbled = get("garbled", "<html>oops</html>", new Rec<Item>() {
        });
        // Code 500, an empty body and non-JSON text each skip both success events and go straight
        // to error.
        for (Rec<Item> r : List.of(refused, empty, garbled)) {
            assertEquals(List.of("start", "error", "complete"), r.events);
        }
        assertEquals("500", refused.code);
        assertEquals("服务忙", refused.msg);
        // The empty body and the HTML page carry no msg of their own, so these messages come from
        // the client side.
        assertEquals("返回结果为空", empty.msg);
        assertEquals("解析失败", garbled.msg);
    }
}
