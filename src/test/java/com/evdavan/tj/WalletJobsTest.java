/*
 * Drives the app's wallet screens under Robolectric against the stub server: each test logs a
 * fresh account in, reaches a screen through the "me" tab or by starting it, types and taps as a
 * user would, then checks the screen that opens, the toast and the balance held in the server's
 * User object. tap drains the activities already started, presses, waits for the next start and
 * follows it; recharge builds on tap by waiting for the screen's rechargeChannelPriceBean field to
 * be replaced before it picks a channel. The user field is set by login and read by later
 * assertions, so login comes first in every test. Cards and payments that are not under test are
 * set up directly with api calls.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commonlibrary.utils.EventBusUtil;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.SupportBankActivity;
import com.evdavan.tj.arrangement.ui.activity.UnionPaymentActivityYS;
import com.evdavan.tj.arrangement.ui.activity.WebHtmlActivity;
import com.evdavan.tj.arrangement.ui.activity.WebNoPopActivity;
import com.evdavan.tj.ui.activity.CertifiedActivityNew;
import com.evdavan.tj.ui.activity.CertifiedSuccessActivity;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.UnionPaymentActivity;
import com.evdavan.tj.ui.activity.WithdrawActivity;
import com.evdavan.tj.ui.usercenter.ProfitLossActivity;
import com.evdavan.tj.ui.usercenter.UserMeFragment;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.User;
import stubserver.Wallet;

/** Recharge, withdraw, bank cards and fund flows, run through the app's own screens. */
public class WalletJobsTest extends AppTest {
    /**
     * The card numbers end in 0001 and 0002, which are the last digits the screens are checked
     * for, so each card can be told apart on screen.
     */
    private static final String PHONE = "13800001212", ID = "11010519491231002X";
    private static final String ICBC = "6222020000000000001", CCB = "6217000000000000002";
    /**
     * Set by login; tests change its fundPassword and read its balance directly, with no call
     * through the app.
     */
    private User user;

    /** An account with the balance, logged in on the app; returns the main screen. */
    private Activity login(double balance) {
        user = account(PHONE, "abc12345", balance);
        return logIn(PHONE, "abc12345");
    }

    /** Opens the "me" tab of the main screen and taps the entry; returns the screen it opens. */
    private Activity fromMe(Activity main, int entry) {
        EventBusUtil.postEvent(258);
        // The 300 ms idle lets the posted event take effect before the fragment's view is searched
        // for the entry.
        idleFor(300);
        return tap(main, fragment(main, UserMeFragment.class).getView().findViewById(entry));
    }

    /** The view of the n-th page of the screen's tabs. */
    private static View page(Activity a, int n) {
        return pagerPage(a, R.id.viewPager, n);
    }

    /** A tap; RechargeActivityNew's own double-tap guard counts 1500 real milliseconds, more than click() waits. */
    private static void press(View v) {
        // Only the confirm button waits. Two confirms less than 1500 ms apart on one screen would
        // have the second swallowed by the guard, and no screen would open.
        if (v.getId() == R.id.tv_confirm) {
            try {
                Thread.sleep(1600);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a tap made too early.
                throw new AssertionError(e);
            }
        }
        click(v);
    }

    /** Taps the view and returns the screen that the tap opens (once the server has answered). */
    private Activity tap(Activity screen, View v) {
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue; otherwise a screen started before the tap, such as the main screen after login,
        // would be taken as the one the tap opens.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        press(v);
        // peek leaves the intent queued for follow to take.
        await("a screen to open", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Rows arrive only after the server answers, hence the wait; the row is searched for again
        // for the click because the check keeps no result.
        await("a row " + text, () -> row(list, text) != null);
        click(row(list, text));
    }

    private static View row(RecyclerView list, String text) {
        // Only the rows laid out as children are searched, so a row scrolled out of view is not
        // found and the wait times out; the first row whose text contains the given text is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * On the recharge screen: picks the amount and, once the channels for it have come (the reply
     * selects its first channel anew), the channel; confirms; returns the screen that opens.
     */
    private Activity recharge(Activity screen, String amount, String channel) {
        // The screen asks for channels as soon as it opens; the first bean marks that answer, and
        // is kept so the next answer can be recognised.
        await("the first channels", () -> ReflectionHelpers.getField(screen, "rechargeChannelPriceBean") != null);
        Object before = ReflectionHelpers.getField(screen, "rechargeChannelPriceBean");
        tapRow(screen.findViewById(R.id.recyclerView_money), amount);
        // The comparison is by reference, so a new bean counts as the new answer even when its
        // content is unchanged. Tapping the channel before it comes would be undone when the reply
        // selects its first channel.
        await("the channels for " + amount, () -> ReflectionHelpers.getField(screen, "rechargeChannelPriceBean") != before);
        tapRow(screen.findViewById(R.id.recyclerView_pay), channel);
        return tap(screen, screen.findViewById(R.id.tv_confirm));
    }

    /** Binds a card of the type ("0" recharge, "1" withdraw) as the card-binding test does. */
    private void bindCard(String flag, String cardNo) throws Exception {
        // The server keeps the code it sends in smsCodes, which the next call reads back; flag "0"
        // binds a recharge card and "1" a withdraw card.
        api("sendSmsByMobile", "{\"mobile\":\"" + PHONE + "\",\"type\":\"6\"}");
        api("addNewAuthMember", "{\"fullname\":\"张三\",\"bankCard\":\"" + cardNo + "\",\"idCard\":\"" + ID + "\",\"mobile\":\""
                + PHONE + "\",\"smsCode\":\"" + server.smsCodes.get(PHONE) + "\",\"flag\":\"" + flag + "\"}");
    }

    @Test
    public void rechargeWithoutACardSendsTheUserToBindOne() {
        Activity screen = fromMe(login(0), R.id.img_recharge);
        assertEquals(RechargeActivityNew.class, screen.getClass());
        // With no card bound, choosing quick pay leads to the binding screen rather than a pay
        // screen.
        Activity next = recharge(screen, "500元", "银行卡快捷支付");
        assertTrue(show("45-recharge", screen.getWindow().getDecorView()).contains("银行卡快捷支付"));
        assertEquals(CertifiedActivityNew.class, next.getClass());
        // The binding screen is opened with code 4 and cardGoal "0", the recharge-card goal that
        // bindCard also uses.
        assertEquals(4, next.getIntent().getIntExtra("code", -1));
        assertEquals("0", next.getIntent().getStringExtra("cardGoal"));
    }

    @Test
    public void quickPayFailsWhileUnpaidAndCreditsTheBalanceWhenPaid() throws Exception {
        Activity screen = fromMe(login(0), R.id.img_recharge);
        bindCard("0", ICBC);
        Activity pay = recharge(screen, "100元", "银行卡快捷支付");
        assertEquals(UnionPaymentActivity.class, pay.getClass());
        payBySms(pay);
        // The payment has not been marked paid, so the answer is a failure and the balance stays
        // at 0.
        assertEquals(MainActivity.class, tap(pay, pay.findViewById(R.id.id_determine_recharge)).getClass());
        assertEquals("支付失败 | ", toast());
        assertEquals(0, user.balance, 0);

        Activity ys = recharge(start(RechargeActivityNew.class, new Intent()), "100元", "银盛快捷支付");
        assertEquals(UnionPaymentActivityYS.class, ys.getClass());
        payBySms(ys);
        // The user's pending payment is marked paid before the confirm, so this time the answer is
        // success and 100 is credited.
        server.module(Wallet.class).setPaid(PHONE);
        assertEquals(MainActivity.class, tap(ys, ys.findViewById(R.id.id_determine_recharge)).getClass());
        assertEquals("充值成功 | ", toast());
        assertEquals(100, user.balance, 0);

        Activity other = start(RechargeActivityNew.class, new Intent());
        // The custom amount must be 100, as payBySms waits for "100.00"; this part stops at the
        // pay screen without confirming.
        tapRow(other.findViewById(R.id.recyclerView_money), "其他金额");
        type(other.getWindow().getDecorView(), R.id.et_input, "100");
        Activity custom = tap(other, other.findViewById(R.id.tv_confirm));
        assertEquals(UnionPaymentActivity.class, custom.getClass());
        payBySms(custom);
    }

    /** On a quick-pay screen: asks for the SMS code and types it. */
    private void payBySms(Activity pay) {
        // "100.00" is fixed here, so only 100-yuan payments can use this helper; "0001" is the end
        // of the bound ICBC card.
        await("the amount and card on the pay screen", () -> texts(pay.findViewById(R.id.tv_money)).contains("100.00"));
        assertTrue(show("46-" + pay.getClass().getSimpleName(), pay.getWindow().getDecorView()).contains("0001"));
        click(pay.findViewById(R.id.tv_get_verification_code));
        await("the SMS code", () -> toast().contains("发送成功"));
        type(pay.getWindow().getDecorView(), R.id.et_verification_code, server.smsCodes.get(PHONE));
    }

    @Test
    public void rechargeThroughAWebPageLoadsTheServersPayPage() {
        Activity web = recharge(fromMe(login(0), R.id.img_recharge), "500元", "网银支付");
        assertEquals(WebHtmlActivity.class, web.getClass());
        String html = shadowOf(webView(web)).getLastLoadDataWithBaseURL().data;
        // The greedy pattern takes the last "/pay/P<digits>" in the page, e.g. ".../pay/P12\""
        // gives P12. Without a match replaceAll returns the whole page, and the next assertion
        // fails and prints it.
        String id = html.replaceAll("(?s).*/pay/(P\\d+).*", "$1");
        assertTrue(html, html.contains("http://" + server.address() + "/pay/" + id));
        server.module(Wallet.class).setPaid(id);
        // The balance is checked right after setPaid with no wait, so the test expects the credit
        // to happen within that call.
        assertEquals(500, user.balance, 0);

        // 支付宝 opens the pay URL in a page when an app takes alipays:// links
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay.example";
        alipay.activityInfo.name = "Pay";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        Activity page = recharge(start(RechargeActivityNew.class, new Intent()), "100元", "支付宝");
        assertEquals(WebNoPopActivity.class, page.getClass());
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("http://" + server.address() + "/pay/P"));
    }

    private static WebView webView(Activity a) {
        // The idle lets the screen create its WebView and load it; get(0) throws if no WebView was
        // found.
        idleFor(300);
        List<View> found = new ArrayList<>();
        webViews(a.getWindow().getDecorView(), found);
        // The first WebView in depth-first order of the view tree is returned.
        return (WebView) found.get(0);
    }

    private static void webViews(View v, List<View> found) {
        if (v instanceof WebView) {
            found.add(v);
        }
        // The instanceof test in the loop condition makes a plain view end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            webViews(((ViewGroup) v).getChildAt(i), found);
        }
    }

    @Test
    public void bindABankCardWithRealNameIdAndSmsCode() {
        login(0);
        Activity bind = start(CertifiedActivityNew.class, new Intent().putExtra("cardGoal", "0").putExtra("code", 4));
        View v = bind.getWindow().getDecorView();
        type(v, R.id.txt_phonenum, PHONE);
        type(v, R.id.edit_card, ID);
        click(v.findViewById(R.id.txt_send_code));
        // The name is checked before the card number, so leaving the name empty is refused first.
        assertEquals("请输入姓名 | ", toast());
        type(v, R.id.edit_name, "张三");
        type(v, R.id.edit_bankcode, "622202000000001"); // a digit short: the harmless mistake
        click(v.findViewById(R.id.txt_send_code));
        assertEquals("暂不支持该银行卡 | ", toast());
        // The refused card sends no SMS, so the server holds no code for the phone.
        assertNull(server.smsCodes.get(PHONE));

        type(v, R.id.edit_bankcode, ICBC);
        click(v.findViewById(R.id.txt_send_code));
        await("the SMS code", () -> toast().contains("发送成功"));
        type(v, R.id.edit_code, server.smsCodes.get(PHONE));
        show("48-bind", v);
        click(v.findViewById(R.id.txt_complete));
        await("the card to be bound", () -> toast().contains("绑定成功"));
        assertTrue(bind.isFinishing());
        // The code has been used up by the binding, so the server no longer holds it.
        assertNull(server.smsCodes.get(PHONE));
    }

    @Test
    public void seeBoundCardsOnBothTabs() throws Exception {
        Activity main = login(0);
        // Only a recharge card is bound, so the withdraw tab must show its empty view.
        bindCard("0", ICBC);
        Activity cards = fromMe(main, R.id.tv_identity);
        assertEquals(CertifiedSuccessActivity.class, cards.getClass());
        View v = cards.getWindow().getDecorView();
        await("the recharge card", () -> texts(v).contains("0001"));
        assertTrue(show("49-recharge-card", v).contains("工商"));
        click(v.findViewById(R.id.tv_coupon2));
        View withdrawTab = page(cards, 1);
        show("49-withdraw-card", v);
        // The expected string is every text of the empty view, each followed by " | ".
        assertEquals("暂无绑定提现银行卡 | 立即绑定 | ", texts(withdrawTab.findViewById(R.id.empty_root)));
        // created again (a rotation), each tab keeps its card kind
        cards = recreate(cards);
        // The recreated screen has new views, so the tab's page is looked up again.
        withdrawTab = page(cards, 1);
        assertEquals("暂无绑定提现银行卡 | 立即绑定 | ", texts(withdrawTab.findViewById(R.id.empty_root)));
        Activity bind = tap(cards, withdrawTab.findViewById(R.id.but));
        assertEquals(CertifiedActivityNew.class, bind.getClass());
        assertEquals("1", bind.getIntent().getStringExtra("cardGoal"));
        assertEquals(4, bind.getIntent().getIntExtra("code", -1));
    }

    @Test
    public void seeSupportedBanks() {
        login(0);
        // Started with cardGoal "1" and no code, only to reach the supported-banks link.
        Activity bind = start(CertifiedActivityNew.class, new Intent().putExtra("cardGoal", "1"));
        Activity banks = tap(bind, bind.findViewById(R.id.tv_supporting_banks));
        assertEquals(SupportBankActivity.class, banks.getClass());
        View recharge = page(banks, 0);
        View withdraw = page(banks, 1);
        // 招商银行 is in both lists and 邮储银行 only in the withdraw list, which is how the two tabs are
        // told apart.
        await("both lists", () -> texts(recharge).contains("招商银行") && texts(withdraw).contains("邮储银行"));
        assertFalse(texts(recharge).contains("邮储银行"));
        show("50-banks", banks.getWindow().getDecorView());
        // created again (a rotation), each tab keeps its list
        Activity again = recreate(banks);
        await("both lists again", () -> texts(page(again, 0)).contains("招商银行") && texts(page(again, 1)).contains("邮储银行"));
        assertFalse(texts(page(again, 0)).contains("邮储银行"));
    }

    @Test
    public void withdrawWithFundPasswordAndSmsCode() throws Exception {
        Activity main = login(500);
        user.fundPassword = "135790";
        bindCard("0", ICBC);
        // Both kinds of card are bound; the screen must show 0002, the withdraw card, not the
        // recharge card.
        bindCard("1", CCB);
        Activity screen = fromMe(main, R.id.img_withdraw);
        assertEquals(WithdrawActivity.class, screen.getClass());
        View v = screen.getWindow().getDecorView();
        await("the balance and the card", () -> texts(v).contains("500.00") && texts(v).contains("0002"));
        type(v, R.id.et_money, "200");
        type(v, R.id.et_pwd, "135790");
        click(v.findViewById(R.id.test_sendVoice));
        await("the SMS code", () -> toast().contains("发送成功"));
        type(v, R.id.et_verify, server.smsCodes.get(PHONE));
        show("51-withdraw", v);
        click(v.findViewById(R.id.to_recharge_btn));
        await("the withdrawal", () -> toast().contains("提现预约成功"));
        assertTrue(screen.isFinishing());
        // The withdrawal is debited as soon as it is booked: 500 - 200 = 300.
        assertEquals(300, user.balance, 0);
    }

    @Test
    public void fundFlowRecordsOnTheRechargeAndWithdrawTabs() throws Exception {
        Activity main = login(0);
        // Amounts here are in fen: 80000 shows as "800.00" in the list.
        api("zxbPaymentSand", "{\"amount\":80000,\"payCode\":\"2\"}");
        // Only the first payment is marked paid; the 300-yuan one made after it stays pending and
        // must not be listed.
        server.module(Wallet.class).setPaid(PHONE);
        api("zxbPaymentSand", "{\"amount\":30000,\"payCode\":\"2\"}"); // left unpaid: not listed
        bindCard("1", CCB);
        user.fundPassword = "135790";
        // Type "3" is the withdrawal code, which the next call sends back; the withdrawal amount
        // is in yuan.
        api("sendSmsByMobile", "{\"mobile\":\"" + PHONE + "\",\"type\":\"3\"}");
        api("cashwithdraw", "{\"amount\":\"200\",\"verifyCode\":\"" + server.smsCodes.get(PHONE) + "\"}");
        Activity flows = fromMe(main, R.id.ll_assets);
        assertEquals(ProfitLossActivity.class, flows.getClass());
        View v = flows.getWindow().getDecorView();
        View recharges = page(flows, 0);
        await("the recharge record", () -> texts(recharges).contains("800.00"));
        assertFalse(texts(recharges).contains("300.00"));
        show("52-recharges", v);
        click(v.findViewById(R.id.tv_coupon2));
        View withdrawals = page(flows, 1);
        // A new withdrawal is listed as 审核中 (under review).
        await("the withdraw record", () -> texts(withdrawals).contains("200.00") && texts(withdrawals).contains("审核中"));
        show("52-withdrawals", v);
    }

    @Test
    public void rechargeAsksForARealNameFrom2000YuanOnAndRefusesAWrongSmsCode() throws Exception {
        login(0);
        // 200000 fen is 2000 yuan, paid at once, which brings the account to the amount from which
        // a real name is asked for.
        api("zxbPaymentSand", "{\"amount\":200000,\"payCode\":\"2\"}");
        server.module(Wallet.class).setPaid(PHONE);
        Activity screen = start(RechargeActivityNew.class, new Intent());
        tapRow(screen.findViewById(R.id.recyclerView_money), "100元");
        // press rather than tap, as the confirm shows a pop-up and starts no screen.
        press(screen.findViewById(R.id.tv_confirm));
        await("the real-name pop-up", () -> popup(screen) != null);
        Activity bind = tap(screen, popup(screen).findViewById(R.id.txt_left));
        assertEquals(CertifiedActivityNew.class, bind.getClass());
        assertEquals("0", bind.getIntent().getStringExtra("cardGoal"));

        bindCard("0", ICBC);
        Activity pay = recharge(start(RechargeActivityNew.class, new Intent()), "100元", "银行卡快捷支付");
        payBySms(pay);
        // Overwrites the correct code that payBySms typed.
        type(pay.getWindow().getDecorView(), R.id.et_verification_code, "000000");
        click(pay.findViewById(R.id.id_determine_recharge));
        await("the answer", () -> toast().equals("验证码不正确 | "));
        // The refused payment opens no screen, and the balance stays at the 2000 already paid.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(2000, user.balance, 0);
    }

    /** The pop-up window shown over the screen that holds the real-name choice, or null. */
    private static View popup(Activity a) {
        // Looks at every root view the window manager holds, not only the screen's own window, and
        // returns the first shown one holding txt_left; it is null until the pop-up is up, so
        // callers poll it.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.txt_left) != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void withdrawRefusesWithoutAWithdrawCardTooLittleTooMuchAndAWrongCode() throws Exception {
        login(100);
        user.fundPassword = "135790";
        bindCard("0", ICBC);
        Activity screen = start(WithdrawActivity.class, new Intent());
        View v = screen.getWindow().getDecorView();
        // With only a recharge card, the screen offers to add a card and its button leads to
        // binding a withdraw card.
        await("the recharge card only", () -> texts(v).contains("添加新银行卡"));
        Activity bind = tap(screen, v.findViewById(R.id.to_recharge_btn));
        assertEquals("1", bind.getIntent().getStringExtra("cardGoal"));

        bindCard("1", CCB);
        Activity again = start(WithdrawActivity.class, new Intent());
        View w = again.getWindow().getDecorView();
        await("the withdraw card", () -> texts(w).contains("0002") && texts(w).contains("100.00"));
        // The wrong code is typed once and stays for all three tries.
        type(w, R.id.et_verify, "000000");
        // With a balance of 100: 10 is under the minimum of 20, 150 is more than the balance, and
        // 50 is an allowed amount that reaches the code check.
        String[][] tries = {{"10", "最低提现金额是20"}, {"150", "可用余额不足"}, {"50", "验证码错误"}};
        for (String[] t : tries) {
            type(w, R.id.et_money, t[0]);
            click(w.findViewById(R.id.to_recharge_btn));
            // Each try has a different message, so waiting for an exact toast shows the answer to
            // this try, not to the last one.
            await(t[1], () -> toast().equals(t[1] + " | "));
        }
        assertEquals(100, user.balance, 0);
        // No try succeeds: the balance is unchanged and the screen stays open.
        assertFalse(again.isFinishing());
    }
}
