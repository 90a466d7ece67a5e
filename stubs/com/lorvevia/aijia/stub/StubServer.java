// Part of the stand-in for the app's backend (stubs/): the HTTP server on a loopback port.
package com.lorvevia.aijia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.MD5;
import com.lorvevia.aijia.util.MyAes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 应用后台的替身：同一 JVM 内、127.0.0.1 上的 HTTP 服务。
 * <ul>
 * <li>POST /模块/方法：表单字段 param = URL 编码的 AES 密文；解密、验签后交给注册的 {@link Route}，
 * 答复 {"code","message","data"}（code "1" 成功）；没有的路径答复 HTTP 404。</li>
 * <li>POST /market/…（服务市场，第二个程序）：正文是 JSON，登录的 token 在请求头 token（交给路由时并入请求的 token 字段）；
 * 答复 {"code","msg","data"}（code "0" 成功）。</li>
 * <li>POST /upload：multipart（file, type, is_thumb），答复图片地址（纯文本）；GET /files/… 取回文件。</li>
 * </ul>
 */
public class StubServer {

    private static StubServer instance;

    private final HttpServer http;
    private final StubStore store = new StubStore();
    private final OrderStore orders = new OrderStore();
    private final MarketStore market = new MarketStore();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    /**
     * 启动（每个 JVM 一次），并把 {@link Config#SERVER_URL} 指向它
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        Config.SERVER_URL = instance.url();
        return instance;
    }

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));

        // 各模块的接口
        RegisterRoutes.register(this);
        HomeRoutes.register(this);
        PersonalRoutes.register(this);
        PayRoutes.register(this);
        OrderRoutes.register(this);
        MasterRoutes.register(this);
        CommunityRoutes.register(this);
        MarketUserRoutes.register(this);
        MarketOrderRoutes.register(this);
        MarketServiceRoutes.register(this);

        // 在守护线程里启动，服务器的分发线程也就是守护线程，不挡 JVM 退出
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** 注册接口，path 形如 "register/sendSmsCode" */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubStore store() {
        return store;
    }

    public OrderStore orders() {
        return orders;
    }

    public MarketStore market() {
        return market;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 最近"发"到这个手机的验证码 */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    /** 清空数据（测试之间） */
    public void reset() {
        synchronized (store) {
            store.reset();
            orders.reset();
            market.reset();
        }
    }

    /** 请求里的字符串字段，没有时为 "" */
    public static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 必填字段，空时答复 message */
    public static String need(JsonObject req, String key, String message) throws StubError {
        String value = str(req, key);
        if (value.trim().isEmpty()) {
            throw new StubError(message);
        }
        return value;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/") && "GET".equals(method)) {
                serveFile(ex, path.substring("/files/".length()));
            } else if ("/upload".equals(path) && "POST".equals(method)) {
                upload(ex);
            } else {
                Route route = routes.get(path.startsWith("/") ? path.substring(1) : path);
                if (route == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else if (!"POST".equals(method)) {
                    send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
                } else {
                    api(ex, route, path.startsWith("/market/"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Route route, boolean market) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = market ? plain(body, ex.getRequestHeaders().getFirst("token")) : decode(body);
            Object data;
            synchronized (store) {
                data = route.handle(req);
            }
            reply.addProperty("code", market ? "0" : "1");
            reply.addProperty(market ? "msg" : "message", "操作成功");
            if (data != null) {
                reply.add("data", gson.toJsonTree(data));
            }
        } catch (StubError e) {
            reply.addProperty("code", market && StubError.FAIL.equals(e.code) ? "1" : e.code);
            reply.addProperty(market ? "msg" : "message", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** 服务市场的请求：JSON 正文，加上请求头的 token */
    private static JsonObject plain(String body, String token) throws StubError {
        try {
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            req.addProperty("token", token == null ? "" : token);
            return req;
        } catch (Exception e) {
            throw new StubError(StubError.BAD_PARAM, "参数错误");
        }
    }

    /**
     * 表单字段 param：URL 解码一次，AES 解密，解析 JSON，验签。
     * 签名 = MD5.getMd5(nonce, map2Str(除 app_key、nonce、sign 外的全部字段))
     */
    private JsonObject decode(String body) throws StubError {
        String param = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "param".equals(pair.substring(0, eq))) {
                param = pair.substring(eq + 1);
            }
        }
        if (param == null || param.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "缺少参数");
        }
        JsonObject req;
        try {
            String json = MyAes.Decrypt(URLDecoder.decode(param, StandardCharsets.UTF_8));
            req = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new StubError(StubError.BAD_PARAM, "参数错误");
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : req.entrySet()) {
            String key = entry.getKey();
            if (!"app_key".equals(key) && !"nonce".equals(key) && !"sign".equals(key)
                    && !entry.getValue().isJsonNull()) {
                map.put(key, str(req, key));
            }
        }
        String sign = MD5.getMd5(str(req, "nonce"), CommonUtils.map2Str(map));
        if (!sign.equals(str(req, "sign"))) {
            throw new StubError(StubError.BAD_SIGN, "签名错误");
        }
        return req;
    }

    /** multipart：file（图片）、type、is_thumb；答复图片地址 */
    private void upload(HttpExchange ex) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            send(ex, 400, "text/plain; charset=utf-8", "not multipart".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 一个字节一个字符，切分后原样转回字节
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String url = null;
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).matches("(?is).*[;\\s]name=\"file\".*")) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String ext = "jpg";
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                String fileName = headers.substring(f + 10, headers.indexOf('"', f + 10));
                int dot = fileName.lastIndexOf('.');
                if (dot >= 0 && dot < fileName.length() - 1) {
                    ext = fileName.substring(dot + 1).toLowerCase();
                }
            }
            String name;
            synchronized (store) {
                name = store.addFile(content.getBytes(StandardCharsets.ISO_8859_1), ext, mimeType(ext));
            }
            url = url() + "files/" + name;
        }
        if (url == null) {
            send(ex, 400, "text/plain; charset=utf-8", "no file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        StubStore.StoredFile file;
        synchronized (store) {
            file = store.files.get(name);
        }
        if (file == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.contentType, file.bytes);
        }
    }

    private static String mimeType(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
