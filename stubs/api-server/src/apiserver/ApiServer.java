/* Stand-in for the app's API servers (MovieApis and MediaCollectionApis hosts): a small HTTP server on this
 * machine that answers the paths the app calls, in the shapes its beans read, from the data set in
 * stubs/api-server/data, keeping what the app sends (votes, bookings, users, feedback...) in memory. */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiServer {

    /** One path's work: returns the reply's data, or throws ApiError for a reply with another result. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;
        final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        /** A reply with another result that still carries data (e.g. 11001 with the reason). */
        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A successful reply with its own message instead of "success". */
    public static class Done {
        final String message;
        final Object data;

        public Done(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A reply sent as it is, not as JSON: a page, an image, a package. */
    public static class Blob {
        final String type;
        final byte[] bytes;

        public Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A call's parameters: query, form body and the fields of a JSON `request` parameter, merged. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** The body when it is not a form (e.g. uploaded images). */
        public final byte[] body;

        Request(String path, Map<String, String> params, byte[] body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String require(String key) throws ApiError {
            String value = params.get(key);
            if (value == null || value.isEmpty()) throw new ApiError(10001, "missing parameter " + key);
            return value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    final Gson gson = new Gson();
    final JsonObject data;
    final File dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> rawRoutes = new HashMap<>();
    /** What the app sent, newest last, per path: read by tests and runs. */
    public final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private HttpServer server;
    private UriFront front;

    public ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.data = new JsonObject();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                String name = file.getName().substring(0, file.getName().length() - 5);
                data.add(name, new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            }
        }
        Routes.register(this);
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer(new File(System.getProperty("api.data", "stubs/api-server/data")));
        api.listen(port);
        return api;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API stand-in at " + api.url());
    }

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        front = new UriFront(port, server.getAddress().getPort());
    }

    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
    }

    /** Registers a path whose reply is wrapped in the app's envelope; paths match without case or leading '/'. */
    public void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Registers a path whose reply is sent as it is (e.g. the WeChat token reply). */
    public void rawRoute(String path, Handler handler) {
        rawRoutes.put(key(path), handler);
    }

    private static String key(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.toLowerCase(Locale.ROOT);
    }

    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean form = contentType != null && contentType.contains("x-www-form-urlencoded");
            if (body.length > 0 && form) parseForm(new String(body, StandardCharsets.UTF_8), params);
            String request = params.get("request");
            if (request != null && request.startsWith("{")) {
                JsonObject fields = new JsonParser().parse(request).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    if (!params.containsKey(e.getKey()) && !e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
            synchronized (received) {
                received.computeIfAbsent(key(path), k -> new ArrayList<>()).add(params);
            }
            String k = key(path);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            Request req = new Request(path, params, form ? new byte[0] : body);
            Handler raw = rawRoutes.get(k);
            if (raw != null) {
                Object result = handleRaw(raw, req);
                if (result instanceof Blob) {
                    Blob blob = (Blob) result;
                    byte[] bytes = blob.bytes;
                    if (bytes != null && blob.type.startsWith("text/")) bytes = withHost(new String(bytes, StandardCharsets.UTF_8), host).getBytes(StandardCharsets.UTF_8);
                    send(exchange, bytes == null ? 404 : 200, blob.type, bytes == null ? new byte[0] : bytes);
                } else {
                    sendJson(exchange, withHost(gson.toJson(result), host));
                }
                return;
            }
            if (k.startsWith("files/")) {
                File file = new File(dataDir, k);
                if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(dataDir, "files").getCanonicalPath() + File.separator)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, k.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Handler handler = routes.get(k);
            JsonObject res = new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("res", res);
            res.addProperty("ser_time", String.valueOf(System.currentTimeMillis() / 1000));
            if (handler == null) {
                res.addProperty("result", 404);
                res.addProperty("message", "no such path: " + path);
            } else {
                try {
                    Object result;
                    synchronized (this) {
                        result = handler.handle(req);
                    }
                    res.addProperty("result", 0);
                    res.addProperty("message", result instanceof Done ? ((Done) result).message : "success");
                    reply.add("data", gson.toJsonTree(result instanceof Done ? ((Done) result).data : result));
                } catch (ApiError e) {
                    res.addProperty("result", e.code);
                    res.addProperty("message", e.getMessage());
                    if (e.data != null) reply.add("data", gson.toJsonTree(e.data));
                }
            }
            sendJson(exchange, withHost(gson.toJson(reply), host));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object handleRaw(Handler raw, Request req) {
        try {
            synchronized (this) {
                return raw.handle(req);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("errcode", e.code);
            error.addProperty("errmsg", e.getMessage());
            return error;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Media urls in the data are written "{host}files/..."; they point at this server as the app reached it. */
    private static String withHost(String text, String host) {
        return text.replace("{host}", host);
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Items of page `pi` (from 1) of `ps` items each. */
    public static <T> List<T> page(List<T> items, int pi, int ps) {
        int from = Math.max(0, (Math.max(pi, 1) - 1) * ps);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + ps)));
    }

    public static int pages(int count, int ps) {
        return (count + ps - 1) / ps;
    }
}
