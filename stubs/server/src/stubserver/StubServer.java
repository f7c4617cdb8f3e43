package stubserver;

import com.evdavan.tj.encypt.DES3Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's backend, which can't be had here: one HTTP server on 127.0.0.1 that
 * answers the trading API under /api/NAME and the shop API under /shop/NAME in the envelope the
 * app reads ({code, desc, data} with data DES3-encrypted), and a quote websocket on the next port.
 * All state is in memory. Start: {@code java stubserver.StubServer [port]} (default 8090).
 */
public class StubServer {
    public static final Gson GSON = new Gson();

    /** server settings: "power" ("0" = shop app, else trading), update settings, ... */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** the last SMS code sent to each phone (also printed to the log) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Handler> api = new ConcurrentHashMap<>();
    private final Map<String, Handler> shop = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();

    private HttpServer http;
    private int port;

    /** Keeps a module (an API area with its own state) so that other modules can reach it. */
    public void install(Object module) {
        modules.put(module.getClass(), module);
    }

    public <T> T module(Class<T> type) {
        return type.cast(modules.get(type));
    }

    public void api(String name, Handler h) {
        api.put(name, h);
    }

    public void shop(String name, Handler h) {
        shop.put(name, h);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public HttpServer http() {
        return http;
    }

    public int port() {
        return port;
    }

    /** What the app's "tj.server" setting must say to reach this server. */
    public String address() {
        return "127.0.0.1:" + port;
    }

    public static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    /** Issues a 6-digit SMS code for the phone and prints it to the log. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    public void checkSms(String phone, String code) throws ApiError {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw ApiError.of("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Gives the user a new token (the cookie "yyzttoken") and returns it. */
    public String login(User u) {
        usersByToken.values().remove(u);
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + u.id;
        usersByToken.put(token, u);
        return token;
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port whose successor is free too, for the quote
     * socket) and returns this.
     */
    public StubServer start(int wanted) throws IOException {
        port = wanted != 0 ? wanted : freePortPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", ex -> serve(ex, api, "/api/"));
        http.createContext("/shop/", ex -> serve(ex, shop, "/shop/"));
        Modules.register(this);
        http.start();
        module(Quotes.class).startFeed(port + 1);
        log("listening on http://" + address() + "/ and ws://127.0.0.1:" + (port + 1) + "/websocket");
        return this;
    }

    public void stop() {
        if (module(Quotes.class) != null) {
            module(Quotes.class).stopFeed();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    private static int freePortPair() throws IOException {
        for (int i = 0; i < 50; i++) {
            int p;
            try (ServerSocket s = new ServerSocket(0)) {
                p = s.getLocalPort();
            }
            try (ServerSocket s = new ServerSocket(p + 1)) {
                return p;
            } catch (IOException busy) {
                // try another pair
            }
        }
        throw new IOException("no free port pair");
    }

    private void serve(HttpExchange ex, Map<String, Handler> handlers, String prefix) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        JsonObject reply = new JsonObject();
        try {
            Handler h = handlers.get(name);
            if (h == null) {
                throw new ApiError(404, "no such method: " + prefix + name);
            }
            Call call = parse(ex, name);
            log(prefix + name + " " + call.params + (call.user != null ? " user " + call.user.phone : ""));
            Object data = h.handle(call);
            reply.addProperty("code", "0");
            reply.addProperty("desc", "成功");
            if (data != null) {
                reply.addProperty("data", encrypt(GSON.toJson(data)));
            }
        } catch (ApiError e) {
            log(prefix + name + " -> " + e.code + " " + e.getMessage());
            reply.addProperty("code", String.valueOf(e.code));
            reply.addProperty("desc", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", "500");
            reply.addProperty("desc", "服务器错误 " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Call parse(HttpExchange ex, String name) throws IOException {
        String body = read(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String data = null;
        if (contentType.contains("application/x-www-form-urlencoded")) {
            data = formValue(body, "data");
        } else if (!body.isEmpty()) {
            data = body;
        }
        String query = ex.getRequestURI().getRawQuery();
        if (data == null && query != null) {
            data = formValue(query, "data");
        }
        JsonObject params = new JsonObject();
        String raw = null;
        if (data != null && !data.isEmpty()) {
            String text = data.trim().startsWith("{") || data.trim().startsWith("[") ? data : decrypt(data);
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) {
                    params = e.getAsJsonObject();
                } else {
                    raw = text;
                }
            } catch (RuntimeException notJson) {
                raw = text;
            }
        }
        return new Call(name, params, raw, userOf(ex), ex.getRequestHeaders().getFirst("deviceId"),
                ex.getRequestHeaders().getFirst("channel"));
    }

    private User userOf(HttpExchange ex) {
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("yyzttoken") && usersByToken.containsKey(kv[1])) {
                    return usersByToken.get(kv[1]);
                }
            }
        }
        return null;
    }

    private static String formValue(String form, String key) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** DES3 with the app's key; standard Base64 as the app's decryptMode reads. */
    public static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES3Utils.KEY, "DESede"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads both Base64 alphabets: request bodies are standard, query values URL-safe. */
    public static String decrypt(String b64) {
        try {
            String s = b64.trim().replace('-', '+').replace('_', '/');
            while (s.length() % 4 != 0) {
                s += "=";
            }
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES3Utils.KEY, "DESede"));
            return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return b64;
        }
    }

    public static void main(String[] args) throws IOException {
        String setting = System.getProperty("tj.server", "127.0.0.1:8090");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(setting.substring(setting.indexOf(':') + 1));
        StubServer s = new StubServer();
        for (String a : args) {
            if (a.startsWith("power=")) {
                s.settings.put("power", a.substring(6));
            }
        }
        s.start(port);
    }
}
