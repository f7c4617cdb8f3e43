/*
 * Keeps held and reserve orders in two in-memory lists, guarded by this module's monitor: every
 * handler goes through api(), and tick, sides and deliver all lock the same object. open charges
 * margin and fee to the balance, or redeems a coupon for a single unit. profitAt gives sign ×
 * (price − open) / point × plRatio × quantity, rounded to cents. For example, a rise bet opened at
 * 100 with point 1, plRatio 2 and quantity 3 earns 6 at 101. On each price step from Quotes, tick
 * settles orders whose profit or loss has reached its percent of the amount. It also opens reserve
 * orders whose price is within floatPoint, marking each one opened (1) or failed (2) with the
 * error text.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Quotes.obj;
import static stubserver.Quotes.time;

/**
 * Orders at the live price. An order bets on a rise (flag 0) or a fall (flag 1) of its product:
 * its margin (amount = size price x quantity) and fee come off the balance, and it earns or loses
 * plRatio yuan per point per unit. It is closed by the user, or by the server when its profit
 * reaches profit_limit % of the margin or its loss loss_limit %; closing pays margin + profit back
 * (a coupon pays the margin of a coupon order, which then pays back only a profit). Reserve orders
 * open when the price comes within floatPoint of their price. Closed markets refuse all of this.
 */
public class Trading {
    private static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** close reasons as the app's history labels them */
    private static final int AT_PROFIT_LIMIT = 3, AT_LOSS_LIMIT = 4, BY_USER = 5, COUPON_ORDER = 8;

    static class Order {
        long id;
        String no;
        User user;
        Quotes.Product product;
        JsonObject spec;
        int flag;
        int quantity;
        double amount;
        double fee;
        double flu;
        double open;
        int profitLimit;
        int lossLimit;
        boolean holdNight;
        Coupons.Coupon coupon;
        long created;
        long closed;
        double closePrice;
        double profit;
        int closeType;

        double profitAt(double price) {
            return Math.round((flag == 0 ? 1 : -1) * (price - open) / product.point * flu * quantity * 100) / 100.0;
        }

        /** the price at which the profit reaches percent % of the margin (negative percent: the loss) */
        double limitPrice(int percent) {
            double points = amount * percent / 100 / (flu * quantity);
            return product.round(open + (flag == 0 ? 1 : -1) * points * product.point);
        }
    }

    /** A reserve order: status 0 waiting, 1 opened, 2 failed or cancelled. */
    static class Pending {
        long id;
        User user;
        Quotes.Product product;
        JsonObject spec;
        int flag;
        int quantity;
        double price;
        double floatPoint;
        int profitLimit;
        int lossLimit;
        boolean overnight;
        String couponId;
        long created;
        int status;
        String reason;
        Order order;
    }

    private final StubServer s;
    private final List<Order> orders = new ArrayList<>();
    private final List<Pending> pendings = new ArrayList<>();

    public Trading(StubServer s) {
        this.s = s;
        quotes().listeners.add(this::tick);
        api("getCanBuy", c -> {
            User u = c.user();
            String type = c.str("type");
            boolean open = type == null || quotes().product(type) == null || quotes().isOpen(type);
            return obj("flag", !u.frozen && open, "next", u.frozen, "level", u.frozen ? 1 : 0);
        });
        api("hlPurchase", c -> {
            Object[] ps = spec(c.need("productId"));
            Order o = open(c.user(), (Quotes.Product) ps[0], (JsonObject) ps[1], c.integer("flag", 0), c.integer("quantity", 1),
                    c.integer("profitLimit", 100), c.integer("lossLimit", 50), Boolean.parseBoolean(c.str("holdNight")), firstId(c.str("couponId")));
            return obj("order_no", o.no, "amount", Quotes.num(o.amount, 2), "quantity", String.valueOf(o.quantity),
                    "flag", String.valueOf(o.flag), "productId", o.spec.get("id").getAsString(), "fluPrice", String.valueOf(o.flu),
                    "fee", Quotes.num(o.fee, 2), "openPrice", o.product.format(o.open),
                    "couponId", o.coupon == null ? null : String.valueOf(o.coupon.id), "userId", String.valueOf(o.user.id),
                    "profitLimitPrice", o.product.format(o.limitPrice(o.profitLimit)), "productName", o.product.name,
                    "profitLimit", String.valueOf(o.profitLimit), "lossLimit", String.valueOf(o.lossLimit), "createTime", time(o.created),
                    "lossLimitPrice", o.product.format(o.limitPrice(-o.lossLimit)), "id", String.valueOf(o.id),
                    "productType", o.product.id, "status", "1");
        });
        api("getOderList", c -> {
            User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : find(o -> o.user == u && o.closed == 0)) {
                double price = quotes().price(o.product.contract);
                list.add(obj("type", o.product.id, "product_id", o.spec.get("id").getAsString(), "order_no", o.no, "status", "1",
                        "coupon_id", o.coupon == null ? null : String.valueOf(o.coupon.id), "flu_price", o.flu, "quantity", o.quantity,
                        "amount", o.amount, "fee", o.fee, "open_price", o.product.format(o.open), "id", String.valueOf(o.id),
                        "profit_limit_price", o.product.format(o.limitPrice(o.profitLimit)),
                        "loss_limit_price", o.product.format(o.limitPrice(-o.lossLimit)), "create_time", time(o.created),
                        "hold_night", o.holdNight ? 1 : 0, "profit_limit", String.valueOf(o.profitLimit),
                        "loss_limit", String.valueOf(o.lossLimit), "closePrice", o.product.format(price),
                        "closeProfit", Quotes.num(o.profitAt(price), 2), "flag", o.flag, "name", o.product.name,
                        "memberId", String.valueOf(u.id)));
            }
            return list;
        });
        api("oderTransfer", c -> {
            Order o = mine(c.user(), c.need("orderid"));
            checkOpen(o);
            settle(o, o.coupon != null ? COUPON_ORDER : BY_USER);
            long settled = s.module(Coupons.class).of(o.user).stream().filter(x -> x.settled).count();
            List<Object> list = new ArrayList<>();
            list.add(obj("checkNormal", o.profit < -o.amount ? 0 : 1, "profitRate", o.profitLimit, "income", Quotes.num(o.profit, 2),
                    "productName", o.product.name, "flag", o.flag == 0 ? 1 : -1, "close_profit", String.valueOf(Math.round(o.profit * 100)),
                    "amount", Math.round(o.amount * 100), "close_price", o.closePrice, "open_price", o.open,
                    "coupon_id", o.coupon == null ? null : String.valueOf(o.coupon.id), "type", 0, "tenthCoupon", false,
                    "couponNo", o.coupon == null ? null : String.valueOf(settled)));
            return list;
        });
        api("batchRemove", c -> {
            User u = c.user();
            List<Order> chosen = new ArrayList<>();
            for (String id : c.need("orderids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                Order o = mine(u, id);
                checkOpen(o);
                chosen.add(o);
            }
            List<Object> list = new ArrayList<>();
            for (Order o : chosen) {
                settle(o, o.coupon != null ? COUPON_ORDER : BY_USER);
                list.add(obj("orderid", String.valueOf(o.id), "close_price", o.closePrice, "close_profit", o.profit));
            }
            return list;
        });
        api("setProfitLossLimit", c -> {
            Order o = mine(c.user(), c.need("order_id"));
            if (!quotes().isOpen(o.product.contract)) {
                throw ApiError.of("收市中，暂不支持修改盈损");
            }
            if (o.coupon != null) {
                throw ApiError.of("代金券订单暂不支持修改上下限");
            }
            o.profitLimit = limit(c.integer("profitLimit", o.profitLimit), "risePoints");
            o.lossLimit = limit(c.integer("lossLimit", o.lossLimit), "fallPoints");
            return "修改成功";
        });
        api("pendingorder", c -> {
            User u = c.user();
            Object[] ps = spec(c.need("productId"));
            Pending p = new Pending();
            p.id = s.nextId();
            p.user = u;
            p.product = (Quotes.Product) ps[0];
            p.spec = (JsonObject) ps[1];
            if (!quotes().isOpen(p.product.contract)) {
                throw ApiError.of("收市中，暂不支持交易");
            }
            p.flag = c.integer("flag", 0) == 0 ? 0 : 1;
            p.quantity = Math.max(1, c.integer("quantity", 1));
            p.price = c.number("suspendPrice", 0);
            p.floatPoint = c.number("floatPoint", 0);
            if (p.price <= 0 || p.floatPoint <= 0) {
                throw ApiError.of("请输入准确的挂单价格");
            }
            p.profitLimit = c.integer("profitLimit", 100);
            p.lossLimit = c.integer("lossLimit", 50);
            p.overnight = c.integer("OvernightFlag", 0) == 1;
            p.couponId = firstId(c.str("couponId"));
            if (p.couponId != null) {
                if (s.module(Coupons.class).get(u, p.couponId).status() != 0) {
                    throw ApiError.of("代金券已使用或已过期");
                }
            } else if (u.frozen) {
                throw ApiError.of("账户资金风险过大，暂无法继续现金交易");
            }
            p.created = System.currentTimeMillis();
            pendings.add(p);
            return null;
        });
        api("pendingOrderIn", c -> {
            User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Pending p : pendings) {
                if (p.user == u && p.status == 0) {
                    list.add(pending(p));
                }
            }
            return list;
        });
        api("pendingOrderHistory", c -> {
            User u = c.user();
            List<Pending> done = new ArrayList<>();
            for (Pending p : pendings) {
                if (p.user == u && p.status != 0) {
                    done.add(0, p);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Pending p : page(done, c.integer("page", 1) - 1, c.integer("pageSize", 20))) {
                list.add(pending(p));
            }
            return list;
        });
        api("pendingOrderRemove", c -> {
            User u = c.user();
            for (Pending p : pendings) {
                if (p.user == u && String.valueOf(p.id).equals(c.need("suspendOrderId")) && p.status == 0) {
                    p.status = 2;
                    p.reason = "已撤单";
                    return "撤单成功";
                }
            }
            throw ApiError.of("挂单不存在或已成交");
        });
        api("hlOrdrtBillPage", c -> {
            User u = c.user();
            List<Order> done = find(o -> o.user == u && o.closed != 0);
            done.sort(Comparator.comparingLong((Order o) -> o.closed).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : page(done, c.integer("page", 0), c.integer("page_size", 20))) {
                list.add(obj("open_time", time(o.created), "close_time", time(o.closed), "close_price", o.closePrice,
                        "open_price", o.open, "quantity", o.quantity, "profit_limit", o.profitLimit, "loss_limit", o.lossLimit,
                        "close_profit", o.profit, "amount", o.amount, "fee", o.fee,
                        "coupon_id", o.coupon == null ? null : String.valueOf(o.coupon.id), "product_name", o.product.name,
                        "type", o.closeType, "flag", o.flag, "topRatio", o.profitLimit + "%", "bottomRatio", o.lossLimit + "%"));
            }
            return list;
        });
        // today's winners: the most profitable closed orders of every user, best first
        api("profitSquareList", c -> {
            List<Order> best = find(o -> o.closed != 0 && o.profit > 0);
            best.sort(Comparator.comparingDouble((Order o) -> o.profit).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : page(best, c.integer("row", 1) - 1, c.integer("pageSize", 10))) {
                list.add(obj("memberId", String.valueOf(o.user.id), "nickName", o.user.nickname, "headImg", o.user.avatar,
                        "productName", o.product.name, "typeId", o.product.id, "flag", String.valueOf(o.flag),
                        "openPrice", String.valueOf(o.open), "closePrice", String.valueOf(o.closePrice),
                        "openTime", time(o.created), "orderTime", time(o.created), "closeTime", time(o.closed),
                        "amount", Quotes.num(o.amount, 2), "profit", Quotes.num(o.profit, 2),
                        "profitRate", Quotes.num(o.profit * 100 / o.amount, 2) + "%"));
            }
            return list;
        });
        // the five-day board: each user's profit from the orders closed in the last five days, best first
        api("getHeroRisk", c -> {
            long since = System.currentTimeMillis() - 5 * 86_400_000L;
            Map<User, double[]> sums = new java.util.LinkedHashMap<>();
            for (Order o : find(o -> o.closed >= since)) {
                double[] sum = sums.computeIfAbsent(o.user, u -> new double[2]);
                sum[0] += o.profit;
                sum[1] += o.amount;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            sums.entrySet().stream().filter(e -> e.getValue()[0] > 0)
                    .sorted((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0])).limit(10).forEach(e -> list.add(obj(
                            "id", String.valueOf(e.getKey().id), "nick", e.getKey().nickname, "headUrl", e.getKey().avatar,
                            "totalAmount", Quotes.num(e.getValue()[0], 2), "totalAmountRate", "+" + Quotes.num(e.getValue()[0] * 100 / e.getValue()[1], 2) + "%",
                            "startTime", time(since), "endTime", time(System.currentTimeMillis()))));
            return list;
        });
        // the best closed orders of the other users, shown to a new user under the free order
        api("productOrder", c -> {
            User u = c.user();
            List<Order> best = find(o -> o.user != u && o.closed != 0 && o.profit > 0);
            best.sort(Comparator.comparingDouble((Order o) -> o.profit).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : page(best, 0, 10)) {
                list.add(obj("type", o.product.id, "name", o.product.name, "nickname", o.user.nickname, "head_img", o.user.avatar,
                        "create_time", time(o.created), "flag", o.flag, "amount", Quotes.num(o.amount, 2), "open_price", o.open,
                        "current_price", o.closePrice, "close_profit", Quotes.num(o.profit, 2),
                        "profit_limit", String.valueOf(o.profitLimit), "loss_limit", String.valueOf(o.lossLimit)));
            }
            return list;
        });
        // the risk freeze is lifted by buying goods of the mall (the cheapest on sale); a coupon for them comes with the offer
        api("confirmRelease", c -> {
            User u = c.user();
            if (!u.frozen) {
                throw ApiError.of("账户未冻结");
            }
            JsonObject goods = null;
            for (JsonObject g : s.module(Mall.class).goods) {
                if (Mall.onSale(g) && (goods == null || g.get("price").getAsInt() < goods.get("price").getAsInt())) {
                    goods = g;
                }
            }
            if (goods == null) {
                throw ApiError.of("商城暂无商品");
            }
            JsonObject seed = quotes().seed.getAsJsonObject("releaseCoupon");
            Coupons coupons = s.module(Coupons.class);
            String channel = seed.get("channel").getAsString();
            if (coupons.of(u).stream().noneMatch(x -> x.mall && x.status() == 0 && channel.equals(x.source))) {
                Coupons.Coupon x = coupons.add(u, true, seed.get("value").getAsDouble(), seed.get("days").getAsInt());
                x.goodsId = goods.get("id").getAsInt();
                x.name = seed.get("name").getAsString();
                x.source = channel;
            }
            JsonObject bean = goods(goods);
            bean.addProperty("name", Mall.str(goods, "retaillName"));
            return bean;
        });
        // the mall goods that an order of the product delivers: the one of the order's price per unit, else the first
        api("pickUpGoods", c -> {
            String product = quotes().need(c.need("product")).id;
            JsonObject goods = null;
            for (JsonObject g : s.module(Mall.class).goods) {
                if (Mall.onSale(g) && product.equals(Mall.str(g, "product"))
                        && (goods == null || Mall.str(g, "amount").equals(c.str("amount")))) {
                    goods = g;
                }
            }
            if (goods == null) {
                throw ApiError.of("该商品暂不支持提货");
            }
            return goods(goods);
        });
        api("getCouponProfitAndLossLimit", c -> {
            List<Object> list = new ArrayList<>();
            list.add(quotes().seed.getAsJsonObject("limits").get("coupon"));
            return list;
        });
        api("getStopLossRatio", c -> {
            Coupons.Coupon x = s.module(Coupons.class).get(c.user(), c.need("couponId"));
            JsonObject limits = quotes().seed.getAsJsonObject("limits").getAsJsonObject("coupon");
            Quotes.Product p = quotes().product(x.productId);
            return obj("amount", Quotes.num(x.amount, 2), "typeName", p == null ? null : p.contract, "couponKey", String.valueOf(x.id),
                    "couponValue", Quotes.num(x.amount, 2), "surplusRate", limits.get("profitLimit").getAsString(),
                    "diffAbsolute", "0", "lossRate", limits.get("lossLimit").getAsString(), "isNovice", x.novice ? "1" : "0");
        });
        api("getUsedCouponAndBalance", c -> {
            User u = c.user();
            List<Object> list = new ArrayList<>();
            for (Coupons.Coupon x : s.module(Coupons.class).of(u)) {
                Quotes.Product p = quotes().product(x.productId);
                if (!x.mall && x.status() == 0) {
                    list.add(obj("contract", p == null ? null : p.contract, "contractName", x.productName, "couponId", String.valueOf(x.id),
                            "couponSource", x.source, "expireTime", x.end, "faceValue", x.amount, "productId", x.productId,
                            "productIds", x.productId == null ? new ArrayList<>() : List.of(x.productId)));
                }
            }
            return obj("balance", obj("balance", u.balance), "coupon", list);
        });
    }

    private Quotes quotes() {
        return s.module(Quotes.class);
    }

    /** Registers a method that runs under this module's lock (the price steps change orders too). */
    private void api(String name, Handler h) {
        s.api(name, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    /** Held orders betting on a rise and on a fall in the product (type code). */
    public synchronized int[] sides(String typeCode) {
        int[] n = new int[2];
        for (Order o : orders) {
            if (o.closed == 0 && o.product.id.equals(typeCode)) {
                n[o.flag]++;
            }
        }
        return n;
    }

    /**
     * Closes the user's held order (id or order number) to take delivery of its goods, at the live
     * price, and returns its margin (none for a coupon order), which goes back to the balance: the
     * app has already taken the order's profit off the goods fee.
     */
    public synchronized double deliver(User u, String order) throws ApiError {
        Order o = mine(u, order);
        checkOpen(o);
        close(o, BY_USER);
        return o.coupon != null ? 0 : o.amount;
    }

    /** [product, size] of a size id ("2101"), or of a type code / contract with its first size. */
    private Object[] spec(String id) throws ApiError {
        for (Quotes.Product p : quotes().products()) {
            for (JsonObject spec : p.specs()) {
                if (spec.get("id").getAsString().equals(id)) {
                    return new Object[]{p, spec};
                }
            }
        }
        Quotes.Product p = quotes().need(id);
        return new Object[]{p, p.specs().get(0)};
    }

    private Order open(User u, Quotes.Product p, JsonObject spec, int flag, int quantity, int profitLimit, int lossLimit,
                       boolean holdNight, String couponId) throws ApiError {
        if (!quotes().isOpen(p.contract)) {
            throw ApiError.of("收市中，暂不支持交易");
        }
        Order o = new Order();
        o.user = u;
        o.product = p;
        o.flag = flag == 0 ? 0 : 1;
        o.quantity = Math.max(1, quantity);
        o.profitLimit = limit(profitLimit, "risePoints");
        o.lossLimit = limit(lossLimit, "fallPoints");
        o.holdNight = holdNight;
        if (couponId != null) {
            Coupons.Coupon x = s.module(Coupons.class).get(u, couponId);
            if (x.mall || x.productId != null && !x.productId.equals(p.id)) {
                throw ApiError.of("该代金券不能用于此商品");
            }
            for (JsonObject sp : p.specs()) {
                if (sp.get("price").getAsDouble() == x.amount) {
                    spec = sp;
                }
            }
            o.quantity = 1;
            o.amount = s.module(Coupons.class).redeem(u, couponId);
            o.coupon = x;
            o.holdNight = false;
        } else {
            if (u.frozen) {
                throw ApiError.of("账户资金风险过大，暂无法继续现金交易");
            }
            o.amount = spec.get("price").getAsDouble() * o.quantity;
            o.fee = spec.get("fee").getAsDouble() * o.quantity;
            u.add(-(o.amount + o.fee));
        }
        o.spec = spec;
        o.flu = spec.get("plRatio").getAsDouble();
        o.open = quotes().price(p.contract);
        o.id = s.nextId();
        o.created = System.currentTimeMillis();
        o.no = "HL" + NO.format(Instant.ofEpochMilli(o.created).atZone(ZoneId.systemDefault())) + o.id;
        orders.add(o);
        return o;
    }

    /** Closes at the live price and returns what the order pays back (nothing is paid yet). */
    private double close(Order o, int type) {
        o.closePrice = quotes().price(o.product.contract);
        o.profit = o.profitAt(o.closePrice);
        o.closed = System.currentTimeMillis();
        o.closeType = type;
        if (o.coupon != null) {
            o.coupon.profit = o.profit;
            o.coupon.settled = true;
        }
        return o.coupon != null ? Math.max(0, o.profit) : Math.max(0, o.amount + o.profit);
    }

    /** Closes and pays the order back to the balance. */
    private void settle(Order o, int type) {
        try {
            o.user.add(close(o, type));
        } catch (ApiError never) {
            throw new IllegalStateException(never);
        }
    }

    /** Each price step: closes orders at their limits and opens reserve orders whose price came. */
    private synchronized void tick() {
        for (Order o : find(o -> o.closed == 0 && quotes().isOpen(o.product.contract))) {
            double profit = o.profitAt(quotes().price(o.product.contract));
            if (profit >= o.amount * o.profitLimit / 100) {
                settle(o, AT_PROFIT_LIMIT);
            } else if (-profit >= o.amount * o.lossLimit / 100) {
                settle(o, AT_LOSS_LIMIT);
            }
        }
        for (Pending p : pendings) {
            if (p.status == 0 && quotes().isOpen(p.product.contract)
                    && Math.abs(quotes().price(p.product.contract) - p.price) <= p.floatPoint + 1e-9) {
                try {
                    p.order = open(p.user, p.product, p.spec, p.flag, p.quantity, p.profitLimit, p.lossLimit, p.overnight, p.couponId);
                    p.status = 1;
                } catch (ApiError e) {
                    p.status = 2;
                    p.reason = e.getMessage();
                }
            }
        }
    }

    private Map<String, Object> pending(Pending p) {
        Quotes.Product pr = p.product;
        double unit = p.spec.get("price").getAsDouble();
        return obj("suspendOrder", String.valueOf(p.id), "orderId", p.order == null ? null : String.valueOf(p.order.id),
                "orderNo", p.order == null ? null : p.order.no, "flag", p.flag, "quantity", p.quantity,
                "productId", p.spec.get("id").getAsDouble(), "productName", pr.name, "typeId", pr.contract,
                "productPrice", p.order != null ? p.order.amount / p.order.quantity : unit,
                "fee", p.order != null ? p.order.fee : p.couponId != null ? 0 : p.spec.get("fee").getAsDouble() * p.quantity,
                "suspendPrice", p.price, "floatPoint", p.floatPoint, "minPrice", p.price - p.floatPoint, "maxPrice", p.price + p.floatPoint,
                "profitLimit", p.profitLimit, "lossLimit", p.lossLimit, "couponId", p.couponId, "createTime", time(p.created),
                "openTime", p.order == null ? null : time(p.order.created),
                // the reserve list shows an XPT open price in hundredths
                "openPrice", p.order == null ? 0 : p.order.open * ("XPT".equals(pr.contract) ? 100 : 1),
                "currentPrice", quotes().price(pr.contract), "suspendStatus", p.status, "reason", p.reason,
                "userId", String.valueOf(p.user.id), "mobile", p.user.phone);
    }

    /** A mall goods as the app's HomeMallGoodsBean, one piece. */
    private static JsonObject goods(JsonObject g) {
        JsonObject bean = g.deepCopy();
        bean.addProperty("num", 1);
        return bean;
    }

    private List<Order> find(Predicate<Order> p) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (p.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    private Order mine(User u, String idOrNo) throws ApiError {
        for (Order o : orders) {
            if (o.user == u && o.closed == 0 && (String.valueOf(o.id).equals(idOrNo) || o.no.equals(idOrNo))) {
                return o;
            }
        }
        throw ApiError.of("订单不存在或已退订");
    }

    private void checkOpen(Order o) throws ApiError {
        if (!quotes().isOpen(o.product.contract)) {
            throw ApiError.of("收市中，暂不支持交易");
        }
    }

    /** A profit or loss limit in percent, within 10 and the seed's risePoints / fallPoints maximum. */
    private int limit(int percent, String key) {
        String range = quotes().seed.getAsJsonObject("limits").get(key).getAsString();
        int max = Integer.parseInt(range.substring(1, range.length() - 1).split(",")[0]);
        return Math.max(10, Math.min(max, percent));
    }

    /** The first id of "[12,34]" (or a bare id), null for none. */
    private static String firstId(String ids) {
        String first = ids == null ? "" : ids.replaceAll("[\\[\\]\\s]", "").split(",")[0];
        return first.isEmpty() || first.equals("0") ? null : first;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(page, 0) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }
}
