/*
 * Loads the products from the JSON file named by stubserver.products, and registers the quote API
 * methods. For each product it builds three days of one-minute bars by stepping backwards from the
 * seed price. After startFeed, one daemon thread calls tick once a second; under this object's
 * lock, each open product takes one random step pulled towards its close, and the step updates the
 * day's high and low and either the current minute bar or a new one, keeping at most six days of
 * bars. Then the listeners run, and every socket that bound with a good sign gets the snapshot.
 * The minute chart and the K-lines regroup the stored one-minute bars into the asked period on
 * each call, and price, snapshot and kline take the same lock as the step, so they never see half
 * of one.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Products and their moving prices (seed: stubs/server/products.json, or the file named by the
 * system property stubserver.products), the quote websocket, and the quote API methods. Prices
 * follow a mean-reverting random walk, one step a second while the market is open; every step goes
 * into one-minute bars, from which the minute chart and the K-lines are built (three days of bars
 * are walked out at start so that the charts have a past).
 */
public class Quotes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final long MIN = 60_000;
    private static final int HISTORY_MINUTES = 3 * 1440;
    private static final Map<String, Integer> PERIODS = Map.of("ONE_MINUTE", 1, "FIVE_MINUTE", 5,
            "FIFTEEN_MINUTE", 15, "THIRTY_MINUTE", 30, "ONE_HOUR", 60, "FOUR_HOUR", 240, "DAY", 1440, "ONE_WEEK", 10080);

    /** One product of the seed with its live quote and its one-minute bars {start, open, high, low, close}. */
    public static class Product {
        public final String id;
        public final String contract;
        public final String name;
        /** price step of one point: 0.01 for XPT, 1 for the others (as the app's HaveOderBean) */
        public final double point;
        public final JsonObject seed;
        final int decimals;
        final double vol;
        final double open;
        final double close;
        double price;
        double high;
        double low;
        final List<double[]> bars = new ArrayList<>();

        Product(JsonObject seed) {
            this.seed = seed;
            id = seed.get("id").getAsString();
            contract = seed.get("contract").getAsString();
            name = seed.get("name").getAsString();
            decimals = seed.get("decimals").getAsInt();
            point = "XPT".equals(contract) ? 0.01 : 1;
            vol = seed.get("vol").getAsDouble();
            open = seed.get("open").getAsDouble();
            close = seed.get("close").getAsDouble();
            price = seed.get("price").getAsDouble();
        }

        public List<JsonObject> specs() {
            List<JsonObject> list = new ArrayList<>();
            seed.getAsJsonArray("specs").forEach(e -> list.add(e.getAsJsonObject()));
            return list;
        }

        public String format(double v) {
            return num(v, decimals);
        }

        double round(double v) {
            return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
        }

        /** one random step towards yesterday's close, for dt seconds */
        double step(double p, double dt, Random r) {
            return round(p + r.nextGaussian() * vol * Math.sqrt(dt) + 0.0005 * dt * (close - p));
        }
    }

    private final StubServer s;
    public final JsonObject seed;
    private final Map<String, Product> products = new LinkedHashMap<>();
    /** ping frames the quote socket received (clients ping to keep the connection) */
    public final java.util.concurrent.atomic.AtomicInteger pings = new java.util.concurrent.atomic.AtomicInteger();
    /** run after every price step (Trading closes orders at their limits and fills reserve orders) */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private ScheduledExecutorService ticker;
    private Feed feed;

    public Quotes(StubServer s) {
        this.s = s;
        String file = System.getProperty("stubserver.products", "stubs/server/products.json");
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read the product seed " + Paths.get(file).toAbsolutePath(), e);
        }
        long now = System.currentTimeMillis() / MIN * MIN;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product p = new Product(e.getAsJsonObject());
            products.put(p.contract, p);
            // walk the past backwards from the start price, then store it oldest first
            double[] closes = new double[HISTORY_MINUTES];
            double c = p.price;
            for (int i = HISTORY_MINUTES - 1; i >= 0; i--) {
                closes[i] = c;
                c = p.step(c, 60, random);
            }
            for (int i = 0; i < HISTORY_MINUTES; i++) {
                double o = i == 0 ? c : closes[i - 1];
                double wiggle = p.vol * 4 * random.nextDouble();
                p.bars.add(new double[]{now - (HISTORY_MINUTES - i) * MIN, o,
                        p.round(Math.max(o, closes[i]) + wiggle), p.round(Math.min(o, closes[i]) - wiggle), closes[i]});
            }
            p.high = p.low = p.price;
            long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (double[] b : p.bars) {
                if (b[0] >= midnight) {
                    p.high = Math.max(p.high, b[2]);
                    p.low = Math.min(p.low, b[3]);
                }
            }
        }
        s.api("getProductDetail", c -> productDetail(product(c.str("productId") != null ? c.str("productId") : c.str("contracts"))));
        s.api("getOtherKLineData", c -> kline(need(c.need("contract")), c.need("type")));
        s.api("productCloseTime", c -> closeTimes());
        s.api("getRestTip", c -> StubServer.GSON.fromJson(seed.get("restTips"), Map.class));
        s.api("highLow", c -> highLow(need(c.need("typeName"))));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String num(double v, int decimals) {
        return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    public List<Product> products() {
        return new ArrayList<>(products.values());
    }

    /** The product of a contract ("XPT") or of a type code ("21"), or null. */
    public Product product(String idOrContract) {
        if (idOrContract == null) {
            return null;
        }
        for (Product p : products.values()) {
            if (p.contract.equals(idOrContract) || p.id.equals(idOrContract)) {
                return p;
            }
        }
        return null;
    }

    public Product need(String idOrContract) throws ApiError {
        Product p = product(idOrContract);
        if (p == null) {
            throw ApiError.of("没有该商品 " + idOrContract);
        }
        return p;
    }

    public synchronized double price(String contract) {
        return product(contract).price;
    }

    /** Open unless its seed says closed; the setting open.CONTRACT ("0"/"1") overrides the seed. */
    public boolean isOpen(String contract) {
        Product p = product(contract);
        String set = s.settings.get("open." + p.contract);
        return set != null ? set.equals("1") : p.seed.get("trading").getAsBoolean();
    }

    /** One price step for every open product, then the listeners. */
    void tick() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Product p : products.values()) {
                if (!isOpen(p.contract)) {
                    continue;
                }
                p.price = p.step(p.price, 1, random);
                p.high = Math.max(p.high, p.price);
                p.low = Math.min(p.low, p.price);
                double[] last = p.bars.get(p.bars.size() - 1);
                if (now / MIN * MIN > last[0]) {
                    p.bars.add(new double[]{now / MIN * MIN, p.price, p.price, p.price, p.price});
                    if (p.bars.size() > 2 * HISTORY_MINUTES) {
                        p.bars.remove(0);
                    }
                } else {
                    last[2] = Math.max(last[2], p.price);
                    last[3] = Math.min(last[3], p.price);
                    last[4] = p.price;
                }
            }
        }
        listeners.forEach(Runnable::run);
        Feed f = feed;
        if (f != null) {
            String msg = StubServer.GSON.toJson(obj("type", 1, "data", StubServer.GSON.toJson(snapshot())));
            for (WebSocket ws : f.getConnections()) {
                if (Boolean.TRUE.equals(ws.getAttachment()) && ws.isOpen()) {
                    try {
                        ws.send(msg);
                    } catch (RuntimeException closed) {
                        // it closed meanwhile
                    }
                }
            }
        }
    }

    /** The quotes as the app's HomeMarketBean list. */
    public synchronized List<Map<String, Object>> snapshot() {
        List<Map<String, Object>> list = new ArrayList<>();
        String now = time(System.currentTimeMillis());
        for (Product p : products.values()) {
            double decline = p.round(p.price - p.close);
            list.add(obj("name", p.name, "price", p.price, "productId", p.id, "open", p.open, "close", p.close,
                    "low", p.low, "high", p.high, "contract", p.contract, "decline", p.format(decline),
                    "declinePercent", num(decline / p.close * 100, 2) + "%", "quoteTimeStr", now,
                    "flag", isOpen(p.contract) ? 1 : 0, "isRemd", p.seed.get("isRemd").getAsInt()));
        }
        return list;
    }

    private List<Map<String, Object>> productDetail(Product p) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (p == null) {
            return list;
        }
        JsonObject limits = seed.getAsJsonObject("limits");
        for (JsonObject spec : p.specs()) {
            list.add(obj("contract", p.contract, "productId", spec.get("id").getAsString(), "fee", spec.get("fee").getAsDouble(),
                    "isDefault", spec.get("isDefault").getAsBoolean(), "price", spec.get("price").getAsDouble(),
                    "plRatio", spec.get("plRatio").getAsDouble(), "maxLateFee", spec.get("maxLateFee").getAsDouble(), "isVip", false,
                    "fallPoints", limits.get("fallPoints").getAsString(), "risePoints", limits.get("risePoints").getAsString()));
        }
        return list;
    }

    /** Minute chart ("timeline_today": one-minute bars since the session opened) or K-lines of a period. */
    private synchronized List<Map<String, Object>> kline(Product p, String type) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean timeline = type.startsWith("timeline");
        Integer minutes = timeline ? Integer.valueOf(1) : PERIODS.get(type);
        if (minutes == null) {
            throw ApiError.of("不支持的周期 " + type);
        }
        long from = 0;
        if (timeline) {
            LocalTime open = LocalTime.parse(p.seed.get("openTime").getAsString());
            LocalDate day = LocalTime.now().isBefore(open) ? LocalDate.now().minusDays(1) : LocalDate.now();
            from = day.atTime(open).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        double[] bar = null;
        List<double[]> bars = new ArrayList<>();
        for (double[] b : p.bars) {
            if (b[0] < from) {
                continue;
            }
            long start = bucket((long) b[0], minutes);
            if (bar == null || bar[0] != start) {
                bar = new double[]{start, b[1], b[2], b[3], b[4]};
                bars.add(bar);
            } else {
                bar[2] = Math.max(bar[2], b[2]);
                bar[3] = Math.min(bar[3], b[3]);
                bar[4] = b[4];
            }
        }
        if (!timeline && bars.size() > 300) {
            bars = bars.subList(bars.size() - 300, bars.size());
        }
        int seq = 0;
        for (double[] b : bars) {
            ZonedDateTime at = Instant.ofEpochMilli((long) b[0]).atZone(ZoneId.systemDefault());
            list.add(obj("time", (long) b[0], "contract", p.contract, "period", timeline ? HM.format(at) : type,
                    "last", p.format(b[4]), "high", p.format(b[2]), "low", p.format(b[3]), "open", p.format(b[1]),
                    "close", p.format(p.close), "seq", seq++, "time_", HM.format(at), "periodWithDate", MINUTE.format(at),
                    "flag", isOpen(p.contract) ? 1 : 0));
        }
        return list;
    }

    /** Start of the bar of the given length holding t: local days, weeks from Monday, else minutes. */
    private static long bucket(long t, int minutes) {
        ZonedDateTime at = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault());
        if (minutes == 1440) {
            return at.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        if (minutes == 10080) {
            return at.toLocalDate().minusDays(at.getDayOfWeek().getValue() - 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        long startOfDay = at.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return startOfDay + (t - startOfDay) / (minutes * MIN) * minutes * MIN;
    }

    private List<Map<String, Object>> closeTimes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : products.values()) {
            String[] close = p.seed.get("closeTime").getAsString().split(":");
            String[] open = p.seed.get("openTime").getAsString().split(":");
            list.add(obj("id", p.id, "close_hour", String.valueOf(Integer.parseInt(close[0])), "close_minute", String.valueOf(Integer.parseInt(close[1])),
                    "open_hour", String.valueOf(Integer.parseInt(open[0])), "open_minute", String.valueOf(Integer.parseInt(open[1]))));
        }
        return list;
    }

    /** Shares of the held orders in the product that bet on a rise and on a fall (even when none). */
    private Map<String, Object> highLow(Product p) {
        int[] sides = s.module(Trading.class).sides(p.id);
        int up = sides[0] + sides[1] == 0 ? 50 : Math.round(100f * sides[0] / (sides[0] + sides[1]));
        return obj("high", up + "%", "low", (100 - up) + "%");
    }

    /** Starts the price steps and the quote websocket on 127.0.0.1:port, path /websocket. */
    public void startFeed(int port) {
        feed = new Feed(new InetSocketAddress("127.0.0.1", port));
        feed.setReuseAddr(true);
        feed.start();
        try {
            feed.started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quotes");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(() -> {
            try {
                tick();
            } catch (RuntimeException e) {
                // one failed step (a socket closing while sent to) must not stop the prices
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public void stopFeed() {
        if (ticker != null) {
            ticker.shutdownNow();
        }
        try {
            if (feed != null) {
                feed.stop(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        feed = null;
    }

    /** The app's sign: lower-case MD5 of url + "?" + params sorted by key as k=v&... + secret. */
    static String sign(String url, JsonObject params, String secret) {
        StringJoiner pairs = new StringJoiner("&", url + "?", secret);
        Map<String, String> sorted = new TreeMap<>();
        params.entrySet().forEach(e -> sorted.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        sorted.forEach((k, v) -> pairs.add(k + "=" + v));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(pairs.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The quote socket. A client is sent quotes after its SERVER_BIND request with a good sign; a
     * bad sign, another path or an unknown request closes it. Ping frames are counted and answered
     * by the library.
     */
    private class Feed extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Feed(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket ws, ClientHandshake hs) {
            if (!hs.getResourceDescriptor().split("\\?")[0].equals("/websocket")) {
                ws.close(1008, "no such path");
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            try {
                JsonObject req = new JsonParser().parse(text).getAsJsonObject();
                JsonObject params = req.getAsJsonObject("params");
                String secret = s.settings.getOrDefault("socket.secret", seed.get("socketSecret").getAsString());
                if (!"SERVER_BIND".equals(params.get("type").getAsString())
                        || !sign(req.get("url").getAsString(), params, secret).equals(req.get("sign").getAsString())) {
                    StubServer.log("quote socket: refused " + text);
                    ws.close(1008, "bad sign");
                    return;
                }
                ws.setAttachment(Boolean.TRUE);
                StubServer.log("quote socket: bound " + req.get("params"));
                ws.send(StubServer.GSON.toJson(obj("type", 1, "data", StubServer.GSON.toJson(snapshot()))));
            } catch (RuntimeException e) {
                StubServer.log("quote socket: bad request " + text);
                ws.close(1008, "bad request");
            }
        }

        @Override
        public void onWebsocketPing(WebSocket ws, org.java_websocket.framing.Framedata f) {
            pings.incrementAndGet();
            super.onWebsocketPing(ws, f);
        }

        @Override
        public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket ws, Exception e) {
            StubServer.log("quote socket: " + e);
            started.countDown();
        }
    }
}
