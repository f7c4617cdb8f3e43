/*
 * Drives the app's start and session flows through the stub server. launch() starts the splash
 * screen, answers the privacy dialog and follows into whichever screen it opens. The tests then
 * check where a logged-in trading or shop user lands, and how a lost or expired session sends the
 * user to login. They also cover back-to-exit timing, a deep link, the manual update check and
 * opened push notifications. Several tests reset static app state first, so that a fresh reply can
 * be told apart from leftovers. Screen starts are read from the shadow's started-activity queue,
 * so tests drain it before expecting a particular start.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.activity.ShopMainActivity;
import com.evdavan.shop.fragment.ShopMainFragment;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.WebActivity;
import com.evdavan.tj.arrangement.ui.fragment.HomeFragment;
import com.evdavan.tj.arrangement.ui.fragment.MainFragment;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.constans.RestTipSP;
import com.evdavan.tj.receiver.JPushRegisterReceiver;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.SplashActivityNew;
import com.evdavan.tj.ui.usercenter.UserMeFragment;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.update.activity.Activity_Auto_Update;
import com.evdavan.tj.util.update.service.Service_CheckUpdate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.jpush.android.api.NotificationMessage;
import stubserver.Accounts;
import stubserver.ApiError;
import stubserver.Coupons;
import stubserver.User;

/** The start, the session, the two main shells, the update check and push. */
public class SessionJobsTest extends AppTest {
    /**
     * The Robolectric application; the update service's start is read from it and the push
     * receiver is called with it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher; taps ok or cancel on the privacy dialog when it shows (null: expect none). */
    private Activity launch(Boolean accept) {
        // Taken before the start so that a new privacy dialog is recognised by identity: when no
        // dialog appears, the latest dialog is still this same object.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity splash = start(SplashActivityNew.class, new Intent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (accept == null) {
            assertSame("no privacy dialog", before, privacy);
        } else {
            assertTrue(privacy != before && privacy.isShowing());
            privacy.findViewById(accept ? R.id.ok : R.id.cancel).performClick();
            // A refusal returns at once, since there is no next screen to follow; the caller
            // checks the process instead.
            if (!accept) {
                return splash;
            }
        }
        // Reached only when consent was given or not asked; the splash screen's next start is
        // followed and that screen returned.
        awaitStarted(splash);
        return follow(splash);
    }

    private static void back(Activity a) {
        // Sends only the key-down of Back, then idles 100 ms so the resulting toast or finish is
        // posted before the caller checks.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(100);
    }

    /** Logs in to the shop on its own screens (phone, then the SMS code) and returns ShopMainActivity. */
    private Activity shopLogIn(String phone) {
        Activity screen = start(LoginPhoneActivity.class, new Intent());
        type(screen.getWindow().getDecorView(), R.id.edit_mobile, phone);
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        // Next is tapped only after the agreement box has been ticked; the started code screen is
        // then followed.
        click(screen.findViewById(R.id.btn_next));
        awaitStarted(screen);
        Activity code = follow(screen);
        // The code screen reuses the edit_mobile id for its input and is given the code the stub
        // server recorded for this phone.
        type(code.getWindow().getDecorView(), R.id.edit_mobile, server.smsCodes.get(phone));
        click(code.findViewById(R.id.btn_next));
        awaitStarted(code);
        return follow(code);
    }

    /** Taps "check version" on the "me" tab and runs the check service it starts. */
    private void checkVersionOnTheMeTab(FragmentActivity main) {
        // tab4 is the me tab, whose check-version row starts Service_CheckUpdate.
        click(main.findViewById(R.id.tab4));
        click(fragment(main, UserMeFragment.class).getView().findViewById(R.id.ly_check_version));
        Intent check;
        // Services started earlier, at launch for example, sit ahead in the queue and are
        // discarded until the update service's intent comes up.
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!check.getComponent().getClassName().equals(Service_CheckUpdate.class.getName()));
        // The IntentService is built and its handler run directly, so the check happens inside
        // this call rather than on a background worker.
        Robolectric.buildIntentService(Service_CheckUpdate.class, check).create().handleIntent();
    }

    @Test
    public void privacyConsentIsAskedUntilAcceptedAndRefusingClosesTheApp() {
        launch(false);
        // Refusing consent kills the process, which ShadowProcess records instead of ending the
        // test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Accepting leads a logged-out start to the login screen; the next start, with consent now
        // stored, shows no dialog and lands there too.
        assertEquals(LoginAndRegisterActivity.class, launch(true).getClass());
        assertEquals(LoginAndRegisterActivity.class, launch(null).getClass());
    }

    @Test
    public void theDeviceRegistersItselfAtStart() {
        launch(true);
        // The stub's device table is keyed by this device's id; element 1 of its entry holds the
        // market id the app sent.
        String[] device = server.module(Accounts.class).devices.get(AndroidUtil.getDeviceId(app));
        assertNotNull(device);
        assertEquals(AndroidUtil.getMarketId(app), device[1]);
    }

    // logged out: AppStartTest
    @Test
    public void aLoggedInUserStartsOnTheTradingMainScreen() {
        account("13800000001", "abc12345", 0);
        logIn("13800000001", "abc12345");
        // The power setting picks the shell: 1 leads to the trading MainActivity here, 0 to the
        // shop shell in the next test.
        server.settings.put("power", "1");
        assertEquals(MainActivity.class, launch(true).getClass());
    }

    @Test
    public void aLoggedInShopUserStartsOnTheShopMainScreen() {
        server.settings.put("power", "0");
        // The shop session comes from the SMS code login alone; with power 0 the launcher then
        // opens ShopMainActivity.
        shopLogIn("13800000002");
        assertEquals(ShopMainActivity.class, launch(true).getClass());
    }

    @Test
    public void tradingShellShowsItsTabsAndTheOrdersTabAsksForLogin() {
        // Started directly with index 0 and no login, so the orders tab has to ask for login.
        FragmentActivity main = (FragmentActivity) start(MainActivity.class, new Intent().putExtra("index", "0"));
        View bbs = main.findViewById(R.id.tab_bbs);
        // The community tab becomes visible only after start, so the labels are read once it
        // shows.
        await("the community switch", () -> bbs.getVisibility() == View.VISIBLE);
        View tabs = main.findViewById(R.id.main_tabgroup);
        // show joins the five tab labels with " | " in their on-screen order.
        assertEquals("首页 | 交易 | 持仓 | 社区 | 我的 | ", show("trading-shell", tabs));
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        click(main.findViewById(R.id.tab3));
        assertEquals(LoginAndRegisterActivity.class.getName(), started(main));
        // Tapping tab3 while logged out opens the login screen and leaves the current page at 0.
        assertEquals(0, fragment(main, MainFragment.class).getCurrent());
    }

    @Test
    public void sessionDataIsRefreshedOnOpenAndResume() throws ApiError {
        User u = account("13800000003", "abc12345", 0);
        logIn("13800000003", "abc12345");
        // Wall-clock wait: replies to the main screen that logIn opened arrive before the statics
        // below are reset, so they cannot satisfy the checks meant for the new screen.
        long loggedIn = System.currentTimeMillis();
        await("the first main screen's replies", () -> System.currentTimeMillis() - loggedIn > 1500);
        // the open's reply, without coupons yet, sets the list to null
        AppConstants.User.couponList = new java.util.ArrayList<>();
        // Each static is put in a state that only the new screen's replies change: the close times
        // and rest tip get filled, and the coupon list goes from empty to null.
        HLContants.PRODUCT_CLOSE_TIME_LIST = null;
        RestTipSP.setTKC(null);
        // setup runs create, start and resume, which send the screen's opening requests.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        await("close times, rest tips and coupons", () -> HLContants.PRODUCT_CLOSE_TIME_LIST != null && !RestTipSP.getTKC().isEmpty()
                && AppConstants.User.couponList == null);
        // The saved rest tip is the closed-market text.
        assertEquals("当前休市", RestTipSP.getTKC());
        server.module(Coupons.class).grantNovice(u);
        // Pausing and resuming makes the screen fetch coupons again; the novice coupon granted
        // just before becomes the list's first entry.
        c.pause().resume();
        await("the new coupon", () -> AppConstants.User.couponList != null);
        assertTrue(AppConstants.User.couponList.get(0).noviceVoucher);
        c.pause().stop().destroy();
    }

    @Test
    public void loggingInElsewhereLogsOutHereAndShowsTheLoginScreen() {
        User u = account("13800000004", "abc12345", 0);
        Activity main = logIn("13800000004", "abc12345");
        // A second server-side login of the same user ends this device's session.
        server.login(u);
        // coming back to the app, its requests find the session gone; were the orders tab's own
        // requests first, its error toast would follow the message
        resume(main);
        await("the app to learn of the other login", () -> !AndroidUtil.isLogin());
        // The orders tab is tapped only after the logout is known, so the login redirect and the
        // message toast come in that order.
        click(main.findViewById(R.id.tab3));
        awaitStarted(main);
        assertEquals(LoginAndRegisterActivity.class.getName(), started(main));
        assertTrue(toast().contains("当前账号已经在其他设备上登录"));
        assertFalse(AndroidUtil.isLogin());
    }

    // The other code: an expired session
    @Test
    public void anExpiredSessionReplyLogsOutWithItsOwnMessage() {
        account("13800000006", "abc12345", 0);
        Activity main = logIn("13800000006", "abc12345");
        // Replaces the userInfo handler so that every call fails with error 6.
        server.api("userInfo", c -> {
            throw new ApiError(6, "登录已过期");
        });
        click(main.findViewById(R.id.tab3));
        awaitStarted(main);
        assertEquals(LoginAndRegisterActivity.class.getName(), started(main));
        // The expired-session message differs from the other-device message checked in the test
        // above.
        assertTrue(toast().contains("当前登录已经失效"));
        assertFalse(AndroidUtil.isLogin());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        Activity main = start(MainActivity.class, new Intent());
        back(main);
        // The first Back only shows the press-again toast.
        assertEquals("再按一次退出程序 | ", toast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the two-second window, so the next Back counts as a first press again and
        // does not finish; the third, right after it, does.
        idleFor(2100);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkOpensTheMeTab() {
        // The link's content=myUser selects page 4 of MainFragment, the me tab.
        FragmentActivity main = (FragmentActivity) start(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tj://www.app.example/native?content=myUser")));
        assertEquals(4, fragment(main, MainFragment.class).getCurrent());
        assertTrue(fragment(main, UserMeFragment.class).isVisible());
    }

    @Test
    public void shopShellShowsFourTabsAndTheOrdersTabAsksForLogin() {
        FragmentActivity main = (FragmentActivity) start(ShopMainActivity.class, new Intent().putExtra("index", "0"));
        assertEquals("首页 | 商品 | 订单 | 我的 | ", show("shop-shell", main.findViewById(R.id.main_tabgroup)));
        // On the shop shell tab3 is the orders tab, which opens the shop's phone login rather than
        // the trading login.
        click(main.findViewById(R.id.tab3));
        assertEquals(LoginPhoneActivity.class.getName(), started(main));
        assertEquals(0, fragment(main, ShopMainFragment.class).getCurrent());
    }

    @Test
    public void checkingForAnUpdateOffersTheNewVersion() {
        FragmentActivity main = (FragmentActivity) start(MainActivity.class, new Intent());
        // Starts made by the home tab in these 500 ms are drained, so that follow(main) below
        // reaches the update screen.
        idleFor(500);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home tab started
        }
        // The app takes a server version of 999 as newer than its own, so the check offers an
        // update.
        server.settings.put("update.version", "999");
        checkVersionOnTheMeTab(main);
        awaitStarted(main);
        Activity update = follow(main);
        assertEquals(Activity_Auto_Update.class, update.getClass());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The update dialog names the offered version as V999.
        assertTrue(show("update", d.getWindow().getDecorView()).contains("V999"));
    }

    // No newer version: the manual check says so and offers nothing
    @Test
    public void checkingWhenUpToDateSaysSo() {
        FragmentActivity main = (FragmentActivity) start(MainActivity.class, new Intent());
        checkVersionOnTheMeTab(main);
        // The up-to-date toast is the only sign that the reply came; afterwards every queued start
        // is checked not to be the update screen.
        await("the reply", () -> "已是最新版本 | ".equals(toast()));
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(Activity_Auto_Update.class.getName()));
        }
    }

    @Test
    public void openingAPushOpensTheRechargeScreenOrItsPage() {
        account("13800000005", "abc12345", 0);
        Activity main = logIn("13800000005", "abc12345");
        // The extras are JSON whose extMessage is itself a JSON string, hence the double escaping;
        // status RECHARGE leads to the recharge screen.
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = "{\"extMessage\":\"{\\\"status\\\":\\\"RECHARGE\\\"}\"}";
        // The receiver is called directly with the app context, as the push library would call it
        // on a tap.
        new JPushRegisterReceiver().onNotifyMessageOpened(app, m);
        idleFor(100);
        assertNotNull(nextStarted(main, RechargeActivityNew.class));
        // a push with a url opens its page
        m.notificationExtras = "{\"extMessage\":\"{\\\"url\\\":\\\"http://" + server.address() + "/page/guide\\\"}\"}";
        new JPushRegisterReceiver().onNotifyMessageOpened(app, m);
        assertNotNull(nextStarted(main, WebActivity.class));
    }

    /** The next start of a screen of the type, skipping other starts; null if none. */
    private static Intent nextStarted(Activity a, Class<?> type) {
        Intent next;
        do {
            // Each call removes one intent from the queue, so skipped starts are gone for any
            // later check.
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(type.getName()));
        return next;
    }
}
