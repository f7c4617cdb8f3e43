/*
 * Loads the categories and goods of goods.json, registers the mall's API methods on the server,
 * and keeps each user's addresses by user id plus one shared in-memory list of orders. A purchase
 * checks that the goods is on sale and that a receiver is given. It then takes the price times the
 * quantity plus the freight; for a pick-up of a held order it instead takes goodsFee plus
 * couponAmount, after crediting the balance with what Trading's deliver returns. Under a lock on
 * the user it redeems the coupon through Coupons, debits the balance, stores the order at status 0
 * and clears the user's freeze flag. An order reaches 4 only through ship, which a test calls and
 * which notifies the user through Content, and reaches 6 when the user confirms receipt;
 * mallGoodsHistory pages the user's orders newest first. Each request under /img/ draws a flat
 * 240x240 PNG whose colour comes from the hash of its path, so one path always gives one colour.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static stubserver.Content.map;
import static stubserver.Content.money;
import static stubserver.Content.time;

/**
 * The mall of the trading app: goods from the seed file stubs/server/goods.json ("name" is the
 * category, "retaillName" the item; status "1" on sale), delivery addresses, and orders paid from
 * the balance. Orders wait for shipping (status 0) until a test calls {@link #ship}; then the
 * user confirms receipt (4 → 6). Also serves the placeholder images under /img/.
 */
public class Mall {
    private final StubServer s;
    final List<String> categories = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    private final Map<Long, List<Address>> addresses = new ConcurrentHashMap<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();

    /** The fields of the app's AddressBean and of the shop's SingleAddressBean. */
    static class Address {
        String id, userId, name, mobile, city, detail, createTime, updateTime;
    }

    /** The fields of the app's GoodsHistoryBean. */
    static class Order {
        String orderNo, goodsName, goodsUrl, goodsAmount, fee, quantity, receiver, mobile, address, detail,
                logisticsCompany = "", logisticsNo = "", updateTime = time(System.currentTimeMillis());
        int status;
        transient User u;
        transient double paid;
    }

    public Mall(StubServer s) {
        this.s = s;
        JsonObject seed = Content.load(s, "goods.json").getAsJsonObject();
        seed.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsString()));
        seed.getAsJsonArray("goods").forEach(e -> goods.add(e.getAsJsonObject()));
        s.api("getHomeMallGoods", c -> list(true));
        s.api("getMallGoodsList", c -> list(false));
        s.api("getMallGoodsType", c -> {
            List<Object> list = new ArrayList<>();
            categories.forEach(n -> list.add(map("name", n, "show", true)));
            return list;
        });
        s.api("getMallGoods", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject g : goods) {
                if (onSale(g) && g.has("product") && g.get("product").getAsString().equals(c.str("product"))) {
                    list.add(map("name", str(g, "retaillName"), "image", str(g, "image"), "detailImage", str(g, "detailImage"),
                            "weight", str(g, "weight"), "amount", str(g, "amount"), "price", str(g, "price")));
                }
            }
            return list;
        });
        s.api("getDetail", c -> {
            JsonObject g = goods(c.str("id") != null ? c.str("id") : c.str("goodsId"));
            if (g == null) {
                throw ApiError.of("商品不存在");
            }
            return bean(g);
        });
        // false: the mall is switched off (setting "mall" = "0"), the goods is off sale, or it is
        // not deliverable for a held order (type "1")
        s.api("mallConfigStatus", c -> {
            JsonObject g = goods(c.str("id") != null ? c.str("id") : c.str("goodsId"));
            return !"0".equals(s.settings.get("mall")) && g != null && onSale(g) && (!"1".equals(c.str("type")) || g.has("product"));
        });
        s.api("getAddress", c -> {
            List<Address> list = addresses(c.user());
            return list.isEmpty() ? null : list.get(0);
        });
        s.api("addAddress", this::addAddress);
        s.api("mallSaveReceive", this::buy);
        s.api("mallGoodsHistory", c -> {
            Set<String> want = null;
            JsonElement st = c.params.get("status");
            if (st != null && st.isJsonArray()) {
                want = new HashSet<>();
                for (JsonElement e : st.getAsJsonArray()) {
                    want.add(e.getAsString());
                }
            }
            List<Order> list = new ArrayList<>();
            for (Order o : orders) {
                if (o.u == c.user() && (want == null || want.contains(String.valueOf(o.status)))) {
                    list.add(0, o);
                }
            }
            return Content.page(list, c.integer("page", 1), c.integer("pageSize", 20));
        });
        s.api("mallReceGood", c -> {
            receive(c.user(), c.str("orderNo"));
            return null;
        });
        s.api("confirmCommodity", c -> {
            receive(c.user(), c.str("deliveryOrderNum"));
            return "";
        });
        s.http().createContext("/img/", ex -> {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            int h = ex.getRequestURI().getPath().hashCode();
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(150 + (h & 0x3f), 120 + (h >> 6 & 0x3f), 60 + (h >> 12 & 0x3f)));
            g.fillRect(0, 0, 240, 240);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            Content.send(ex, 200, "image/png", out.toByteArray());
        });
    }

    /** An operator's step, for tests: the order goes out (status 0/1 → 4, waiting for receipt). */
    public void ship(String orderNo, String company, String trackingNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && o.status <= 1) {
                o.status = 4;
                o.logisticsCompany = company;
                o.logisticsNo = trackingNo;
                o.updateTime = time(System.currentTimeMillis());
                s.module(Content.class).notify(o.u, "订单已发货", "订单 " + orderNo + " 已由" + company + "发出，运单号 " + trackingNo);
                return;
            }
        }
        throw new IllegalArgumentException("no order waiting for shipping: " + orderNo);
    }

    /** What the user paid from the balance for mall orders, in yuan. */
    public double spent(User u) {
        double sum = 0;
        for (Order o : orders) {
            sum += o.u == u ? o.paid : 0;
        }
        return sum;
    }

    /** The user's addresses, newest first. */
    List<Address> addresses(User u) {
        return addresses.computeIfAbsent(u.id, id -> new CopyOnWriteArrayList<>());
    }

    /** addAddress {name, mobile, city, detail}: AddAddressActivity (/api) and ShopAddAddressActivity (/shop). */
    Object addAddress(Call c) throws ApiError {
        Address a = new Address();
        a.id = String.valueOf(s.nextId());
        a.userId = String.valueOf(c.user().id);
        a.name = c.need("name");
        a.mobile = c.need("mobile");
        a.city = c.need("city");
        a.detail = c.need("detail");
        a.createTime = a.updateTime = time(System.currentTimeMillis());
        addresses(c.user).add(0, a);
        return null;
    }

    JsonObject goods(String id) {
        for (JsonObject g : goods) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    static boolean onSale(JsonObject g) {
        return "1".equals(str(g, "status"));
    }

    static String str(JsonObject g, String key) {
        return g.has(key) ? g.get(key).getAsString() : "";
    }

    private List<Object> list(boolean recommended) {
        List<Object> list = new ArrayList<>();
        for (JsonObject g : goods) {
            if (onSale(g) && (!recommended || "Y".equals(str(g, "recommend")))) {
                list.add(bean(g));
            }
        }
        return list;
    }

    /** The goods as the app's HomeMallGoodsBean (extra keys are ignored by the app). */
    private static JsonObject bean(JsonObject g) {
        JsonObject b = g.deepCopy();
        b.addProperty("num", 1);
        return b;
    }

    /** mallSaveReceive: pays from the balance (less a coupon), creates the order, lifts a risk freeze. */
    private Object buy(Call c) throws ApiError {
        User u = c.user();
        JsonObject g = goods(c.str("id"));
        if (g == null || !onSale(g)) {
            throw ApiError.of("该商品已下架，请联系客服");
        }
        if (c.str("reviceName") == null || c.str("reviceName").isEmpty()) {
            throw ApiError.of("请先填写收货人地址");
        }
        int quantity = Math.max(1, c.integer("quantity", 1));
        double total = g.get("price").getAsInt() * quantity + g.get("freight").getAsInt();
        // a pick-up (type "1") settles against a held order, whose value the app has already taken
        // off goodsFee (together with the coupon)
        double due = "1".equals(c.str("type")) ? Math.max(0, c.number("goodsFee", 0) + c.number("couponAmount", 0)) : total;
        String coupon = "1".equals(c.str("isCoupon")) && !"0".equals(c.str("couponId")) ? c.str("couponId") : "";
        Order o = new Order();
        synchronized (u) {
            if (u.balance + 1e-9 < due - c.number("couponAmount", 0)) {
                throw ApiError.of("账户余额不足");
            }
            if ("1".equals(c.str("type"))) {
                u.add(s.module(Trading.class).deliver(u, c.need("orderNo")));
            }
            double off = coupon == null || coupon.isEmpty() ? 0 : s.module(Coupons.class).redeem(u, coupon);
            o.paid = Math.max(0, Math.round((due - off) * 100) / 100.0);
            if (u.balance + 1e-9 < o.paid) {
                throw ApiError.of("账户余额不足");
            }
            u.add(-o.paid);
        }
        o.u = u;
        o.orderNo = "M" + s.nextId();
        o.goodsName = str(g, "retaillName");
        o.goodsUrl = str(g, "image");
        o.goodsAmount = money(total);
        o.fee = money(o.paid);
        o.quantity = String.valueOf(quantity);
        o.receiver = c.str("reviceName");
        o.mobile = c.str("reviceMobile");
        o.address = c.str("reviceCity");
        o.detail = c.str("reviceDetail");
        orders.add(o);
        u.frozen = false;
        s.module(Content.class).notify(u, "商城订单已支付", "订单 " + o.orderNo + "（" + o.goodsName + "）已支付 ¥" + o.fee + "，等待发货");
        return true;
    }

    private void receive(User u, String orderNo) throws ApiError {
        for (Order o : orders) {
            if (o.u == u && o.orderNo.equals(orderNo)) {
                if (o.status != 4) {
                    throw ApiError.of("该订单当前不能确认收货");
                }
                o.status = 6;
                o.updateTime = time(System.currentTimeMillis());
                return;
            }
        }
        throw ApiError.of("订单不存在");
    }
}
