/*
 * Walks through buying in two stores: the mall of the trading app (MallActivity, then
 * GoodsDetailsActivity, then BuyGoodsActivity), and the shop app, entered through
 * SplashActivityNew with the server setting power "0". Tests reach each screen by tapping its
 * views, and use open to wait for a launched screen and go to it. They check both the texts shown
 * and the server's state: balances, coupons, orders and shipping. The helpers build on each other:
 * openGoods and checkout lead to the mall's buy screen, shopLogIn, shopGoods and shopBuy lead to a
 * paid shop order, and fillAddress serves both address forms.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.shop.activity.*;
import com.evdavan.shop.fragment.*;
import com.evdavan.tj.arrangement.ui.activity.*;
import com.evdavan.shop.dialog.PayDialog;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.SplashActivityNew;
import com.evdavan.tj.ui.fragment.MallGoodsCategoryFragment;
import com.evdavan.tj.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Coupons;
import stubserver.Mall;
import stubserver.Shop;
import stubserver.User;

/** The mall of the trading app and the shop app, through the app's own screens against the replacement server. */
public class MallShopJobsTest extends AppTest {

    /** The view of the n-th fragment of the type on the screen (fragments in fragments too). */
    private static View page(Activity a, Class<?> type, int n) {
        // Breadth-first walk: the list starts with the activity's fragments and each visited
        // fragment appends its children, and because the loop reads size() on every pass, appended
        // fragments are visited too.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
            // n counts down only on matches, so n 0 returns the first fragment of the type and n 1
            // the second; with no such fragment the loop ends and the throw fails the test instead
            // of returning null.
            if (type.isInstance(all.get(i)) && n-- == 0) {
                return all.get(i).getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row i of a list, once the list has laid it out. */
    private static View row(RecyclerView list, int i) {
        // Waits until child i exists; getChildAt counts laid-out child views, not adapter
        // positions.
        await("row " + i + " of the list", () -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Fills the address form's fields (name, mobile, region, detail) and taps save. */
    private static void fillAddress(Activity form, String... values) {
        // Fields are found by position: children 1 to 4 of the form's root layout are the four
        // fields and child 5 is save. Missing values are typed as empty, so three values leave the
        // detail field empty, which the mall form refuses with 请输入详细地址.
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            ((TextView) root.getChildAt(i + 1)).setText(i < values.length ? values[i] : "");
        }
        click(root.getChildAt(5));
    }

    /** The screens started since the last look (Robolectric keeps one queue for the app). */
    private static String allStarted(Activity a) {
        StringBuilder names = new StringBuilder();
        // Each intent read here is removed from the queue, so a call whose result is ignored (as
        // in shopMeScreen) clears earlier starts before the next check.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            names.append(i.getComponent().getClassName()).append(' ');
        }
        return names.toString();
    }

    /** Starts the screen of the type that was started (others started meanwhile are dropped). */
    private Activity open(Activity from, Class<? extends Activity> type) {
        // Each poll idles 50 ms, then drops queued intents for other classes until the wanted one
        // is at the head, where follow finds it.
        await("the screen " + type.getSimpleName(), () -> {
            idleFor(50);
            Intent next = shadowOf(from).peekNextStartedActivity();
            for (; next != null && !next.getComponent().getClassName().equals(type.getName()); next = shadowOf(from).peekNextStartedActivity()) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null;
        });
        return follow(from);
    }

    /** Page i of the screen's ViewPager (content_vp). */
    private static View pagerPage(Activity a, int i) {
        return pagerPage(a, R.id.content_vp, i);
    }

    /** MallActivity → the category's tab → item i → GoodsDetailsActivity. */
    private Activity openGoods(int category, int item) {
        // The category index selects both the tab row and the n-th MallGoodsCategoryFragment, so
        // tab i and fragment i must belong to the same category.
        Activity mall = start(MallActivity.class, new Intent());
        RecyclerView tabs = mall.findViewById(R.id.recyclerTab);
        click(row(tabs, category));
        View page = page(mall, MallGoodsCategoryFragment.class, category);
        click(row(page.findViewById(R.id.recyclerView), item));
        return open(mall, GoodsDetailsActivity.class);
    }

    /** From the goods page, "立即购买" → BuyGoodsActivity, once its coupons and address loaded. */
    private Activity checkout(Activity details) {
        click(details.findViewById(R.id.but));
        Activity buy = open(details, BuyGoodsActivity.class);
        // Half a second lets the buy screen load its coupon and address before the caller reads
        // them.
        idleFor(500);
        return buy;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shop app's start (power "0") and its SMS log-in; returns ShopMainActivity. */
    private Activity shopLogIn(String phone) {
        // Sets power "0" on the server before the splash starts, and presses the ok button of the
        // splash's dialog before the login screen is awaited; the SMS code is read from the
        // server's map.
        server.settings.put("power", "0");
        Activity splash = start(SplashActivityNew.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Activity login = open(splash, LoginPhoneActivity.class);
        type(login.getWindow().getDecorView(), R.id.edit_mobile, phone);
        // The agreement box is tapped with performClick instead of setChecked, so its click
        // listener runs.
        login.findViewById(R.id.cb_agreement).performClick();
        click(login.findViewById(R.id.btn_next));
        Activity code = open(login, LoginCodeActivity.class);
        type(code.getWindow().getDecorView(), R.id.edit_mobile, server.smsCodes.get(phone));
        click(code.findViewById(R.id.btn_next));
        Activity main = open(code, ShopMainActivity.class);
        assertTrue(AppConstants.User.power);
        return main;
    }

    /** Shop home → a goods item (presale grid or chosen grid) → ShopGoodsDetailsActivity. */
    private Activity shopGoods(Activity main, boolean presale, int item) {
        View home = page(main, ShopHomeFragment.class, 0);
        // presale picks the rv_new grid, otherwise rv_today; item is a row index within it.
        click(row(home.findViewById(presale ? R.id.rv_new : R.id.rv_today), item));
        return open(main, ShopGoodsDetailsActivity.class);
    }

    /** Goods page → buy screen → address form → PayDialog → pay; returns the buy screen. */
    private Activity shopBuy(Activity details) {
        click(details.findViewById(R.id.but));
        Activity buy = open(details, ShopBuyGoodsActivity.class);
        // Waits until address_null is visible, so the address tap below opens the add form.
        await("the address list", () -> buy.findViewById(R.id.address_null).getVisibility() == View.VISIBLE);
        click(buy.findViewById(R.id.address));
        Activity form = open(buy, ShopAddAddressActivity.class);
        fillAddress(form, "李四", "13911112222", "浙江省杭州市", "文三路 8 号");
        await("the shop address to be saved", form::isFinishing);
        // The buy screen is resumed by hand after the form closes, and only then is address_exist
        // awaited.
        resume(buy);
        await("the address", () -> buy.findViewById(R.id.address_exist).getVisibility() == View.VISIBLE);
        click(buy.findViewById(R.id.pay));
        // The pay tap starts PayDialog as an activity; the popup of that screen's own pay button
        // must say 支付成功.
        Activity pay = open(buy, PayDialog.class);
        assertTrue(texts(popupOf(pay.findViewById(R.id.pay))).contains("支付成功"));
        return buy;
    }

    /** The mall's categories as tabs, the goods of one category, one goods page. */
    @Test
    public void browseMallGoodsByCategoryAndOpenOne() {
        Activity mall = start(MallActivity.class, new Intent());
        RecyclerView tabs = mall.findViewById(R.id.recyclerTab);
        row(tabs, 2);
        // Waiting for row 2 makes sure all three category tabs exist before their joined text is
        // compared.
        assertTrue(show("63-mall", tabs).contains("黄金 | 白银 | 铂金"));
        click(tabs.getChildAt(1));
        // Tapping tab 1 must move the ViewPager to page 1, whose goods are then read.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) mall.findViewById(R.id.viewPager)).getCurrentItem());
        View silver = page(mall, MallGoodsCategoryFragment.class, 1);
        row(silver.findViewById(R.id.recyclerView), 1);
        String shown = show("63-mall-silver", silver);
        assertTrue(shown, shown.contains("足银手镯 | 168元") && shown.contains("银条 50g | 420元") && !shown.contains("足金"));
        click(((RecyclerView) silver.findViewById(R.id.recyclerView)).getChildAt(0));
        Activity details = open(mall, GoodsDetailsActivity.class);
        // After one tap on add the quantity must read 2.
        click(details.findViewById(R.id.add));
        shown = show("63-goods-details", details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("足银手镯") && shown.contains("¥168.00") && shown.contains("运费:10 元") && shown.contains("重量:30g"));
        assertEquals("2", text(details, R.id.num));
    }

    /**
     * Buying a mall item: paying without an address and saving the address form with an
     * empty field show their messages; the address is saved on the server; a too low balance
     * leads to recharge; after it the item is paid from the balance less the coupon.
     */
    @Test
    public void buyMallItemWithAddressCouponAndBalance() throws Exception {
        User u = account("13800000064", "abc12345", 10);
        // The coupon is put on the server before the login; its id, kept as a string, is used
        // after paying to look up its status.
        String coupon = String.valueOf(server.module(Coupons.class).add(u, true, 20, 7).id);
        logIn("13800000064", "abc12345");
        Activity details = openGoods(1, 0);
        Activity buy = checkout(details);
        // 168 for the item plus the 10 freight shown on its page, less the 20 coupon, gives 158.
        await("the coupon", () -> text(buy, R.id.tv_coupon).equals("-¥20"));
        assertEquals("158", text(buy, R.id.amount));
        click(buy.findViewById(R.id.pay));
        awaitToast("请先填写收货人地址");

        click(buy.findViewById(R.id.address));
        Activity form = open(buy, AddAddressActivity.class);
        // Only three values are given, so the detail field stays empty and the form must refuse
        // it; the next call fills all four fields and saves.
        fillAddress(form, "张三", "13800000064", "广东省深圳市");
        awaitToast("请输入详细地址");
        fillAddress(form, "张三", "13800000064", "广东省深圳市", "南山区科技园 1 号");
        await("the address to be saved", form::isFinishing);
        resume(buy);
        await("the address", () -> buy.findViewById(R.id.address_exist).getVisibility() == View.VISIBLE);
        assertTrue(show("64-buy", buy.getWindow().getDecorView()).contains("张三 | 13800000064 | 广东省深圳市\t南山区科技园 1 号"));

        // A balance of 10 cannot pay 158; the failure popup's tv_see_market must start
        // RechargeActivityNew and finish the buy screen.
        View failed = popupOf(buy.findViewById(R.id.pay));
        assertTrue(show("64-low-balance", failed).contains("支付失败"));
        click(failed.findViewById(R.id.tv_see_market));
        assertTrue(allStarted(buy).contains(RechargeActivityNew.class.getName()));
        assertTrue(buy.isFinishing());

        u.balance = 1000; // recharged
        // A second checkout from the same goods page must find the address saved on the server;
        // paying 158 leaves 1000 − 158 = 842, and the coupon's status becomes 1.
        Activity again = checkout(details);
        await("the saved address", () -> again.findViewById(R.id.address_exist).getVisibility() == View.VISIBLE);
        assertTrue(show("64-paid", popupOf(again.findViewById(R.id.pay))).contains("支付成功"));
        assertEquals(842, u.balance, 0.001);
        assertEquals(158, server.module(Mall.class).spent(u), 0.001);
        assertEquals(1, server.module(Coupons.class).get(u, coupon).status());
    }

    /** The paid order waits for shipping, is shipped, its receipt is confirmed; details. */
    @Test
    public void mallOrdersByStateConfirmReceiptAndDetails() {
        // logged out, the list opens the log-in (once for each page shown); back from it, it
        // doesn't open it again
        Activity guest = start(GoodsOrderListActivity.class, new Intent());
        // Logged out, the order list starts the login screen; the loop drains its further starts,
        // and after resume nothing new may be started.
        assertEquals(LoginAndRegisterActivity.class.getName(), started(guest));
        while (started(guest) != null) {
            idleFor(10);
        }
        resume(guest);
        assertNull(started(guest));

        // The address is saved before checkout so the pay tap goes straight to the popup; the
        // balance of 1000 covers the ¥298 item.
        account("13800000065", "abc12345", 1000);
        logIn("13800000065", "abc12345");
        Activity form = start(AddAddressActivity.class, new Intent());
        fillAddress(form, "王五", "13800000065", "北京市", "朝阳区 2 号");
        await("the address to be saved", form::isFinishing);
        Activity buy = checkout(openGoods(0, 0));
        await("the address", () -> buy.findViewById(R.id.address_exist).getVisibility() == View.VISIBLE);
        // Here the success popup's tv_see_market leads to the order list.
        click(popupOf(buy.findViewById(R.id.pay)).findViewById(R.id.tv_see_market));
        Activity orders = open(buy, GoodsOrderListActivity.class);

        RecyclerView waiting = pagerPage(orders, 0).findViewById(R.id.recycleView);
        String shown = show("65-waiting", row(waiting, 0));
        assertTrue(shown, shown.contains("足金转运珠手链") && shown.contains("待发货") && shown.contains("¥298"));
        // The order number is read from the row text and passed to the server's ship, with carrier
        // and tracking number, so the order then shows in the shipped list.
        Matcher no = Pattern.compile("订单号：(\\w+)").matcher(shown);
        assertTrue(no.find());
        server.module(Mall.class).ship(no.group(1), "顺丰速运", "SF1001");

        // After this tab tap the list is read from pager page 1, and after the next tab tap from
        // page 2.
        click(orders.findViewById(R.id.tv_coupon2));
        RecyclerView shipped = pagerPage(orders, 1).findViewById(R.id.recycleView);
        await("the shipped order", () -> shipped.getChildCount() == 1 && texts(shipped).contains("待收货"));
        click(shipped.getChildAt(0).findViewById(R.id.yes));
        // Confirming receipt with yes must leave the shipped list hidden (GONE).
        await("the received order to leave the list", () -> shipped.getVisibility() == View.GONE);

        click(orders.findViewById(R.id.tv_coupon3));
        RecyclerView done = pagerPage(orders, 2).findViewById(R.id.recycleView);
        await("the completed order", () -> done.getChildCount() == 1 && texts(done).contains("已完成"));
        click(done.getChildAt(0));
        Activity details = open(orders, GoodsOrderDetailsActivity.class);
        shown = show("65-order-details", details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("已完成") && shown.contains("顺丰速运") && shown.contains("SF1001")
                && shown.contains("王五") && shown.contains("北京市 朝阳区 2 号") && shown.contains(no.group(1)));

        // created again (a rotation), each page keeps its state: "待收货" has none now
        Activity again = recreate(orders);
        // recreate returns the new activity; after resume page 2 must again show 已完成 and page 1's
        // list must stay hidden.
        resume(again);
        await("the pages again", () -> texts(pagerPage(again, 2)).contains("已完成")
                && pagerPage(again, 1).findViewById(R.id.recycleView).getVisibility() == View.GONE);
    }

    /** The shop home lists the presale and the chosen goods; a presale one opens for booking. */
    @Test
    public void shopHomeListsPresaleAndChosenGoods() {
        Activity main = shopLogIn("13900000068");
        View home = page(main, ShopHomeFragment.class, 0);
        // Waits for row 2 of rv_today and requires rv_new's adapter to hold two items before the
        // home's text is compared.
        row(home.findViewById(R.id.rv_today), 2);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_new)).getAdapter().getItemCount());
        String shown = show("68-shop-home", home);
        assertTrue(shown, shown.contains("足金转运珠手链 | ¥298元") && shown.contains("足银手镯") && shown.contains("铂金素圈戒指")
                && !shown.contains("平安扣"));
        Activity details = shopGoods(main, true, 0);
        shown = show("68-presale-details", details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("足金平安扣吊坠") && shown.contains("订金") && shown.contains("预订"));
    }

    /** The shop's categories: presale and retail tabs, grouped by category. */
    @Test
    public void shopCategoriesGroupGoods() {
        Activity main = shopLogIn("13900000069");
        click(main.findViewById(R.id.tab2));
        View presale = page(main, GoodsChildFragment.class, 0);
        row(presale.findViewById(R.id.recyclerView), 1);
        String shown = show("69-presale", presale);
        assertTrue(shown, shown.startsWith("黄金 | 足金平安扣吊坠") && shown.contains("白银 | 银条 50g") && !shown.contains("铂金"));
        // The tab layout's first child holds the tab views; child 1 is the retail tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        View retail = page(main, GoodsChildFragment.class, 1);
        RecyclerView groups = retail.findViewById(R.id.recyclerView);
        row(groups, 2);
        shown = show("69-retail", retail);
        assertTrue(shown, shown.contains("黄金 | 足金转运珠手链") && shown.contains("铂金 | 铂金素圈戒指") && !shown.contains("银条"));
        // Row 1 of the grouped list holds its own rv_today grid, whose first item is opened.
        click(row(row(groups, 1).findViewById(R.id.rv_today), 0));
        Activity details = open(main, ShopGoodsDetailsActivity.class);
        shown = show("69-retail-details", details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("足银手镯") && shown.contains("全款购买"));
    }

    /** Buying a shop item: address form, PayDialog creates the order on the server. */
    @Test
    public void buyShopItemCreatesTheOrder() {
        Activity main = shopLogIn("13900000070");
        Activity details = shopGoods(main, false, 1);
        // add raises the quantity, shown as ×2 on the buy screen.
        click(details.findViewById(R.id.add));
        Activity buy = shopBuy(details);
        String shown = show("70-shop-buy", buy.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李四 | 13911112222 | 浙江省杭州市\t文三路 8 号") && shown.contains("×2") && shown.contains("346"));
        // The server's order list for this user, printed, must hold exactly one order.
        assertEquals("[足银手镯 346]", server.module(Shop.class).orders(server.usersByPhone.get("13900000070")).toString());
    }

    /** The presale order appears under the shop's orders tab with what stays due. */
    @Test
    public void shopPresaleOrdersListed() {
        Activity main = shopLogIn("13900000071");
        // Buys presale row 1, then reads the first row of the orders tab for its price and the
        // amount still due.
        shopBuy(shopGoods(main, true, 1));
        click(main.findViewById(R.id.tab3));
        View orders = page(main, ShopOrderFragment.class, 0);
        String shown = show("71-shop-orders", row(orders.findViewById(R.id.rv_order), 0));
        assertTrue(shown, shown.contains("银条 50g") && shown.contains("¥420") && shown.contains("待付尾款：90元"));
    }

    /** The shop's "me": orders, messages, about, phone service, version check, log out. */
    @Test
    public void shopMeScreen() {
        Activity main = shopLogIn("13900000072");
        click(main.findViewById(R.id.tab4));
        View me = page(main, ShopUserMeFragment.class, 0);
        assertTrue(show("72-shop-me", me).contains("用户0072"));

        click(me.findViewById(R.id.tv_order));
        assertTrue(main.findViewById(R.id.tab3).isSelected());
        click(main.findViewById(R.id.tab4));
        // Drains earlier starts so the next check sees only what ll_send started.
        allStarted(main);
        click(me.findViewById(R.id.ll_send));
        assertTrue(allStarted(main).contains(GoodsOrderListActivity.class.getName()));
        click(me.findViewById(R.id.tv_message));
        assertTrue(allStarted(main).contains(ShopMessageCenterActivity.class.getName()));
        click(me.findViewById(R.id.tv_about_us));
        Activity about = open(main, AboutActivity.class);
        assertTrue(show("72-about", about.getWindow().getDecorView()).contains("关于我们"));

        // The latest dialog is kept before the tap, so the wait ends only when a newer dialog (the
        // phone service one) appears.
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(me.findViewById(R.id.rl_phone_kefu));
        await("the phone service dialog", () -> ShadowDialog.getLatestDialog() != privacy);
        assertTrue(show("72-phone", ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("400-000-0000"));
        ShadowDialog.getLatestDialog().dismiss();
        click(me.findViewById(R.id.ly_check_version));
        awaitToast("没有最新版本");

        // After the logout popup is confirmed, LoginPhoneActivity must be started and accountId1
        // must be null or empty.
        click(popupOf(me.findViewById(R.id.tv_logout)).findViewById(R.id.tv_confirm));
        assertTrue(allStarted(main).contains(LoginPhoneActivity.class.getName()));
        assertTrue(AppConstants.User.accountId1 == null || AppConstants.User.accountId1.isEmpty());
    }

    /**
     * Rules the mall purchase rests on: a coupon taken off in the picker is neither deducted nor
     * used; while the mall is switched off (mallConfigStatus false) nothing is paid.
     */
    @Test
    public void mallCheckoutRules() throws Exception {
        User u = account("13800000066", "abc12345", 1000);
        String coupon = String.valueOf(server.module(Coupons.class).add(u, true, 50, 7).id);
        logIn("13800000066", "abc12345");
        Activity form = start(AddAddressActivity.class, new Intent());
        fillAddress(form, "赵六", "13800000066", "上海市", "徐汇区 3 号");
        await("the address to be saved", form::isFinishing);

        Activity buy = checkout(openGoods(2, 0));
        // 830 is the total with the 50 coupon applied; deselecting the coupon in the picker must
        // raise it to 880 and reset the label to 选择代金券.
        await("the coupon", () -> text(buy, R.id.amount).equals("830"));
        View picker = popupOf(buy.findViewById(R.id.coupon));
        click(row(picker.findViewById(R.id.rv), 0));
        click(picker.findViewById(R.id.but));
        assertEquals("选择代金券", text(buy, R.id.tv_coupon));
        assertEquals("880", text(buy, R.id.amount));

        // With mall "0" on the server the payment must fail and leave the balance at 1000; once
        // the setting is removed, the same screen pays 880, leaving 120, and the coupon's status
        // stays 0.
        server.settings.put("mall", "0");
        click(buy.findViewById(R.id.pay));
        awaitToast("支付失败");
        assertEquals(1000, u.balance, 0.001);
        server.settings.remove("mall");
        assertTrue(texts(popupOf(buy.findViewById(R.id.pay))).contains("支付成功"));
        assertEquals(120, u.balance, 0.001);
        assertEquals(0, server.module(Coupons.class).get(u, coupon).status());
    }
}
