// Stand-in for the shop's backend server: a small HTTP server on 127.0.0.1 for runs and tests.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes POSTed {"request": NAME, "param": {...}} bodies by NAME (the path is ignored) and replies
 * {"code": ..., "result": ...}. Also serves GET /files/NAME, GET /sms?phone=PHONE and the goods
 * description page GET /goods/detail/mid/MID/id/GID.
 */
public final class ShopServer {

    /** One request handler; returns the reply map (see {@link #ok} and {@link #code}). */
    public interface Route {
        Object handle(Map<String, Object> param) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();
    private static final TypeToken<Map<String, Object>> MAP = new TypeToken<Map<String, Object>>() { };

    public final Db db;
    public final SecureRandom random = new SecureRandom();
    private final Path filesDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private ShopServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("shop.server.data", "stubs/server/data.json")).toAbsolutePath();
        db = Db.load(data);
        filesDir = data.getParent().resolve("files").normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        ShopRoutes.register(this);
        StoreRoutes.register(this);
        OrderRoutes.register(this);
        ContentRoutes.register(this);
        GameRoutes.register(this);
        CenterRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server cannot start: " + e, e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(Integer.getInteger("shop.server.port", 8089));
        System.out.println("shop server on " + s.baseUrl());
        // the HttpServer dispatcher thread keeps the JVM running
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A full URL for a path kept in the data ("files/x.png"); full URLs and "" are returned as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void route(String name, Route r) {
        routes.put(name, r);
    }

    public static Map<String, Object> ok(Object result) {
        return code(1000, result);
    }

    public static Map<String, Object> code(int c, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c);
        m.put("result", result == null ? "" : result);
        return m;
    }

    /** A param value as a string ("" when absent; whole numbers without ".0"). */
    public static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    public static String str(Map<String, Object> m, String key) {
        return str(m.get(key));
    }

    /** The user whose login token this is, or null. */
    public Map<String, Object> userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        return db.find("users", "token", token);
    }

    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Db.hex(b);
    }

    /** SMS gateway stand-in: makes a 6-digit code for the phone, keeps and prints it. */
    public String sendSms(String phone) {
        String c = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, c);
        System.out.println("SMS to " + phone + ": " + c);
        return c;
    }

    /** Keeps an uploaded file among the files (in memory, while the server runs); returns its path "files/NAME". */
    public String keepFile(String name, byte[] b) {
        uploads.put(name, b);
        return "files/" + name;
    }

    /** The last code "sent" to the phone, or null. */
    public String smsCode(String phone) {
        return phone == null ? null : sms.get(phone);
    }

    /** True when the code equals the last one sent to the phone; a matching code is used up. */
    public boolean useSmsCode(String phone, String code) {
        String kept = smsCode(phone);
        if (kept == null || !kept.equals(code)) return false;
        sms.remove(phone);
        return true;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if ("GET".equals(method) && path.equals("/sms")) {
                String code = smsCode(query(ex).get("phone"));
                if (code == null) send(ex, 404, "text/plain; charset=utf-8", "no code\n");
                else send(ex, 200, "text/plain; charset=utf-8", code);
            } else if ("GET".equals(method) && path.startsWith("/goods/detail/")) {
                String page;
                synchronized (db) {
                    page = StoreRoutes.detailPage(this, path.substring(path.lastIndexOf('/') + 1));
                }
                if (page == null) send(ex, 404, "text/plain; charset=utf-8", "not found\n");
                else send(ex, 200, "text/html; charset=utf-8", page);
            } else if ("POST".equals(method)) {
                serveRequest(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private void serveRequest(HttpExchange ex) throws Exception {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> req;
        try {
            req = GSON.fromJson(body, MAP);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null) {
            send(ex, 400, "text/plain; charset=utf-8", "bad request body\n");
            return;
        }
        String name = str(req.get("request"));
        Map<String, Object> param = new LinkedHashMap<>();
        if (req.get("param") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) req.get("param")).entrySet()) {
                param.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        Route r = routes.get(name);
        Object reply;
        if (r == null) {
            System.out.println("unknown request " + name);
            reply = code(1001, "");
        } else {
            synchronized (db) { // one request at a time works on the state
                reply = r.handle(param);
            }
            if (reply == null) reply = ok("");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = filesDir.resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
        byte[] b = uploads.get(name);
        if (b == null && (!f.startsWith(filesDir) || !Files.isRegularFile(f))) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            return;
        }
        if (b == null) b = Files.readAllBytes(f);
        ex.getResponseHeaders().set("Content-Type", contentType(f.getFileName().toString()));
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
    }
}
