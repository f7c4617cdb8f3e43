/*
 * Exercises trading on a logged-in MainActivity against the stub server. openTab creates a funded
 * account, logs in, runs the quote socket and opens a tab, and stores the screen in the main field
 * that the helpers and tests read afterwards. Tests act through the UI (buy dialogs, pop-ups,
 * held-order rows, pull-to-refresh) and change server state directly through api calls and server
 * settings. They then compare what the screen shows with the balances and order counts the stub
 * holds. Because lists reload asynchronously, helpers wait for sizes, quotes or toasts before
 * tapping, and retry taps whose pop-up a reload closes.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.fragment.HoldOderFragment;
import com.evdavan.tj.arrangement.ui.fragment.PurchaseFragment;
import com.evdavan.tj.views.dialog.LoginDialog;
import com.evdavan.tj.constans.HLContants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.User;

/** Trading and charts, on the trade and order tabs. */
public class TradingJobsTest extends AppTest {
    /**
     * Set by openTab or by a test's own start; until then trade() and heldOrders() have no screen
     * to read.
     */
    private Activity main;

    /** Logs in, runs the quote service MainActivity started (as the system would) and opens a tab. */
    private User openTab(int tab, double balance) {
        // Every test uses this one phone number; balance seeds the stub user's yuan, and the
        // returned User reflects later balance changes.
        User u = account("13900000011", "abc123", balance);
        main = logIn("13900000011", "abc123");
        runSocket();
        // The wait on PRODUCT_PRICE makes sure at least one quote has arrived before a
        // price-showing tab opens.
        await("quotes", () -> HLContants.PRODUCT_PRICE != null);
        click(main.findViewById(tab));
        // The 500 ms let the tab's first requests answer.
        idleFor(500);
        return u;
    }

    private PurchaseFragment trade() {
        PurchaseFragment trade = fragment(main, PurchaseFragment.class);
        // Fails with a clear message when the trade tab's fragment has not been added, for example
        // before tab2 has been tapped.
        assertNotNull("no trade tab", trade);
        return trade;
    }

    /** Waits for the product's sizes: while they reload, the buy and reserve buttons open nothing. */
    private void awaitSizes() {
        // mProductListBeans is private to PurchaseFragment, hence the reflection; an empty list
        // means the sizes are still loading.
        await("the product's sizes", () -> !((java.util.List<?>) ReflectionHelpers.getField(trade(), "mProductListBeans")).isEmpty());
    }

    /** Opens the buy dialog of the trade tab (up or down) once the product's sizes have come. */
    private Dialog buyDialog(int side) {
        View screen = trade().getView();
        awaitSizes();
        click(screen.findViewById(side));
        // The latest dialog must both exist and show; the 300 ms afterwards let its grid and
        // totals lay out.
        await("the buy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        idleFor(300);
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(AdapterView<?> list, int position) {
        // The 600 ms let the grid lay out its children, since getChildAt finds only rows already
        // laid out; the click then goes through the grid's item listener.
        idleFor(600);
        list.performItemClick(list.getChildAt(position), position, position);
        idleFor(100);
    }

    private void buy(String size, int quantity) throws Exception {
        // Places an order through the API rather than the dialog; size is a product id such as 901
        // or 902, and flag 0 is the side every test uses.
        api("hlPurchase", "{\"productId\":\"" + size + "\",\"flag\":0,\"quantity\":" + quantity + "}");
    }

    /** The held-order tab with its first row shown. */
    private View heldOrders() {
        click(main.findViewById(R.id.tab3));
        View held = fragment(main, HoldOderFragment.class).getView();
        // The close button's text marks a loaded row; the 1200 ms afterwards let quotes fill in
        // its prices.
        await("a held order", () -> withText(held, "平仓") != null);
        idleFor(1200);
        return held;
    }

    /**
     * Taps the view, once it shows, until its pop-up opens and stays: while the list behind it
     * reloads, the app answers with the toast instead (or closes the empty pop-up), and a person
     * taps again.
     */
    private static View tapForPopup(View v, String notYet) {
        // At most five taps. Each compares the toast count and the last pop-up with their values
        // before the tap, so only a new toast with the given text, or a pop-up that opened and
        // closed, counts as an answer.
        for (int tries = 0; tries < 5; tries++) {
            await("the view to tap", () -> v.getVisibility() == View.VISIBLE);
            int toasts = ShadowToast.shownToastCount();
            PopupWindow before = lastPopup();
            click(v);
            await("a pop-up or " + notYet, () -> popup() != null || ShadowToast.shownToastCount() > toasts && toast().contains(notYet)
                    || lastPopup() != before);
            // A pop-up still open after the wait is returned; otherwise the loop taps again.
            if (popup() != null) {
                return popup();
            }
        }
        throw new AssertionError("still " + notYet + " after 5 taps");
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags the list up past its end, as a person loads the next page (or down past its top, to reload). */
    private static void pull(View v, boolean up) {
        // All events share one down time. Twelve moves 16 ms apart go 50 px each, so an upward
        // pull starts at 80% of the height and ends 600 px higher. A downward pull starts at 20%
        // and ends 600 px lower, and the release comes at 300 ms.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * (up ? 0.8f : 0.2f);
        int step = up ? -50 : 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 12 * step, 0));
    }

    @Test
    public void buyOnTheTradeTab() {
        // 500 yuan, on the trade tab.
        User u = openTab(R.id.tab2, 500);
        Dialog buy = buyDialog(R.id.lin_buy_up);
        // 10 units of 80 yuan are more than the balance: the dialog says so and offers a recharge
        pick(buy.findViewById(R.id.noGridView), 4);
        // The total shown is 10 × 80 = 800, more than the 500 held.
        String shown = show("30-buy-too-many", buy.getWindow().getDecorView());
        assertTrue(shown, shown.contains("余额不足") && shown.contains("合计： | 800"));
        // Position 1 is 3 units: 3 × 80 = 240 needed.
        pick(buy.findViewById(R.id.noGridView), 1);
        assertEquals("240", ((TextView) buy.findViewById(R.id.txt_allneed_money)).getText().toString());
        String ok = show("30-bought", popupOf(buy.findViewById(R.id.txt_start_buy)));
        assertTrue(ok, ok.contains("下单成功") && ok.contains("镍") && ok.contains("3件"));
        // 500 − 240 − 3 = 257, the 3 being one yuan per unit.
        assertEquals(500 - 3 * 80 - 3 * 1, u.balance, 0.001);
        // The success pop-up's market link leads to the held orders, which then list the nickel
        // order.
        click(popup().findViewById(R.id.tv_see_market));
        await("the held orders", () -> fragment(main, HoldOderFragment.class) != null
                && texts(fragment(main, HoldOderFragment.class).getView()).contains("镍"));
        show("30-held", main.getWindow().getDecorView());
    }

    @Test
    public void loggedOutGetsTheLoginSheet() {
        // No login here: main comes from a plain start, and buying opens the login sheet as a
        // fragment.
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab2));
        click(trade().getView().findViewById(R.id.lin_buy_low));
        assertNotNull(fragment(main, LoginDialog.class));
    }

    @Test
    public void productInfoAndGoodsOnTheTradeTab() {
        openTab(R.id.tab2, 0);
        View screen = trade().getView();
        // The product tabs need a moment to load before one is picked by its label.
        idleFor(1000);
        click(screen.findViewById(R.id.recycleView), "白银");
        await("the goods of silver", () -> texts(screen).contains("足银手镯"));
        String shown = show("31-silver", main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("银条 50g") && shown.contains("订金:30元") && shown.contains("¥168.00"));
        click(withText(screen, "立即订购"));
        // The order button starts a screen that receives the goods' title as an extra.
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals("足银手镯", picture.getStringExtra("title"));
        // Nickel has no goods, so the silver card disappears.
        click(screen.findViewById(R.id.recycleView), "镍");
        await("nickel has no goods", () -> !texts(screen).contains("足银手镯"));
    }

    @Test
    public void deferredFeeExplanation() {
        openTab(R.id.tab2, 1000);
        Dialog buy = buyDialog(R.id.lin_buy_low);
        // The deferred-fee link opens a second dialog over the buy dialog; closing it leaves the
        // buy dialog showing.
        click(buy.findViewById(R.id.tv_gd_yq));
        await("the explanation", () -> ShadowDialog.getLatestDialog() != buy);
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(show("32-deferred", why.getWindow().getDecorView()).contains("递延说明"));
        click(why.findViewById(R.id.tv_close));
        assertTrue(!why.isShowing() && buy.isShowing());
    }

    @Test
    public void reserveOrderPlacedSeenAndCancelled() throws Exception {
        User u = openTab(R.id.tab2, 1000);
        // ten reserves cancelled before fill the first page of the history
        for (int i = 0; i < 10; i++) {
            reserve("100000");
            // Each reserve is removed straight away by its id, so only cancelled entries fill the
            // history.
            api("pendingOrderRemove", "{\"suspendOrderId\":\"" + reserveId() + "\"}");
        }
        awaitSizes();
        // The reserve form is a pop-up from the pending-order link; its price and float points
        // match the API reserves above.
        View hang = popupOf(trade().getView().findViewById(R.id.txt_goto_pendingorder));
        type(hang, R.id.edit_suspendPrice, "100000");
        type(hang, R.id.edit_point_count, "5");
        ((android.widget.CheckBox) hang.findViewById(R.id.cb_gd_sm)).setChecked(true);
        show("33-reserve", hang);
        assertTrue(show("33-placed", popupOf(hang.findViewById(R.id.txt_start_buy))).contains("挂单成功"));
        // The success pop-up's right-hand button opens the reserve list.
        click(popup().findViewById(R.id.txt_right));
        View reserve = fragment(main, com.evdavan.tj.arrangement.ui.fragment.ReserveOderFragment.class).getView();
        await("the reserve list", () -> texts(reserve).contains("撤销挂单"));
        show("34-reserves", main.getWindow().getDecorView());
        // another device cancels it and reserves at another price: a reload shows that one
        api("pendingOrderRemove", "{\"suspendOrderId\":\"" + reserveId() + "\"}");
        reserve("200000");
        // A downward pull reloads the list from its top.
        pull(reserve.findViewById(R.id.refresh_layout), false);
        await("the new reserve", () -> texts(reserve).contains("200000"));
        click(reserve, "撤销挂单");
        show("34-cancel", popup());
        // The left button confirms the cancel; the balance is back at the full 1000.
        click(popup().findViewById(R.id.txt_left));
        await("the cancel", () -> toast().contains("撤单成功"));
        assertEquals(1000, u.balance, 0.001);
    }

    private void reserve(String price) throws Exception {
        // Reserves one unit of XPT at the given price, with a float of 5 points.
        api("pendingorder", "{\"productId\":\"XPT\",\"flag\":0,\"quantity\":1,\"suspendPrice\":" + price + ",\"floatPoint\":5}");
    }

    private String reserveId() throws Exception {
        // At most one reserve is open whenever this is called, so the first entry is that reserve,
        // and its suspendOrder field is the id the remove call takes.
        return api("pendingOrderIn", "{}").getAsJsonArray().get(0).getAsJsonObject().get("suspendOrder").getAsString();
    }

    @Test
    public void heldOrdersWithLiveProfit() throws Exception {
        openTab(R.id.tab1, 1000);
        buy("902", 2);
        View held = heldOrders();
        View row = ((ViewGroup) held.findViewById(R.id.rv)).getChildAt(0);
        String first = text(row, R.id.txt_latest_price);
        // Waits for a later quote, so the row shows a live price instead of the one it opened
        // with.
        await("a new price", () -> !text(row, R.id.txt_latest_price).equals(first));
        show("35-held", main.getWindow().getDecorView());
        double latest = Double.parseDouble(text(row, R.id.txt_latest_price));
        double open = Double.parseDouble(text(row, R.id.txt_haved_price));
        // 2 units of the 200 yuan size earn 0.125 yuan a point each
        assertEquals((latest - open) * 0.125 * 2, Double.parseDouble(text(row, R.id.txt_product_floating_profit_or_loss)), 0.001);
        // The default limits show as 100% upper and 50% lower, joined by two no-break spaces.
        assertTrue(texts(held).contains("镍") && texts(held).contains("上限 100%\u00a0\u00a0下限 50%"));
    }

    @Test
    public void closeAHeldOrder() throws Exception {
        User u = openTab(R.id.tab1, 1000);
        buy("901", 1);
        server.settings.put("open.NID", "0");
        View held = heldOrders();
        // The tap waits until the closed market has reached the app's product flag.
        await("the closed market", () -> HLContants.getProductFlag("NID") == 0);
        click(withText(held, "平仓"));
        // With the market shut, the close button only gives the closed-market toast.
        assertEquals("收市中，暂不支持交易 | ", toast());
        server.settings.put("open.NID", "1");
        await("the open market", () -> HLContants.getProductFlag("NID") == 1);
        click(withText(held, "平仓"));
        View confirm = popup();
        assertTrue(show("36-confirm", confirm).contains("确认平仓"));
        double before = u.balance;
        // On this pop-up btn_negative confirms the close.
        click(confirm.findViewById(R.id.btn_negative));
        await("the order to close", () -> withText(held, "平仓") == null);
        show("36-closed", main.getWindow().getDecorView());
        // The balance rises by the returned margin plus or minus the profit, which is checked to
        // lie between 60 and 100 yuan.
        assertTrue(u.balance > before + 60 && u.balance < before + 100);
        // The screen shows the available money with two decimals, for example 1077.5 as 1077.50.
        await("the balance on screen", () -> text(main.findViewById(android.R.id.content), R.id.txt_available_money)
                .equals(String.format("%.2f", u.balance)));
    }

    @Test
    public void closeSeveralOrdersFromTheTradeTab() throws Exception {
        openTab(R.id.tab1, 1000);
        buy("901", 1);
        buy("902", 1);
        click(main.findViewById(R.id.tab2));
        // While the held list reloads, the button answers with the no-holdings toast, hence the
        // retries.
        View list = tapForPopup(trade().getView().findViewById(R.id.btn_hold_order), "当前种类无持有");
        click(list.findViewById(R.id.checkbox_haved_all));
        // Select-all counts both orders.
        assertTrue(show("37-held", list).contains("快速退订(2)"));
        server.settings.put("open.NID", "0");
        click(list.findViewById(R.id.txt_close));
        awaitToast("收市中，暂不支持交易");
        assertTrue(popup() == null || !texts(popup()).contains("订单已平仓"));
        // With the market shut, both orders stay open on the stub (2 here) and no success pop-up
        // shows.
        assertEquals(2, server.module(stubserver.Trading.class).sides("9")[0]);
        server.settings.put("open.NID", "1");
        assertTrue(show("37-closed", popupOf(list.findViewById(R.id.txt_close))).contains("订单已平仓"));
        // Once the market reopens, the same button closes both and the count drops to 0.
        assertEquals(0, server.module(stubserver.Trading.class).sides("9")[0]);
        click(popup().findViewById(R.id.tv_see_market));
        await("the history", () -> texts(fragment(main, com.evdavan.tj.arrangement.ui.fragment.HistoryOderFragment.class).getView()).contains("镍"));
    }

    @Test
    public void setProfitAndLossLimits() throws Exception {
        openTab(R.id.tab1, 1000);
        buy("901", 1);
        View held = heldOrders();
        // The reset link opens the limits pop-up.
        click(held.findViewById(R.id.tv_reset));
        View limits = popup();
        ((android.widget.SeekBar) limits.findViewById(R.id.seekBar_add)).setProgress(40);
        ((android.widget.SeekBar) limits.findViewById(R.id.seekBar_less)).setProgress(20);
        // Bar progress of 40 and 20 shows as 50% upper and 30% lower after saving, 10 points above
        // each bar's value.
        show("38-limits", limits);
        click(limits.findViewById(R.id.txt_determine));
        await("the change", () -> toast().contains("修改成功"));
        await("the new limits", () -> texts(held).contains("上限 50%\u00a0\u00a0下限 30%"));
    }

    @Test
    public void takeDeliveryOfGoods() throws Exception {
        User u = openTab(R.id.tab1, 1000);
        // Size 1101's goods show as 银条 50g; an address is added so that the checkout has one to
        // fill in.
        buy("1101", 1);
        api("addAddress", "{\"name\":\"张三\",\"mobile\":\"13900000011\",\"city\":\"杭州\",\"detail\":\"文一路1号\"}");
        View held = heldOrders();
        click(withText(held, "提货"));
        await("the goods", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity goods = follow(main);
        assertTrue(show("39-goods", goods.getWindow().getDecorView()).contains("银条 50g"));
        click(goods.findViewById(R.id.but));
        await("the checkout", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Activity checkout = follow(goods);
        // the held order's value comes off the price with the next quote
        await("the order's value", () -> text(checkout.getWindow().getDecorView(), R.id.amount).contains(".")
                && texts(checkout.getWindow().getDecorView()).contains("张三"));
        show("39-checkout", checkout.getWindow().getDecorView());
        // The order's margin is read before paying, while the order is still open.
        double margin = api("getOderList", "{}").getAsJsonArray().get(0).getAsJsonObject().get("amount").getAsDouble(), before = u.balance;
        click(checkout.findViewById(R.id.pay));
        await("the purchase", () -> server.module(stubserver.Mall.class).spent(u) > 0);
        // Paying closes the held order, so the stub's count for 11 drops to 0.
        assertEquals(0, server.module(stubserver.Trading.class).sides("11")[0]);
        // the order's margin goes back to the balance; its floating value came off the goods fee
        assertEquals(before + margin - server.module(stubserver.Mall.class).spent(u), u.balance, 0.005);
    }

    @Test
    public void tradeHistoryPaged() throws Exception {
        openTab(R.id.tab1, 10000);
        // 22 orders of 1, 2 and 3 units in turn, all of which are then transferred to history.
        for (int i = 0; i < 22; i++) {
            buy("901", 1 + i % 3);
        }
        for (com.google.gson.JsonElement o : api("getOderList", "{}").getAsJsonArray()) {
            api("oderTransfer", "{\"orderid\":\"" + o.getAsJsonObject().get("id").getAsString() + "\"}");
        }
        click(main.findViewById(R.id.tab3));
        click(fragment(main, com.evdavan.tj.arrangement.ui.fragment.OrderFragment.class).getView().findViewById(R.id.tab_layout), "成交历史");
        com.evdavan.tj.arrangement.ui.fragment.HistoryOderFragment history = fragment(main, com.evdavan.tj.arrangement.ui.fragment.HistoryOderFragment.class);
        androidx.recyclerview.widget.RecyclerView rows = history.getView().findViewById(R.id.rv);
        // one month header above the orders, all opened this month
        await("the first page", () -> rows.getAdapter().getItemCount() == 21);
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date()), text(rows.getChildAt(0), R.id.time));
        show("40-history", main.getWindow().getDecorView());
        // The list is scrolled to its end first, so the upward pull loads the next page instead of
        // just scrolling.
        View refresh = history.getView().findViewById(R.id.refresh_layout);
        ((com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase<?>) refresh).getRefreshableView().scrollTo(0, 100000);
        pull(refresh, true);
        // The first page holds 20 orders under one header, 21 rows; the next page adds the last 2,
        // making 23.
        await("the second page", () -> rows.getAdapter().getItemCount() == 23);
    }

    @Test
    public void frozenAccountUnfrozenByBuyingGoods() throws Exception {
        User u = openTab(R.id.tab2, 1000);
        // Freezing is set on the stub user directly; the next buy tap then shows the risk pop-up,
        // which offers to unfreeze by buying goods.
        u.frozen = true;
        api("addAddress", "{\"name\":\"张三\",\"mobile\":\"13900000011\",\"city\":\"杭州\",\"detail\":\"文一路1号\"}");
        idleFor(1000);
        assertTrue(show("41-risk", popupOf(trade().getView().findViewById(R.id.lin_buy_up))).contains("确认解除"));
        click(popup().findViewById(R.id.yes));
        await("the goods", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity goods = follow(main);
        show("41-goods", goods.getWindow().getDecorView());
        click(goods.findViewById(R.id.but));
        await("the checkout", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Activity checkout = follow(goods);
        await("the address", () -> texts(checkout.getWindow().getDecorView()).contains("张三"));
        // pay reads the amount back from the screen: it comes with the goods and coupons
        await("the amount", () -> !text(checkout.getWindow().getDecorView(), R.id.amount).isEmpty());
        show("41-checkout", checkout.getWindow().getDecorView());
        click(checkout.findViewById(R.id.pay));
        await("the unfreezing", () -> toast().contains("账户解除冻结成功"));
        // Paying for goods unfreezes the account and takes the cost from the 1000 balance.
        assertTrue(!u.frozen && u.balance < 1000);
    }

    @Test
    public void minuteChartShowsTheServersData() {
        openTab(R.id.tab2, 0);
        com.evdavan.tj.ui.trade.minute_hour.views.MinuteHourView chart = trade().getView().findViewById(R.id.minute_hour_view);
        await("the minute chart", () -> chart.getmMinuteHourBeans() != null && chart.getmMinuteHourBeans().size() > 10);
        show("43-minute", main.getWindow().getDecorView());
        long t = android.os.SystemClock.uptimeMillis();
        // A tap, down and up 50 ms apart at the same point, brings up the lightning line view.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idleFor(100);
        assertEquals(View.VISIBLE, trade().getView().findViewById(R.id.anim_line_view).getVisibility());
        show("43-lightning", main.getWindow().getDecorView());
    }

    @Test
    public void kLineChartShowsTheServersData() {
        openTab(R.id.tab2, 0);
        idleFor(1000);
        // The 5-minute tab opens the K-line fragment; the loading spinner going away marks its
        // data as drawn.
        click(trade().getView().findViewById(R.id.recycleView_market_tab), "5分");
        View kline = fragment(main, com.evdavan.tj.ui.trade.KLineFragment.class).getView();
        await("the K-lines", () -> kline.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        show("44-kline", main.getWindow().getDecorView());
    }
}
