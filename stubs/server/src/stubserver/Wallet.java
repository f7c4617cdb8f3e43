package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Content.map;
import static stubserver.Content.money;
import static stubserver.Content.time;

/**
 * Recharge, withdrawal, bank cards and the fund-flow records. Amounts from the recharge screens
 * are in fen (1/100 yuan); balances and records are in yuan.
 * <p>
 * No payment provider exists here: every payment step creates a pending payment that stays
 * unpaid, and the app shows the failure. A test marks one paid with {@link #setPaid(String)}
 * (no HTTP call reaches it); a card payment then credits the balance once when the app confirms
 * it, a web-page payment at once (its provider would report it to the server directly).
 */
public class Wallet {
    /** id, channelCode, visibleName, type (1 card quick pay, 2 web page), singleMin, singleMax (yuan), desc, isRecommend */
    private static final String[][] CHANNELS = {
            {"1", "10", "银行卡快捷支付", "1", "10", "50000", "储蓄卡快捷支付，实时到账", "1"},
            {"2", "18", "银盛快捷支付", "1", "10", "20000", "储蓄卡快捷支付", "0"},
            {"3", "2", "网银支付", "2", "100", "50000", "跳转网银页面支付", "0"},
            {"4", "5", "支付宝", "2", "10", "5000", "需安装支付宝", "0"}};
    /** code, name, card number prefixes, quick-pay (recharge) support */
    private static final String[][] BANKS = {
            {"ICBC", "工商银行", "622202|622208|621226", "Y"}, {"ABC", "农业银行", "622848|622845|622846", "Y"},
            {"BOC", "中国银行", "621661|601382|621785", "Y"}, {"CCB", "建设银行", "621700|622700|436742", "Y"},
            {"COMM", "交通银行", "622260|622262", "Y"}, {"CMB", "招商银行", "622588|621483|621485", "Y"},
            {"PSBC", "邮储银行", "621799|622188", "N"}};

    private final StubServer s;
    private final Map<Long, List<Card>> cards = new ConcurrentHashMap<>();
    private final List<Flow> flows = new CopyOnWriteArrayList<>();

    /** A bound card; the serialised fields are those of the app's BankIconBenn. */
    static class Card {
        String name, icon, bankNo, bankType, bankCode, mobile;
        transient String fullname, idCard;
    }

    /** A recharge (in) or withdrawal record; serialised as the app's record ListBean. */
    static class Flow {
        String id, amount, createTime = time(System.currentTimeMillis()), biz_time = createTime, chanel, channelId, status;
        transient User u;
        transient boolean in, web, paid;
        transient double yuan;
        transient String phone;
    }

    public Wallet(StubServer s) {
        this.s = s;
        s.api("rechargePrice", c -> {
            List<Object> list = new ArrayList<>();
            for (String a : s.settings.getOrDefault("recharge.prices", "10000,50000,100000,200000,500000,-1").split(",")) {
                list.add(map("amount", a.trim(), "tag", ""));
            }
            return list;
        });
        s.api("rechargeChannel", c -> {
            double yuan = c.number("amount", -1) / 100;
            List<Object> list = new ArrayList<>();
            for (String[] ch : CHANNELS) {
                if (yuan < 0 || yuan >= Double.parseDouble(ch[4]) && yuan <= Double.parseDouble(ch[5])) {
                    list.add(map("tbPayChannel", map("id", Integer.parseInt(ch[0]), "channelCode", ch[1], "visibleName", ch[2],
                            "type", Integer.parseInt(ch[3]), "singleMin", ch[4], "singleMax", ch[5], "desc", ch[6],
                            "isRecommend", Integer.parseInt(ch[7]), "isFixed", 0, "isRecharge", "1", "browserType", 0),
                            "tbPayChannelPrice", new ArrayList<>()));
                }
            }
            return list;
        });
        // false: the recharges so far reach 2000 yuan and the user has no real name yet
        s.api("sumAmount", c -> funds(c.user())[0] < 2000 || card(c.user, null) != null);
        s.api("isFirstRecharge", c -> String.valueOf(funds(c.user())[0] == 0));
        s.api("getBankIconByUserId", c -> {
            List<Card> list = new ArrayList<>(cards(c.user()));
            list.sort((a, b) -> a.bankType.compareTo(b.bankType));
            return list;
        });
        s.api("checkAuthMember", c -> {
            Card k = card(c.user(), "0") != null ? card(c.user, "0") : card(c.user, null);
            return k == null ? map() : map("fullname", k.fullname, "idCard", k.idCard, "bankCard", k.bankNo, "mobile", k.mobile);
        });
        s.api("verifyUserBankCard", c -> {
            Card k = card(c.user(), c.str("cardGoal") == null ? "0" : c.str("cardGoal"));
            return k == null ? map("code", 4) : map("code", 3, "info", map("name", k.fullname, "idCard", k.idCard,
                    "cardNo", k.bankNo, "bankMobile", k.mobile, "belongBank", k.name));
        });
        s.api("addNewAuthMember", this::bind);
        s.api("bankInfos1", c -> banks(true));
        s.api("bankInfos2", c -> banks(false));
        s.api("withdrawalv125", c -> {
            User u = c.user();
            Card k = card(u, "1");
            return map("canWithdrawBalance", u.balance, "code", u.fundPassword == null || u.fundPassword.isEmpty() ? "0" : null,
                    "mobile", k == null ? "" : k.mobile);
        });
        s.api("cashwithdraw", this::withdraw);
        s.api("queryCashAndRechargeSand", c -> map("data", records(c, true)));
        s.api("queryCashFlowSand", c -> map("data", records(c, false)));
        s.api("queryCashAndRecharge", c -> {
            List<Flow> done = new ArrayList<>();
            for (Flow f : flows) {
                if (f.in && f.u == c.user() && "充值成功".equals(f.status)) {
                    done.add(0, f);
                }
            }
            return map("list", Content.page(done, c.integer("pageNum", 1), c.integer("pageSize", 20)));
        });
        s.api("sigeNew", c -> map("data", map("orderCode", cardPay(c, c.str("payCode")).id)));
        s.api("confirmQuickPaymentNew", c -> map("url", String.valueOf(confirm(c.user(), c.str("orderCode"), c.str("smsCode")))));
        s.api("ysPayment", c -> map("out_trade_no", cardPay(c, c.str("payCode")).id));
        s.api("confirmRechargeYS", c -> {
            int r = confirm(c.user(), c.str("outTradeNo"), c.str("mobileVerifyCode"));
            return map("code", r == 0 ? "10000" : "40004", "sub_msg", r == 2 ? "验证码错误" : r == 1 ? "支付失败" : "");
        });
        s.api("zxbPaymentSand", c -> {
            Flow f = pay(c.user(), c.number("amount", 0), c.str("payCode"), c.user.phone, true);
            String url = Content.base(s) + "/pay/" + f.id;
            return map("url", "2".equals(c.str("payCode")) ? "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url="
                    + url + "\"></head><body><a href=\"" + url + "\">前往支付</a></body></html>" : url);
        });
        s.http().createContext("/pay/", ex -> {
            Flow f = byId(ex.getRequestURI().getPath().substring(5));
            Content.send(ex, f == null ? 404 : 200, "text/html; charset=utf-8", f == null ? Content.html("订单不存在", "")
                    : Content.html("充值订单 " + f.id, "<p>金额：¥" + f.amount + "</p><p>通道：" + f.chanel + "</p><p>状态：" + f.status + "</p>"));
        });
    }

    /**
     * Marks a payment paid, as its provider would: by payment id (the orderCode / out_trade_no /
     * the last part of the pay URL) or by the user's phone (then the user's latest pending one).
     */
    public void setPaid(String idOrPhone) {
        Flow f = byId(idOrPhone);
        for (Flow x : f != null ? new ArrayList<Flow>() : flows) {
            f = x.in && x.u.phone.equals(idOrPhone) && "待支付".equals(x.status) ? x : f;
        }
        if (f == null) {
            throw new IllegalArgumentException("no payment " + idOrPhone);
        }
        f.paid = true;
        if (f.web) {
            settle(f);
        }
    }

    /** {credited recharges, withdrawals} of the user, in yuan. */
    public double[] funds(User u) {
        double[] r = new double[2];
        for (Flow f : flows) {
            if (f.u == u && (!f.in || "充值成功".equals(f.status))) {
                r[f.in ? 0 : 1] += f.yuan;
            }
        }
        return r;
    }

    private List<Card> cards(User u) {
        return cards.computeIfAbsent(u.id, id -> new CopyOnWriteArrayList<>());
    }

    /** Whether the phone is the one reserved for the user's withdraw card. */
    boolean isCardPhone(User u, String phone) {
        Card k = card(u, "1");
        return k != null && phone.equals(k.mobile);
    }

    /** The user's card of the type ("0" recharge, "1" withdraw; null any). */
    private Card card(User u, String type) {
        for (Card k : cards(u)) {
            if (type == null || type.equals(k.bankType)) {
                return k;
            }
        }
        return null;
    }

    private List<Object> banks(boolean recharge) {
        List<Object> list = new ArrayList<>();
        for (String[] b : BANKS) {
            if (!recharge || "Y".equals(b[3])) {
                list.add(map("bankName", b[1], "imgUrl", Content.base(s) + "/img/bank_" + b[0] + ".png"));
            }
        }
        return list;
    }

    /** addNewAuthMember: binds a recharge (flag "0") or withdraw (flag "1") card after the SMS code. */
    private Object bind(Call c) throws ApiError {
        User u = c.user();
        String no = c.need("bankCard"), type = "1".equals(c.str("flag")) ? "1" : "0";
        s.checkSms(c.need("mobile"), c.need("smsCode"));
        Card known = card(u, null);
        if (known != null && (!known.fullname.equals(c.str("fullname")) || !known.idCard.equalsIgnoreCase(c.str("idCard")))) {
            return map("code", 200, "result", 1, "desc", "身份信息与已认证信息不一致");
        }
        String[] bank = null;
        for (String[] b : BANKS) {
            for (String prefix : b[2].split("\\|")) {
                bank = no.startsWith(prefix) ? b : bank;
            }
        }
        if (bank == null || type.equals("0") && !"Y".equals(bank[3])) {
            return map("code", 200, "result", 1, "desc", bank == null ? "暂不支持该银行卡" : bank[1] + "暂不支持快捷充值");
        }
        Card k = new Card();
        k.name = bank[1];
        k.bankCode = bank[0];
        k.icon = Content.base(s) + "/img/bank_" + bank[0] + ".png";
        k.bankNo = no;
        k.bankType = type;
        k.mobile = c.str("mobile");
        k.fullname = c.need("fullname");
        k.idCard = c.need("idCard").toUpperCase();
        cards(u).removeIf(x -> x.bankType.equals(type));
        cards(u).add(k);
        return map("code", 200, "message", "成功", "result", 0, "desc", "绑定成功");
    }

    /** cashwithdraw: needs a withdraw card, a fund password set and the SMS code sent to the card's phone. */
    private Object withdraw(Call c) throws ApiError {
        User u = c.user();
        Card k = card(u, "1");
        if (k == null) {
            throw ApiError.of("请先绑定提现银行卡");
        }
        if (u.fundPassword == null || u.fundPassword.isEmpty()) {
            throw ApiError.of("请先设置交易密码");
        }
        String pwd = c.str("fundPassword");
        if (pwd != null && !pwd.isEmpty() && !pwd.equals(u.fundPassword)) {
            throw ApiError.of("交易密码错误");
        }
        double yuan = Math.round(c.number("amount", 0) * 100) / 100.0;
        if (yuan < 20) {
            throw ApiError.of("最低提现金额是20");
        }
        s.checkSms(k.mobile, c.str("verifyCode"));
        u.add(-yuan);
        Flow f = new Flow();
        f.id = "W" + s.nextId();
        f.u = u;
        f.yuan = yuan;
        f.amount = money(yuan);
        f.chanel = k.name + " 尾号" + k.bankNo.substring(k.bankNo.length() - 4);
        f.status = "审核中";
        flows.add(f);
        s.module(Content.class).notify(u, "提现申请已提交", "提现 ¥" + f.amount + " 至" + f.chanel + "，正在审核");
        return map();
    }

    private List<Flow> records(Call c, boolean in) throws ApiError {
        List<Flow> list = new ArrayList<>();
        for (Flow f : flows) {
            if (f.in == in && f.u == c.user()) {
                list.add(0, f);
            }
        }
        return Content.page(list, c.integer("pageNum", 1), c.integer("pageSize", 20));
    }

    /** sigeNew / ysPayment: a quick-pay payment on the recharge card; the bank sends the SMS code. */
    private Flow cardPay(Call c, String payCode) throws ApiError {
        Card k = card(c.user(), "0");
        if (k == null) {
            throw ApiError.of("请先绑定充值银行卡");
        }
        Flow f = pay(c.user, c.number("amount", 0), payCode, k.mobile, false);
        s.sendSms(k.mobile);
        return f;
    }

    private Flow pay(User u, double fen, String payCode, String phone, boolean web) throws ApiError {
        String[] ch = null;
        for (String[] x : CHANNELS) {
            ch = x[1].equals(payCode) ? x : ch;
        }
        if (ch == null || "1".equals(ch[3]) == web) {
            throw ApiError.of("充值通道不可用");
        }
        double yuan = Math.round(fen) / 100.0;
        if (yuan < Double.parseDouble(ch[4]) || yuan > Double.parseDouble(ch[5])) {
            throw ApiError.of(String.format("该渠道充值区间为%s元-%s元", ch[4], ch[5]));
        }
        Flow f = new Flow();
        f.id = "P" + s.nextId();
        f.in = true;
        f.u = u;
        f.web = web;
        f.yuan = yuan;
        f.amount = money(yuan);
        f.chanel = ch[2];
        f.channelId = ch[0];
        f.phone = phone;
        f.status = "待支付";
        flows.add(f);
        return f;
    }

    /** 0 paid and credited, 1 not paid (the payment fails), 2 wrong SMS code. */
    private int confirm(User u, String id, String code) throws ApiError {
        Flow f = byId(id);
        if (f == null || f.u != u || f.web) {
            throw ApiError.of("订单不存在");
        }
        try {
            s.checkSms(f.phone, code);
        } catch (ApiError wrong) {
            return 2;
        }
        if (settle(f)) {
            return 0;
        }
        f.status = "充值失败";
        return 1;
    }

    /** Credits a paid payment once; false when it is not paid. */
    private synchronized boolean settle(Flow f) {
        if (!f.paid) {
            return false;
        }
        if (!"充值成功".equals(f.status)) {
            try {
                f.u.add(f.yuan);
            } catch (ApiError never) {
                throw new IllegalStateException(never);
            }
            f.status = "充值成功";
            f.biz_time = time(System.currentTimeMillis());
            s.module(Content.class).notify(f.u, "充值成功", "充值 ¥" + f.amount + " 已到账");
        }
        return true;
    }

    private Flow byId(String id) {
        for (Flow f : flows) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }
}
