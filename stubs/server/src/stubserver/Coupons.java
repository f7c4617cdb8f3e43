package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Quotes.obj;
import static stubserver.Quotes.time;

/**
 * Coupons of every user: trade coupons ("订购券", pay the margin of one order of their product) and
 * mall coupons ("零售券", taken off a mall purchase). Each new user gets the new-user coupon, which
 * pays the free order on the home page.
 */
public class Coupons {
    private static final long DAY = 86_400_000L;

    /** One coupon. Trade coupons are used by an order and settled when it closes. */
    public static class Coupon {
        public final long id;
        public final boolean mall;
        public final double amount;
        /** trade coupons: the product's type code ("21") */
        public String productId;
        public String productName;
        public boolean novice;
        /** mall coupons: the goods they are for, 0 for any */
        public int goodsId;
        public String name;
        /** where it came from, shown as its source ("新人注册", "触发履约发放") */
        public String source;
        public final long begin = System.currentTimeMillis();
        public long end;
        public long usedAt;
        /** trade coupons: set when their order closed, with its profit in yuan */
        public boolean settled;
        public double profit;
        boolean resultShown;

        Coupon(long id, boolean mall, double amount, int days) {
            this.id = id;
            this.mall = mall;
            this.amount = amount;
            end = begin + days * DAY;
        }

        /** trade: 0 unused, 1 in an open order, 2 used, 3 expired; mall: 0 unused, 1 used, 2 expired */
        public int status() {
            if (usedAt == 0 && System.currentTimeMillis() > end) {
                return mall ? 2 : 3;
            }
            return usedAt == 0 ? 0 : mall || !settled ? 1 : 2;
        }
    }

    private final StubServer s;
    private final Map<Long, List<Coupon>> byUser = new ConcurrentHashMap<>();

    public Coupons(StubServer s) {
        this.s = s;
        s.api("getAllCouponsNum", c -> {
            List<Coupon> mine = of(c.user());
            long trade = mine.stream().filter(x -> !x.mall && x.status() == 0).count();
            long mall = mine.stream().filter(x -> x.mall && x.status() == 0).count();
            return obj("retailNum", trade, "total", trade + mall, "mallCouponNum", mall);
        });
        // trade coupons of the statuses listed as "[1,2]"; mall coupons of one status
        s.api("getHistoryCoupons", c -> {
            String status = c.need("status");
            return page(c, x -> !x.mall && status.contains(String.valueOf(x.status())));
        });
        s.api("getMallCoupons", c -> {
            String status = c.need("status");
            return page(c, x -> x.mall && status.equals(String.valueOf(x.status())));
        });
        s.api("getMallCoupon", c -> {
            int goods = c.integer("goodsId", 0);
            return of(c.user()).stream().filter(x -> x.mall && x.status() == 0 && (x.goodsId == 0 || x.goodsId == goods))
                    .map(x -> obj("couponId", String.valueOf(x.id), "couponName", x.name, "couponValue", (int) x.amount,
                            "channel", x.source, "expireTime", time(x.end)))
                    .collect(Collectors.toList());
        });
        // false while the user still has the unused new-user coupon: the home page then offers the free order
        s.api("getCouponMgrStatus", c -> of(c.user()).stream().noneMatch(x -> x.novice && x.status() == 0));
        // icons under /img/ of this server
        s.api("getWelfare", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            s.module(Quotes.class).seed.getAsJsonArray("welfare").forEach(e -> {
                Map<String, Object> icons = obj();
                e.getAsJsonObject().entrySet().forEach(i -> icons.put(i.getKey(), "http://" + s.address() + i.getValue().getAsString()));
                list.add(icons);
            });
            return list;
        });
        // the result of the free order, shown once after it closed
        s.api("newUserCouponsReap", c -> {
            List<Coupon> mine = of(c.user());
            Coupon novice = mine.stream().filter(x -> x.novice).findFirst().orElse(null);
            if (novice == null || !novice.settled || novice.resultShown) {
                return obj("hiddenWindow", true, "sendCoupon", false, "profit", 0, "cnt", 0);
            }
            novice.resultShown = true;
            return obj("hiddenWindow", false, "sendCoupon", false, "profit", Math.round(novice.profit * 100),
                    "cnt", mine.stream().filter(x -> x.settled).count());
        });
    }

    public List<Coupon> of(User u) {
        return byUser.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    public Coupon add(User u, boolean mall, double amount, int days) {
        Coupon c = new Coupon(s.nextId(), mall, amount, days);
        of(u).add(c);
        return c;
    }

    /** Gives a new user the new-user coupon of the seed. */
    public void grantNovice(User u) {
        JsonObject seed = s.module(Quotes.class).seed.getAsJsonObject("noviceCoupon");
        Coupon c = add(u, false, seed.get("amount").getAsDouble(), seed.get("days").getAsInt());
        c.novice = true;
        c.productId = seed.get("productId").getAsString();
        c.productName = s.module(Quotes.class).product(c.productId).name;
        c.name = seed.get("name").getAsString();
        c.source = seed.get("source").getAsString();
    }

    /** The user's coupon with this id (refused when it is not theirs). */
    public Coupon get(User u, String id) throws ApiError {
        for (Coupon c : of(u)) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw ApiError.of("代金券不存在");
    }

    /**
     * Marks the user's coupon used and returns its value; 0 for no coupon (null, empty or "0").
     * Refused when the coupon is not the user's, already used or expired.
     */
    public synchronized double redeem(User u, String couponId) throws ApiError {
        if (couponId == null || couponId.isEmpty() || couponId.equals("0")) {
            return 0;
        }
        Coupon c = get(u, couponId);
        if (c.status() != 0) {
            throw ApiError.of("代金券已使用或已过期");
        }
        c.usedAt = System.currentTimeMillis();
        return c.amount;
    }

    /** The coupons matching the filter as the app's UnionCouponsItemBean, newest first, paged from 1. */
    private List<Map<String, Object>> page(Call c, Predicate<Coupon> filter) throws ApiError {
        List<Coupon> list = new ArrayList<>(of(c.user()));
        list.removeIf(filter.negate());
        list.sort((a, b) -> Long.compare(b.id, a.id));
        int size = c.integer("page_size", 20);
        int from = Math.min(list.size(), (Math.max(c.integer("page", 1), 1) - 1) * size);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coupon x : list.subList(from, Math.min(list.size(), from + size))) {
            out.add(obj("id", x.id, "couponId", String.valueOf(x.id), "couponType", x.mall ? "mall" : "trade", "type", x.source,
                    "couponAmount", Quotes.num(x.amount, 2), "couponVal", x.amount, "couponSource", x.source,
                    "effectiveTime", time(x.begin), "invalidTime", time(x.end), "status", String.valueOf(x.status()),
                    "updateTime", time(x.usedAt == 0 ? x.begin : x.usedAt), "limits", x.mall ? "mall" : "trade",
                    "productId", x.productId, "amount", (int) x.amount, "productName", x.productName, "name", x.name,
                    "begin_time", time(x.begin), "end_time", time(x.end), "goods_id", x.goodsId));
        }
        return out;
    }
}
