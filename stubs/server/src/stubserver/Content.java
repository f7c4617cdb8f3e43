/*
 * Answers the content calls from the seed file stubs/server/content.json, whose strings starting
 * with "/" are made URLs of this server. It keeps each user's message list in memory, seeded from
 * the welcome entries on first use and added to by notify, and answers the update check from the
 * server settings. Under /page/ it serves HTML pages from the seed, and under /download/ the
 * configured update file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Messages, banners, ads, texts and web pages (seed file stubs/server/content.json) and the
 * update check.
 */
public class Content {
    private final StubServer s;
    /** the seed content.json (URLs made absolute), read on every request */
    public final JsonObject data;
    private final Map<Long, List<Msg>> messages = new ConcurrentHashMap<>();
    private final AtomicInteger msgIds = new AtomicInteger();

    /** A message; the field names are those of the app's MessageBean130. */
    static class Msg {
        int id;
        String title, content, imgUrl = "", url, msgType = "8", createTime = time(System.currentTimeMillis());
        boolean read;
    }

    public Content(StubServer s) {
        this.s = s;
        data = load(s, "content.json").getAsJsonObject();
        s.api("requestUnreadCoumt", c -> (int) messages(c.user()).stream().filter(m -> !m.read).count());
        s.api("getMessageList", c -> {
            List<Msg> list = new ArrayList<>();
            for (Msg m : messages(c.user())) {
                if (c.str("msgType") == null || c.str("msgType").equals(m.msgType)) {
                    list.add(0, m);
                }
            }
            return page(list, c.integer("page", 1), c.integer("pageSize", 10));
        });
        s.api("requestReadMessage", c -> {
            for (Msg m : messages(c.user())) {
                if (m.id == c.integer("msgId", -1)) {
                    m.read = true;
                    return "";
                }
            }
            throw ApiError.of("消息不存在");
        });
        s.api("requestReadAllMessage", c -> {
            messages(c.user()).forEach(m -> m.read = true);
            return true;
        });
        s.api("getBannerList", c -> filter("banners", "cateId", c.str("cateId")));
        s.api("getHotActive", c -> data.get("hotActive"));
        s.api("requestBusinessDialog", c -> filter("dialogs", "locationType", c.str("locationType")));
        s.api("showActivity", c -> data.getAsJsonObject("ads").get(String.valueOf(c.str("seatId"))));
        Handler links = c -> {
            JsonObject o = data.getAsJsonObject("links").deepCopy();
            o.addProperty("community_swicth", s.settings.getOrDefault("square", "1"));
            return o;
        };
        s.api("getSquare", links);
        s.api("getAbout", links);
        s.api("getTextInfo", c -> text(c.str("type")));
        s.api("requestRechargeText", c -> text("recharge"));
        s.api("requestServerPhone", c -> data.get("phone"));
        s.api("requestUnionDesc", c -> map("text", data.get("unionDesc").getAsString()));
        s.api("check", c -> {
            String file = s.settings.get("update.file");
            String version = s.settings.getOrDefault("update.version", "0");
            String name = s.settings.getOrDefault("update.name", version);
            return map("v_code", Integer.parseInt(version), "version_name", name, "v_name", name,
                    "is_force", "1".equals(s.settings.get("update.force")) ? 1 : 0,
                    "v_desc", s.settings.getOrDefault("update.desc", ""), "channelNumber", c.str("channelNumber"),
                    "url", file == null ? "" : base(s) + "/download/" + Paths.get(file).getFileName());
        });
        s.http().createContext("/page/", ex -> {
            JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(ex.getRequestURI().getPath().substring(6));
            send(ex, p == null ? 404 : 200, "text/html; charset=utf-8", html(p == null ? "页面不存在" : p.get("title").getAsString(),
                    p == null ? "" : p.get("body").getAsString()));
        });
        s.http().createContext("/download/", ex -> {
            String file = s.settings.get("update.file");
            Path p = file == null ? null : Paths.get(file);
            boolean ok = p != null && Files.isRegularFile(p) && ex.getRequestURI().getPath().endsWith("/" + p.getFileName());
            send(ex, ok ? 200 : 404, "application/vnd.android.package-archive", ok ? Files.readAllBytes(p) : new byte[0]);
        });
    }

    /** Adds a message to the user's message centre (used for payments, withdrawals and orders). */
    public void notify(User u, String title, String content) {
        messages(u).add(msg(title, content, ""));
    }

    /** The user's messages, seeded with the welcome messages on first use. */
    private List<Msg> messages(User u) {
        return messages.computeIfAbsent(u.id, id -> {
            List<Msg> list = new CopyOnWriteArrayList<>();
            for (JsonElement e : data.getAsJsonArray("welcome")) {
                JsonObject w = e.getAsJsonObject();
                list.add(msg(w.get("title").getAsString(), w.get("content").getAsString(), w.get("url").getAsString()));
            }
            return list;
        });
    }

    private Msg msg(String title, String content, String url) {
        Msg m = new Msg();
        m.id = msgIds.incrementAndGet();
        m.title = title;
        m.content = content;
        m.url = url;
        return m;
    }

    private String text(String key) {
        JsonElement t = data.getAsJsonObject("texts").get(String.valueOf(key));
        return t == null ? "" : t.getAsString();
    }

    private JsonArray filter(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value == null || v == null || v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- small helpers shared by Wallet, Content, Mall and Shop ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Page {@code page} (from 1) of {@code size} items. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 0), all.size())));
    }

    static String base(StubServer s) {
        return "http://" + s.address();
    }

    /** Reads a seed file of stubs/server (relative to the working directory, the project root). */
    static JsonElement load(StubServer s, String file) {
        try {
            return absolute(s, new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server", file)), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("seed file stubs/server/" + file + " not readable", e);
        }
    }

    /** Turns every string starting with "/" into a URL of this server. */
    private static JsonElement absolute(StubServer s, JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(s, en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(s, a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base(s) + e.getAsString());
        }
        return e;
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
