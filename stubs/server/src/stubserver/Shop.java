/*
 * Serves the shop's methods through the handlers it registers on the StubServer. Goods, categories
 * and addresses come from the Mall module, and the category's position in the Mall's list plus one
 * becomes the type_id. An order number from getOrderNum is kept for the user who asked for it;
 * createOrder accepts it only from that same user and then removes it, so each number makes at
 * most one order. Orders stay in memory and are created with status "0". smsLogin checks the code
 * that sendSmsByLogin stored, makes a User for an unknown phone and returns a new token.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Content.map;
import static stubserver.Content.time;
import static stubserver.Mall.str;

/**
 * The shop app's API (/shop/NAME): the mall's goods (presale ones as "advance"), log-in by SMS
 * code, addresses (shared with the mall) and orders. The shop has no payment step: an order is
 * created unpaid (status "0") and its amount stays due.
 */
public class Shop {
    private final StubServer s;
    /** order numbers handed out by getOrderNum and not used yet */
    private final Map<String, User> orderNums = new ConcurrentHashMap<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();

    /** The fields of the shop's OrderBean. */
    static class Order {
        String id, image, name, freight, update_time, create_time, status = "0", amount, type, order_id, price, pay_money;
        transient User u;
    }

    public Shop(StubServer s) {
        this.s = s;
        s.shop("getHomeMallGoods2", c -> {
            List<Object> advance = new ArrayList<>(), buys = new ArrayList<>();
            for (JsonObject g : mall().goods) {
                if (Mall.onSale(g)) {
                    boolean pre = g.has("presale") && g.get("presale").getAsBoolean();
                    (pre ? advance : buys).add(map("id", str(g, "id"), "type_id", typeId(str(g, "name")), "name", str(g, "retaillName"),
                            "type", pre ? "1" : "0", "amount", str(g, "amount"), "price", str(g, "price"), "weight", str(g, "weight"),
                            "freight", str(g, "freight"), "image", str(g, "image"), "detail_image", str(g, "detailImage"),
                            "sort", str(g, "id"), "status", str(g, "status"), "recommend", str(g, "recommend"), "num", 1));
                }
            }
            return map("advance", advance, "buys", buys);
        });
        s.shop("goodsCategory", c -> {
            List<Object> list = new ArrayList<>();
            mall().categories.forEach(n -> list.add(map("type_id", typeId(n), "type_name", n)));
            return list;
        });
        s.shop("getAddressList", c -> {
            User u = c.user;
            for (User x : s.usersByPhone.values()) {
                u = String.valueOf(x.id).equals(c.raw) ? x : u;
            }
            if (u == null) {
                throw new ApiError(5, "登录已失效，请重新登录");
            }
            return mall().addresses(u);
        });
        s.shop("addAddress", c -> mall().addAddress(c));
        s.shop("getOrderNum", c -> {
            String no = "S" + s.nextId();
            orderNums.put(no, c.user());
            return no;
        });
        s.shop("createOrder", c -> {
            User u = c.user();
            if (orderNums.get(c.need("order_id")) != u) {
                throw ApiError.of("订单号无效");
            }
            JsonObject g = mall().goods(c.str("goods_id"));
            if (g == null || !Mall.onSale(g)) {
                throw ApiError.of("该商品已下架");
            }
            orderNums.remove(c.str("order_id"));
            Order o = new Order();
            o.u = u;
            o.id = String.valueOf(s.nextId());
            o.order_id = c.str("order_id");
            o.name = str(g, "retaillName");
            o.image = str(g, "image");
            o.price = str(g, "price");
            o.freight = str(g, "freight");
            o.type = "1".equals(c.str("type")) ? "1" : "0";
            o.amount = c.str("amount");
            o.pay_money = c.str("pay_money");
            o.create_time = o.update_time = time(System.currentTimeMillis());
            orders.add(o);
            return null;
        });
        s.shop("advanceOrder", c -> {
            List<Order> list = new ArrayList<>();
            for (Order o : orders) {
                if (o.u == c.user() && "1".equals(o.type)) {
                    list.add(0, o);
                }
            }
            return list;
        });
        s.shop("sendSmsByLogin", c -> {
            String phone = c.need("mobile");
            if (!phone.matches("1\\d{10}")) {
                throw ApiError.of("请输入正确的手机号");
            }
            s.sendSms(phone);
            return null;
        });
        s.shop("smsLogin", c -> {
            String phone = c.need("mobile");
            s.checkSms(phone, c.str("smsCode"));
            User u = s.usersByPhone.computeIfAbsent(phone, p -> new User(s.nextId(), p, null));
            return map("token", s.login(u), "userInfo", map("id", String.valueOf(u.id), "mobile", u.phone,
                    "nick_name", u.nickname, "header_img", u.avatar, "remarks", "",
                    "create_time", time(u.createTime), "update_time", time(u.createTime)));
        });
    }

    /** The user's orders, oldest first, as "name pay_money" (for tests). */
    public List<String> orders(User u) {
        List<String> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.u == u) {
                list.add(o.name + " " + o.pay_money);
            }
        }
        return list;
    }

    private Mall mall() {
        return s.module(Mall.class);
    }

    private String typeId(String category) {
        return String.valueOf(mall().categories.indexOf(category) + 1);
    }
}
