/*
 * Drives the account area of the app through Robolectric, tapping screens as a person would
 * against the test server in `server`. Each test creates an account there, logs in, opens the
 * fourth tab and taps an entry. It then follows the screen that tap starts and checks the visible
 * text or the class of the next started activity. The `user` field is set by `me`, `coupons` or a
 * test itself and must be set before `coupon`, which attaches coupons to it. `someoneWins` and
 * `pickPhoto` build fixtures through a second account and the album chooser. Each test uses its
 * own phone number so accounts never collide.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.tj.arrangement.ui.activity.CouponOverdueActivity;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.WebActivity;
import com.evdavan.tj.dialog.ModifyUserInfoDialog;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.ui.activity.MessageCenterActivity;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.ui.activity.SettingActivity;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.zmbb.BrowserActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import stubserver.Accounts;
import stubserver.Coupons;
import stubserver.User;

/** Coupons, messages, the "me" screen, settings and web pages, as a person runs them. */
public class MeJobsTest extends AppTest {
    /**
     * The account of the running test. `coupon` attaches coupons to it, and tests read its
     * nickname and avatar after the app saves the profile.
     */
    private User user;

    /** Logs in a new account and opens the "me" tab; returns the main screen. */
    private Activity me(String phone, double balance) {
        user = account(phone, "abc123", balance);
        Activity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.tab4));
        // A non-empty balance means the user-info reply has reached the screen, so later taps and
        // checks do not race that request.
        await("the balance", () -> ((TextView) main.findViewById(R.id.txt_Available_Balance)).length() > 0);
        return main;
    }

    /** Taps an entry of the main screen and opens the screen it starts, as the system would. */
    private Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return follow(from);
    }

    private static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first visible view of the type, or null if none matches.
     * Only the view's own visibility is checked: a hidden match is skipped but its children are
     * still searched.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static WebView web(Activity a) {
        // `await` only takes a condition, so the view is looked up a second time to return it.
        await("the web page", () -> find(a.getWindow().getDecorView(), WebView.class) != null);
        return find(a.getWindow().getDecorView(), WebView.class);
    }

    /** Another user bets both ways on platinum and closes both after a price step: one closes with a profit. */
    private void someoneWins(String nickname) throws Exception {
        // The nickname is set before the login so that it is the name the winners list later
        // shows.
        User other = account("13900000001", "abc123", 10000);
        other.nickname = nickname;
        String token = server.login(other);
        for (int i = 0; i < 10; i++) {
            // Starting at 0 means a closing with a loss never counts as a win.
            double profit = 0;
            String[] ids = {api(token, "hlPurchase", "{\"productId\":\"2101\",\"flag\":0}").getAsJsonObject().get("id").getAsString(),
                    api(token, "hlPurchase", "{\"productId\":\"2101\",\"flag\":1}").getAsJsonObject().get("id").getAsString()};
            // The pause lets the quote move between opening and closing; without it both orders
            // could close flat.
            Thread.sleep(1200);
            for (String id : ids) {
                // The close reply is an array whose first element carries the income.
                JsonElement closed = api(token, "oderTransfer", "{\"orderid\":\"" + id + "\"}");
                profit = Math.max(profit, closed.getAsJsonArray().get(0).getAsJsonObject().get("income").getAsDouble());
            }
            if (profit > 0) {
                return;
            }
        }
        throw new AssertionError("no winning order");
    }

    // ---- G. coupons ----

    private Coupons.Coupon coupon(boolean mall, double amount) {
        // Seeds a coupon on the test server and fills the fields the screens show. A mall coupon
        // points at goods 101 and has no product; a trade coupon has goods 0 and is tied to
        // product 21 and its name. The server's object is returned so a test can later mark it
        // used or expired.
        Coupons.Coupon c = server.module(Coupons.class).add(user, mall, amount, 7);
        c.name = mall ? "黄金" : "新手体验券";
        c.source = mall ? "活动赠送" : "新人注册";
        c.goodsId = mall ? 101 : 0;
        c.productId = mall ? null : "21";
        c.productName = mall ? null : "铂金";
        return c;
    }

    /**
     * Seeds one trade coupon and one mall coupon before the login, so the first coupon request
     * already returns both. Waiting for the count to read 2 confirms it.
     */
    private Activity coupons(String phone) {
        user = account(phone, "abc123", 100);
        coupon(false, 80);
        coupon(true, 20);
        Activity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.tab4));
        await("the coupon count", () -> "2".contentEquals(((TextView) main.findViewById(R.id.vouchers_num)).getText()));
        return main;
    }

    @Test
    public void myCouponsInBothTabs() {
        Activity main = coupons("13800000053");
        Activity screen = open(main, R.id.ll_Vouchers);
        assertEquals(CouponActivity133.class, screen.getClass());
        await("the trade coupons", () -> text(screen).contains("[铂金]可用"));
        String page0 = show("53-coupons-trade", screen.getWindow().getDecorView());
        // Each tab label carries its count, one coupon per tab.
        assertTrue(page0, page0.contains("订购券(1)") && page0.contains("零售券(1)") && page0.contains("来源：新人注册"));
        click(screen.findViewById(R.id.tv_coupon2));
        await("the mall coupons", () -> text(screen).contains("黄金券"));
        assertTrue(show("53-coupons-mall", screen.getWindow().getDecorView()).contains("零售专用"));
    }

    @Test
    public void usingACouponOpensTheGoodsOrTheTradeTab() {
        Activity main = coupons("13800000054");
        Activity screen = open(main, R.id.ll_Vouchers);
        click(screen.findViewById(R.id.tv_coupon2));
        await("the mall coupons", () -> text(screen).contains("黄金券"));
        // Page 1 of the view pager is the mall tab, so its list is searched there rather than
        // across the whole screen, where the trade list is found first.
        RecyclerView mallList = find(((ViewGroup) screen.findViewById(R.id.content_vp)).getChildAt(1), RecyclerView.class);
        click(mallList.getChildAt(0));
        await("the goods page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity goods = follow(screen);
        assertEquals(GoodsDetailsActivity.class, goods.getClass());
        assertTrue(show("54-goods", goods.getWindow().getDecorView()).contains("足金转运珠手链"));

        // `tv_coupon1` returns to the trade tab. A trade coupon closes the coupon screen and
        // restarts the main screen instead of opening goods.
        click(screen.findViewById(R.id.tv_coupon1));
        RecyclerView tradeList = find(((ViewGroup) screen.findViewById(R.id.content_vp)).getChildAt(0), RecyclerView.class);
        click(tradeList.getChildAt(0));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), started(screen));
        // the quotes come: the trade tab selects platinum
        runSocket();
        await("the trade tab on platinum", () -> "XPT".equals(SPUtil.getString(main, "product_activity_id", "")));
        assertTrue("the trade tab is shown", main.findViewById(R.id.txt_goto_pendingorder).isShown());
        show("54-trade-tab", main.getWindow().getDecorView());
    }

    @Test
    public void usedAndExpiredCoupons() {
        Activity main = me("13800000055", 100);
        // One second in the past, so the coupons count as used or expired when the history loads.
        // This gives used 80 (trade) and 20 (mall), and expired 200 (trade) and 50 (mall).
        long past = System.currentTimeMillis() - 1000;
        coupon(false, 80).usedAt = past;
        // Also marks the user's first coupon settled, which the used page below is expected to
        // list.
        server.module(Coupons.class).of(user).get(0).settled = true;
        coupon(true, 20).usedAt = past;
        coupon(false, 200).end = past;
        coupon(true, 50).end = past;
        Activity screen = open(main, R.id.ll_Vouchers);
        // The action text in the title bar opens the history screen.
        click(screen.findViewById(R.id.tv_right_action_text));
        Activity history = follow(screen);
        assertEquals(CouponOverdueActivity.class, history.getClass());
        ViewGroup pages = history.findViewById(R.id.content_vp);
        await("the used coupons", () -> texts(pages.getChildAt(0)).contains("黄金券") && texts(pages.getChildAt(0)).contains("[铂金]可用"));
        show("55-used", history.getWindow().getDecorView());
        // each amount is a whole text; the validity's clock time (…04:50 | ) must not count as one
        String used = "| " + texts(pages.getChildAt(0));
        assertTrue(used, used.contains("| 80 |") && used.contains("| 20 |") && !used.contains("| 200 |") && !used.contains("| 50 |"));
        click(history.findViewById(R.id.tv_coupon2));
        // The expired page loads only after its tab is selected, so its text is awaited before it
        // is read.
        await("the expired coupons", () -> ("| " + texts(pages.getChildAt(1))).contains("| 200 |"));
        String expired = "| " + texts(pages.getChildAt(1));
        assertTrue(expired, expired.contains("| 200 |") && expired.contains("| 50 |") && !expired.contains("| 80 |"));
        show("55-expired", history.getWindow().getDecorView());
    }

    // ---- H. messages ----

    @Test
    public void systemMessagesReadOneAndAll() throws Exception {
        Activity main = me("13800000056", 100);
        Activity center = open(main, R.id.tv_message);
        assertEquals(MessageCenterActivity.class, center.getClass());
        await("the messages", () -> text(center).contains("新手指南") && text(center).contains("欢迎加入"));
        assertEquals(View.VISIBLE, center.findViewById(R.id.read_all).getVisibility());
        show("56-messages", center.getWindow().getDecorView());
        RecyclerView list = find(center.getWindow().getDecorView(), RecyclerView.class);
        // Tapping a message's detail area expands it and marks it read. The unread count then
        // falls from two to one.
        click(list.getChildAt(0).findViewById(R.id.detail_layout));
        await("the first message read", () -> texts(list.getChildAt(0)).contains("已读 | 收起"));
        assertEquals(1, unread());
        click(center.findViewById(R.id.read_all));
        // The check is that no unread label is left anywhere in the list, not just in the first
        // row.
        await("all read", () -> !texts(list).contains("未读"));
        assertEquals(0, unread());
        show("56-all-read", center.getWindow().getDecorView());
    }

    /**
     * Asks the server directly, so the check covers server state and not only the labels.
     */
    private int unread() throws Exception {
        return api("requestUnreadCoumt", "{}").getAsInt();
    }

    @Test
    public void unreadBadgeOnMeFollowsTheMessages() {
        Activity main = me("13800000057", 100);
        View badge = main.findViewById(R.id.message_menu);
        await("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        Activity center = open(main, R.id.tv_message);
        await("the messages", () -> text(center).contains("新手指南"));
        RecyclerView list = find(center.getWindow().getDecorView(), RecyclerView.class);
        click(center.findViewById(R.id.read_all));
        await("all read", () -> !texts(list).contains("未读"));
        // Finishing the centre and resuming the main screen makes it reload the unread count. The
        // badge must then be GONE, not just INVISIBLE.
        center.finish();
        resume(main);
        await("the badge to go", () -> badge.getVisibility() == View.GONE);
    }

    // ---- I. user centre ----

    @Test
    public void meOverview() throws Exception {
        // The winning order is placed before this account exists, so the winners list on this
        // account's tab has an entry to show.
        someoneWins("老王");
        user = account("13800000058", "abc123", 1234.5);
        coupon(false, 80);
        Activity main = logIn("13800000058", "abc123");
        click(main.findViewById(R.id.tab4));
        await("the winners", () -> main.findViewById(R.id.layout_flipper).getVisibility() == View.VISIBLE);
        await("the banner", () -> main.findViewById(R.id.layout_banner).getVisibility() == View.VISIBLE);
        idleFor(500);
        String me = show("58-me", main.getWindow().getDecorView());
        // The balance is shown with two decimals (1234.5 as 1234.50). The default nickname ends in
        // the last four digits of the phone number.
        assertTrue(me, me.contains("用户0058") && me.contains("1234.50") && me.contains("老王"));
        await("the coupon count", () -> "1".contentEquals(((TextView) main.findViewById(R.id.vouchers_num)).getText()));
        // the entries
        int[] ids = {R.id.ll_Vouchers, R.id.tv_message, R.id.image_setting, R.id.img_recharge, R.id.iv_banner, R.id.me_user_icon};
        Class<?>[] screens = {CouponActivity133.class, MessageCenterActivity.class, SettingActivity.class,
                RechargeActivityNew.class, RechargeActivityNew.class, ModifyUserInfoDialog.class};
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void editAvatarAndNickname() throws Exception {
        Activity main = me("13800000059", 100);
        Activity edit = open(main, R.id.me_user_icon);
        assertEquals(ModifyUserInfoDialog.class, edit.getClass());
        // A 1600 × 1200 photo gives about 120000 noisy pixels, and the returned value is its JPEG
        // byte count.
        int size = pickPhoto(edit, 1600, 1200);
        Accounts accounts = server.module(Accounts.class);
        await("the upload", () -> !accounts.objects.isEmpty());
        byte[] stored = accounts.objects.values().iterator().next();
        // Smaller than the picked JPEG and 800 wide from a 1600-wide source means the app scales
        // the picture to half width and re-encodes it before the upload.
        assertTrue(stored.length < size);
        assertEquals(800, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        type(edit.getWindow().getDecorView(), R.id.et_nickname, "小明");
        idleFor(500);
        click(edit.findViewById(R.id.tv_confirm));
        await("the profile to be saved", () -> edit.isFinishing());
        assertEquals("小明", user.nickname);
        // The saved avatar is an address on the test server under the head-image path, not the
        // local file.
        assertTrue(user.avatar, user.avatar.startsWith("http://" + server.address() + "/avatars/headimg/"));
        // Resuming the main screen makes it show the saved nickname.
        resume(main);
        assertTrue(text(main).contains("小明"));
    }

    /** Picks a noisy photo of this size from the album on the edit screen; returns its JPEG size. */
    private static int pickPhoto(Activity edit, int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                photo.setPixel(x, y, r.nextInt());
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/" + width);
        // Registering the stream makes the content resolver return the JPEG when the app opens the
        // picked URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // With the storage permission already granted, the app goes straight to the album without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.layout_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Delivers the chooser's result as if the user had picked the registered URI.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        return jpeg.size();
    }

    @Test
    public void aboutUsOpensItsPage() {
        Activity main = me("13800000060", 100);
        // the start sets the page from the server's links
        com.evdavan.tj.util.tools.Constant.ABOUT_ME = "http://" + server.address() + "/page/about";
        Activity about = open(main, R.id.tv_about_us);
        assertEquals(BrowserActivity.class, about.getClass());
        String url = shadowOf(web(about)).getLastLoadedUrl();
        // The page opens with `?token=` and the current session token appended.
        assertEquals(com.evdavan.tj.util.tools.Constant.ABOUT_ME + "?token=" + com.evdavan.tj.util.AppConstants.User.token, url);
    }

    @Test
    public void resetAccountGoesToCustomerService() {
        // Clearing the log first means only lines from this test can match.
        ShadowLog.clear();
        Activity main = me("13800000061", 100);
        Activity settings = open(main, R.id.image_setting);
        click(settings.findViewById(R.id.tv_reset_account));
        // The customer-service chat is observed only through the log line it writes, naming the
        // settings screen as the caller.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("chat opened: 在线客服 from " + SettingActivity.class.getName())));
    }

    /** Refusals the jobs rest on: a coupon for goods off sale, a blank nickname; a failed upload keeps the old picture. */
    @Test
    public void refusedCouponNicknameAndUpload() {
        Activity main = coupons("13800000063");
        // With the mall setting at "0", tapping the mall coupon shows a refusal toast and starts
        // no screen.
        server.settings.put("mall", "0");
        Activity screen = open(main, R.id.ll_Vouchers);
        click(screen.findViewById(R.id.tv_coupon2));
        await("the mall coupons", () -> text(screen).contains("黄金券"));
        click(find(((ViewGroup) screen.findViewById(R.id.content_vp)).getChildAt(1), RecyclerView.class).getChildAt(0));
        await("the refusal", () -> toast().equals("该商品已下架，请联系客服 | "));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Pointing the upload at another bucket makes the avatar upload fail.
        server.settings.put("oss.bucket", "elsewhere");
        Activity edit = open(main, R.id.me_user_icon);
        // A nickname of only spaces is refused: the dialog stays open and the server keeps the
        // default nickname.
        type(edit.getWindow().getDecorView(), R.id.et_nickname, "  ");
        click(edit.findViewById(R.id.tv_confirm));
        assertFalse(edit.isFinishing());
        assertEquals("用户0063", user.nickname);
        pickPhoto(edit, 200, 200);
        await("the failed upload", () -> toast().equals("上传失败,请重试 | "));
        // After the failed upload, the nickname still saves on its own and the avatar keeps its
        // earlier value.
        type(edit.getWindow().getDecorView(), R.id.et_nickname, "小红");
        click(edit.findViewById(R.id.tv_confirm));
        await("the nickname to be saved", () -> "小红".equals(user.nickname));
        assertEquals("", user.avatar);
    }

    // ---- J. web pages ----

    private static void js(WebView v, String function) throws Exception {
        // Calls the named method on the object the page sees as `Android`, with an empty string,
        // as a page script would. A missing one-string method throws `NoSuchMethodException`.
        Object bridge = shadowOf(v).getJavascriptInterface("Android");
        bridge.getClass().getMethod(function, String.class).invoke(bridge, "");
    }

    @Test
    public void webPagesAndTheirLinksIntoTheApp() throws Exception {
        Activity main = me("13800000062", 100);
        String page = "http://" + server.address() + "/page/guide";
        // a pushed link; its page calls the app through the JS bridge
        WebActivity.loadWeb(main, page, "新手指南");
        Activity pushed = follow(main);
        WebView view = web(pushed);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        String[] calls = {"recharge", "login", "goMain"};
        Class<?>[] screens = {RechargeActivityNew.class, LoginAndRegisterActivity.class, MainActivity.class};
        for (int i = 0; i < calls.length; i++) {
            js(view, calls[i]);
            assertEquals(screens[i].getName(), started(pushed));
        }
        // the in-app browser, and the app's own links in its pages; coming back, a page opened
        // with a token reloads with the current one
        AndroidUtil.startBrower(main, page + "?token=123456789");
        Activity browser = follow(main);
        WebView view2 = web(browser);
        js(view2, "recharge");
        assertEquals(RechargeActivityNew.class.getName(), started(browser));
        // Starting the activity again stands in for coming back to the browser. The page's `token`
        // query is replaced by the current session token.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(browser);
        assertEquals(page + "?token=" + com.evdavan.tj.util.AppConstants.User.token, shadowOf(view2).getLastLoadedUrl());
        // A page on another host keeps its own query and never receives the session token.
        AndroidUtil.startBrower(main, "http://partner.example/news?token=123456789");
        Activity other = follow(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(other);
        assertFalse(shadowOf(web(other)).getLastLoadedUrl().contains(com.evdavan.tj.util.AppConstants.User.token));
        // A link with the app's scheme is handled by the app: the call returns true and the coupon
        // screen starts.
        assertTrue(shadowOf(view2).getWebViewClient().shouldOverrideUrlLoading(view2, "tj://www.app.example/native?name=vouchers"));
        assertEquals(CouponActivity133.class.getName(), started(browser));
        // The same kind of link passed to `startBrower` skips the browser and starts the main
        // screen directly.
        AndroidUtil.startBrower(main, "tj://www.app.example/native?name=home&index=0");
        assertEquals(MainActivity.class.getName(), started(main));
    }
}
