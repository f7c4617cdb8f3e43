package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.MallActivity;
import com.evdavan.tj.arrangement.ui.activity.ProfileActivity;
import com.evdavan.tj.arrangement.ui.fragment.HomeFragment;
import com.evdavan.tj.arrangement.ui.fragment.PurchaseFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.zmbb.BrowserActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Content;
import stubserver.Coupons;
import stubserver.Quotes;
import stubserver.User;

/** The home screen and the live quotes, as a person runs them. */
public class HomeJobsTest extends AppTest {

    /** Logs in, runs the quote socket and waits until the home list shows the quotes. */
    private Activity home(User u) {
        Activity main = logIn(u.phone, u.password);
        runSocket();
        await("the home list to show the quotes", () -> goods(main).getChildCount() == 5);
        idleFor(200);
        return main;
    }

    private View homeView(Activity main) {
        return fragment(main, HomeFragment.class).getView();
    }

    private RecyclerView goods(Activity main) {
        return homeView(main).findViewById(R.id.goods);
    }

    private static String price(String contract) {
        return PriceCalculationUtils.formatDouble(HLContants.getHomeMarketBean(contract).price);
    }

    /** The app goes to the background and comes back (its screen is paused and resumed). */
    @SuppressWarnings("unchecked")
    private void awayAndBack(Activity a) throws Exception {
        Field f = AppTest.class.getDeclaredField("controllers");
        f.setAccessible(true);
        for (ActivityController<?> c : (List<ActivityController<?>>) f.get(this)) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        idleFor(100);
    }

    // The socket binds with its sign, every tick reaches the home list, it pings, and it
    // connects again when the server dropped it, by itself and when the app comes back to the front
    @Test
    public void quoteSocketKeepsPricesLiveAndReconnects() throws Exception {
        Activity main = home(account("13800000020", "abc123", 1000));
        List<HomeMarketBean> first = HLContants.PRODUCT_PRICE;
        await("the next tick", () -> HLContants.PRODUCT_PRICE != first);
        idleFor(100);
        assertTrue(texts(goods(main).getChildAt(3)).startsWith("铂金 | " + price("XPT") + " | "));
        show("20-home-quotes", main.getWindow().getDecorView());

        Quotes quotes = server.module(Quotes.class);
        idleFor(15_000);
        await("a ping", () -> quotes.pings.get() > 0);

        quotes.stopFeed();
        List<HomeMarketBean> dropped = HLContants.PRODUCT_PRICE;
        quotes.startFeed(Integer.parseInt(server.address().split(":")[1]) + 1);
        await("quotes after the app connected again", () -> {
            idleFor(1000);
            return HLContants.PRODUCT_PRICE != dropped;
        });

        quotes.stopFeed();
        awayAndBack(main);
        runSocket();
        idleFor(1000);
        List<HomeMarketBean> before = HLContants.PRODUCT_PRICE;
        quotes.startFeed(Integer.parseInt(server.address().split(":")[1]) + 1);
        await("quotes after the reconnect", () -> {
            idleFor(1000);
            return HLContants.PRODUCT_PRICE != before;
        });
        idleFor(100);
        assertTrue(texts(goods(main).getChildAt(3)).startsWith("铂金 | " + price("XPT") + " | "));
    }

    // A request the server can't verify gets no quotes
    @Test
    public void aBindWithAWrongSignGetsNoQuotes() throws Exception {
        server.settings.put("socket.secret", "another secret");
        Activity main = logIn(account("13800000120", "abc123", 0).phone, "abc123");
        runSocket();
        Thread.sleep(2000); // a bound client has its first quotes at once
        idleFor(1000);
        assertNull(HLContants.PRODUCT_PRICE);
        assertEquals(0, goods(main).getChildCount());
    }

    // Tapping a product of the home list opens the trade tab on it
    @Test
    public void tappingAHomeQuoteOpensTheTradeTabOnIt() {
        Activity main = home(account("13800000021", "abc123", 1000));
        click(goods(main).getChildAt(3));
        assertEquals("1", AndroidUtil.getMainPosition());
        View trade = fragment(main, PurchaseFragment.class).getView();
        // XPT's open and last close, and the goods of XPT
        await("XPT on the trade tab", () -> {
            idleFor(100);
            return texts(trade).contains("| 236.2 | 236.05 |") && texts(trade).contains("铂金素圈戒指");
        });
        show("21-trade-tab", trade);
    }

    // Banners, hot activities and the business pop-up come from the server and open their pages
    @Test
    public void bannersActivitiesAndBusinessPopUpOpenTheirPages() {
        JsonObject pop = new JsonObject();
        pop.addProperty("title", "开业酬宾");
        pop.addProperty("url", "http://" + server.address() + "/page/activity");
        pop.addProperty("images", "http://" + server.address() + "/img/pop.png");
        pop.addProperty("status", 0);
        pop.addProperty("locationType", "1");
        server.module(Content.class).data.getAsJsonArray("dialogs").add(pop);
        // a page of another host is not sent the login token
        server.module(Content.class).data.getAsJsonArray("hotActive").get(1).getAsJsonObject().addProperty("destUrl", "http://partner.example/news");
        Activity main = home(account("13800000022", "abc123", 1000));
        String page = "http://" + server.address() + "/page/";
        String token = AppConstants.User.token;

        await("the business pop-up", () -> DialogUtils.sDialogRegister != null && DialogUtils.sDialogRegister.isShowing());
        click(DialogUtils.sDialogRegister.findViewById(R.id.img_register));
        assertEquals(page + "activity?token=" + token, shadowOf(main).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));

        click(homeView(main).findViewById(R.id.imge1));
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertTrue(banner.getStringExtra(BrowserActivity.EXTRA_URL).matches(page + "(activity|mall)\\?token=" + token));

        click(homeView(main).findViewById(R.id.img_active1));
        Intent active = shadowOf(main).getNextStartedActivity();
        assertEquals(page + "guide?token=" + token, active.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("新手指南", active.getStringExtra(BrowserActivity.SHOW_TITLE));
        click(homeView(main).findViewById(R.id.img_active2));
        assertEquals("http://partner.example/news?token=123456789", shadowOf(main).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));
    }

    // Today's winners and the five-day board list the profits of closed orders
    @Test
    public void winnersAndFiveDayBoardShowClosedOrders() throws Exception {
        // two traders bet on XPT rising and falling, and close when the price moved: one of them won
        String[] tokens = {server.login(account("13900000023", "abc123", 5000)), server.login(account("13900000024", "abc123", 5000))};
        JsonObject[] orders = new JsonObject[2];
        for (int flag = 0; flag < 2; flag++) {
            orders[flag] = api(tokens[flag], "hlPurchase", "{\"productId\":\"21\",\"flag\":" + flag + ",\"quantity\":1}").getAsJsonObject();
        }
        double open = orders[0].get("openPrice").getAsDouble();
        Quotes quotes = server.module(Quotes.class);
        await("the price to move", () -> quotes.price("XPT") != open);
        String winner = null;
        String gain = null;
        for (int flag = 0; flag < 2; flag++) {
            String income = api(tokens[flag], "oderTransfer", "{\"orderid\":\"" + orders[flag].get("id").getAsString() + "\"}")
                    .getAsJsonArray().get(0).getAsJsonObject().get("income").getAsString();
            if (Double.parseDouble(income) > 0) {
                winner = "用户002" + (3 + flag);
                gain = income;
            }
        }
        String nick = winner;
        String plus = "+" + gain;

        Activity main = home(account("13800000023", "abc123", 0));
        View rank = homeView(main).findViewById(R.id.rv);
        await("today's winners", () -> texts(rank).contains(plus));
        assertTrue(texts(rank).contains("用户00..."));
        click(homeView(main), "更多赚钱单");
        Activity lists = follow(main);
        assertEquals(ProfileActivity.class, lists.getClass());
        View decor = lists.getWindow().getDecorView();
        await("the full winner list", () -> texts(decor).contains(plus));
        click(decor, "5日英雄榜");
        await("the full board", () -> texts(decor).contains(nick + " | " + plus));
        show("23-profile-board", decor);

        click(homeView(main), "5日英雄榜");
        await("the five-day board", () -> texts(rank).contains(nick + " | " + plus));
        show("23-home-board", homeView(main).findViewById(R.id.layout_list));
    }

    // The welfare entry asks a guest to log in, and sends a user who never recharged to recharge
    @Test
    public void welfareEntryLeadsGuestsToLogInAndUsersToRecharge() {
        Activity guest = start(MainActivity.class, new Intent());
        View entry = homeView(guest).findViewById(R.id.new_user_img);
        await("the welfare entry", () -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        assertNotNull(fragment(guest, LoginDialog.class));

        Activity main = home(account("13800000024", "abc123", 0));
        View mine = homeView(main).findViewById(R.id.new_user_img);
        await("the first-recharge entry", () -> mine.getVisibility() == View.VISIBLE);
        click(mine);
        assertEquals(RechargeActivityNew.class.getName(), started(main));
    }

    // A new user's free order with the new-user coupon opens an order on the server
    @Test
    public void freeOrderWithTheNewUserCouponOpensAnOrder() throws Exception {
        User u = account("13800000025", "abc123", 0);
        server.module(Coupons.class).grantNovice(u);
        Activity main = home(u);
        await("the free-order pop-up", () -> popup() != null && popup().findViewById(R.id.box2) != null);
        View pop = popup();
        String text = show("25-free-order", pop);
        assertTrue(text, text.contains("铂金") && text.contains("80元/份"));
        click(pop.findViewById(R.id.box2));
        click(pop.findViewById(R.id.but));
        await("the order tab", () -> "2".equals(AndroidUtil.getMainPosition()));
        JsonObject order = api("getOderList", "{}").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, order.get("flag").getAsInt());
        assertEquals(String.valueOf(server.module(Coupons.class).of(u).get(0).id), order.get("coupon_id").getAsString());
    }

    // After the free order closed, home shows its result once; "once more" opens the trade tab
    @Test
    public void freeOrderResultPopUpOffersAnotherOrder() throws Exception {
        User u = account("13800000026", "abc123", 0);
        Coupons coupons = server.module(Coupons.class);
        coupons.grantNovice(u);
        String token = server.login(u);
        Quotes quotes = server.module(Quotes.class);
        quotes.stopFeed(); // a still price: the order closes at its open price
        String id = api(token, "hlPurchase", "{\"productId\":\"21\",\"flag\":0,\"couponId\":\"[" + coupons.of(u).get(0).id + "]\"}")
                .getAsJsonObject().get("id").getAsString();
        api(token, "oderTransfer", "{\"orderid\":\"" + id + "\"}");
        quotes.startFeed(Integer.parseInt(server.address().split(":")[1]) + 1);

        Activity main = home(u);
        await("the result pop-up", () -> popup() != null && popup().findViewById(R.id.price) != null);
        View pop = popup();
        String text = show("26-result", pop);
        assertTrue(text, text.contains("您的[铂金商品]订单已退订") && text.contains("再来一单"));
        click(pop, "再来一单");
        assertEquals("1", AndroidUtil.getMainPosition());
        assertNull(popup());
    }

    // A new user's guide entry opens the trade tab with the trading guide over it
    @Test
    public void noviceGuideEntryOpensTheGuideOnTheTradeTab() {
        Activity main = home(account("13800000027", "abc123", 0));
        click(homeView(main), "新手引导");
        assertEquals("1", AndroidUtil.getMainPosition());
        View decor = main.getWindow().getDecorView();
        await("the guide's first step", () -> withText(decor, "第一步：在这里选择要交易的商品") != null);
        show("27-guide", decor);
        click(decor, "我知道了");
        await("its second step", () -> withText(decor, "选择买涨或买跌，开始您的第一笔交易") != null);
        show("27-guide-2", decor);
    }

    // A mall pick on home opens its goods page, "more" the mall
    @Test
    public void mallPicksOpenTheGoodsPage() {
        Activity main = home(account("13800000028", "abc123", 0));
        RecyclerView picks = homeView(main).findViewById(R.id.rv_chosen_goods);
        click(picks.getChildAt(0));
        Activity goods = follow(main);
        assertEquals(GoodsDetailsActivity.class, goods.getClass());
        assertTrue(show("28-goods", goods.getWindow().getDecorView()).contains("足金转运珠手链"));
        click(homeView(main), "查看更多");
        assertEquals(MallActivity.class.getName(), started(main));
    }

    // Customer service: the chat opens from home, the server's phone number is dialled from "me"
    @Test
    public void customerServiceOpensTheChatAndDialsTheServerNumber() {
        Activity main = home(account("13800000029", "abc123", 0));
        click(homeView(main).findViewById(R.id.customer));
        assertTrue(ShadowLog.getLogsForTag("Unicorn").stream().anyMatch(l -> l.msg.startsWith("chat opened: 在线客服")));

        click(main.getWindow().getDecorView(), "我的");
        click(main.getWindow().getDecorView().findViewById(R.id.rl_phone_kefu));
        await("the phone dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(show("29-phone", phone.getWindow().getDecorView()).contains("400-000-0000"));
        click(phone.findViewById(R.id.bt_call_phone));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    // A closed market shows its rest notice and the trade tab refuses to trade it
    @Test
    public void closedMarketShowsItsRestNoticeAndRefusesTrading() throws Exception {
        server.settings.put("open.XPT", "0");
        Activity main = home(account("13800000042", "abc123", 1000));
        ImageView badge = goods(main).getChildAt(3).findViewById(R.id.txt_add_type);
        assertEquals(R.mipmap.icon_small_rest, shadowOf(badge.getDrawable()).getCreatedFromResId());
        click(goods(main).getChildAt(3));
        View trade = fragment(main, PurchaseFragment.class).getView();
        await("the rest notice", () -> trade.findViewById(R.id.close_tip).getVisibility() == View.VISIBLE);
        assertEquals("铂金、白银当前休市，开市后可继续交易", ((TextView) trade.findViewById(R.id.close_tip)).getText().toString());
        assertEquals(View.VISIBLE, trade.findViewById(R.id.cover).getVisibility());
        show("42-closed", main.getWindow().getDecorView());
        // the buy button under the cover: the server says no, and no buy window opens
        click(trade.findViewById(R.id.lin_buy_up));
        idleFor(500);
        assertNull(popup());
        assertEquals(0, api("getOderList", "{}").getAsJsonArray().size());
    }
}
