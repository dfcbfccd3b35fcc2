// Stands in for the app's backend: a small HTTP server on 127.0.0.1 answering the app's endpoints
// (reference/api.md) from in-memory state seeded by seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Every request passes through one handler that holds the lock on the shared State, so requests
 * are handled one at a time. Paths under upload/ and static/ are served as files. Other requests
 * are parsed into a Req, which merges query, form, JSON-primitive and multipart text values, keeps
 * file parts apart, and holds the bearer token or the decoded Basic credentials. auth/oauth/token
 * needs Basic credentials starting with "app:" and grant_type password before Api.token answers
 * it; api-app/ paths go to Api.call; a RuntimeException comes back as HTTP 200 with a body from
 * Api.fail. Uploaded files stay in memory under a fresh id plus a cleaned extension and are served
 * back from upload/. Static names are generated on request: .png and .jpg give a 160x90 PNG of one
 * colour taken from the name's hash, .html gives a tiny page, and anything else gives an empty
 * body.
 */
public class BackendServer {
    public final State state;
    private final HttpServer http;
    private final Api api;

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.api = new Api(state);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from the file named by -Dserver.seed. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            State state = State.load(Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")), base);
            BackendServer server = new BackendServer(http, state);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(Integer.getInteger("server.port", 8080));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** One request's parameters: query, form, JSON and multipart text parts merged; file parts apart. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, State.Upload> files = new HashMap<>();
        JsonObject json;
        String token;
        String basic;

        String get(String key) {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key, String msg) {
            String v = get(key);
            if (v == null) throw new Api.Fail(msg);
            return v;
        }

        int num(int def, String... keys) {
            for (String k : keys) {
                String v = get(k);
                if (v != null) {
                    try {
                        return (int) Double.parseDouble(v);
                    } catch (NumberFormatException e) {
                        throw new Api.Fail("参数错误：" + k);
                    }
                }
            }
            return def;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            synchronized (state) {
                if (path.startsWith("upload/") || path.startsWith("static/")) {
                    serveFile(ex, path);
                    return;
                }
                Req r = parse(ex);
                if (path.equals("auth/oauth/token")) {
                    if (r.basic == null || !r.basic.startsWith("app:")) {
                        send(ex, 401, "{\"error\":\"unauthorized\",\"error_description\":\"Bad client credentials\"}");
                    } else if (!"password".equals(r.get("grant_type"))) {
                        send(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
                    } else {
                        send(ex, 200, api.token(r).toString());
                    }
                } else if (path.startsWith("api-app/")) {
                    send(ex, 200, api.call(path.substring("api-app/".length()), r).toString());
                } else {
                    send(ex, 404, "{\"error\":\"not_found\"}");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, Api.fail("500", "服务器错误").toString());
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) r.p.put(en.getKey(), en.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            r.token = auth.substring(7).trim();
        } else if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                r.basic = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            r.p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void multipart(Req r, byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head > 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String name = null, filename = null, ctype = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        Matcher n = NAME.matcher(line.substring(20));
                        if (n.find()) name = n.group(1);
                        Matcher f = FILENAME.matcher(line);
                        if (f.find()) filename = f.group(1);
                    } else if (line.toLowerCase().startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                if (name != null && filename != null) {
                    r.files.put(name, store(filename, ctype, content));
                } else if (name != null) {
                    String v = new String(content, StandardCharsets.UTF_8);
                    // the app's uploads() sends a null value as the text "null"
                    if (!v.equals("null")) r.p.put(name, v);
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file in memory and gives it a URL on this server. */
    State.Upload store(String filename, String contentType, byte[] bytes) {
        State.Upload u = new State.Upload();
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String key = state.nextId() + ext;
        u.name = filename;
        u.contentType = contentType == null || contentType.isEmpty() ? guessType(key) : contentType;
        u.bytes = bytes;
        u.url = baseUrl() + "upload/" + key;
        state.uploads.put(key, u);
        return u;
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** upload/*: stored files; static/*: the seed's media, made on the fly (solid PNGs, small pages, empty media). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        byte[] bytes;
        String type = guessType(name);
        if (path.startsWith("upload/")) {
            State.Upload u = state.uploads.get(name);
            if (u == null) {
                send(ex, 404, "{\"error\":\"not_found\"}");
                return;
            }
            bytes = u.bytes;
            type = u.contentType;
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            bytes = png(name.hashCode());
            type = "image/png";
        } else if (name.endsWith(".html")) {
            bytes = ("<html><body><h3>" + name + "</h3><p>stand-in page</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A 160x90 PNG of one colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        int w = 160, h = 90;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (64 + (seed & 127));
                raw[i + 1] = (byte) (64 + ((seed >> 8) & 127));
                raw[i + 2] = (byte) (64 + ((seed >> 16) & 127));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
