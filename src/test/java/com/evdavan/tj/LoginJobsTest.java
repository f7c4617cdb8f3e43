/*
 * Drives the login, registration, password, fund-password and logout screens through their own
 * views against the server object held in server, and checks both what the screens show and what
 * the server records. Each test starts logged out because the @Before method clears the stored
 * user. Accounts are put on the server with account before the screens start. The private helpers
 * find a fragment's view, fill and submit a register form, and fill the password screens that
 * share one layout, so the tests differ mainly in how they reach a screen and what they assert
 * afterwards.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.fragment.ShopUserMeFragment;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity2;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.arrangement.ui.activity.ResetPwordActivity;
import com.evdavan.tj.arrangement.ui.fragment.HomeFragment;
import com.evdavan.tj.arrangement.ui.fragment.LoginDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.LoginFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterFragment;
import com.evdavan.tj.ui.activity.SettingActivity;
import com.evdavan.tj.ui.activity.WithdrawActivity;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.zmbb.BrowserActivity;

import org.junit.Before;
import org.junit.Test;

import stubserver.User;

/** Log in, register, passwords and log out, as a person runs them. */
public class LoginJobsTest extends AppTest {
    /**
     * The phone most tests register or log in with; the number the login form refuses in
     * logInWithPhoneAndPassword differs from it only in its first digit.
     */
    private static final String PHONE = "13812345678";

    /**
     * Runs before every test, so a login stored in AppConstants.User by an earlier test cannot
     * make isLogin true at the start.
     */
    @Before
    public void loggedOut() {
        AppConstants.User.cleanUser();
    }

    /** The view of the first fragment of the type (searched through child fragments too), or null. */
    private static View page(Activity a, Class<? extends Fragment> type) {
        Fragment f = fragment(a, type);
        // Gives null instead of throwing when no such fragment is attached, which lets tests
        // assert that a dismissed sheet is gone.
        return f == null ? null : f.getView();
    }

    private FragmentActivity loginScreen(int page) {
        // The extra picks the starting page of LoginAndRegisterActivity: the tests look for
        // RegisterFragment after page 0 and for LoginFragment after page 1.
        return (FragmentActivity) start(LoginAndRegisterActivity.class, new Intent().putExtra("login_register_position", page));
    }

    /** Taps "get code" on a register form and returns the code the server sent. */
    private String sendCode(View form, String phone) {
        type(form, R.id.edit_mobile, phone);
        click(form.findViewById(R.id.test_sendVoice));
        // The server's map is checked before the toast, so the returned value is the code the
        // server stored for this phone; a refused phone never gets a key here, so this wait cannot
        // succeed for it.
        await("the SMS code", () -> server.smsCodes.containsKey(phone));
        awaitToast("发送成功");
        return server.smsCodes.get(phone);
    }

    /** Fills a register form for PHONE with its SMS code and the password, agrees and submits. */
    private void register(View form, String password) {
        // The code is fetched before the password is typed, so phone, code and password are all
        // filled when the agreement box is ticked and btn_next is tapped.
        type(form, R.id.edit_code, sendCode(form, PHONE));
        type(form, R.id.edit_password, password);
        ((android.widget.CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        click(form.findViewById(R.id.btn_next));
    }

    /** A malformed phone and a wrong password are refused with a message; then the login opens the main screen. */
    @Test
    public void logInWithPhoneAndPassword() {
        account(PHONE, "123456", 50);
        FragmentActivity screen = loginScreen(1);
        View form = page(screen, LoginFragment.class);
        // The first submit uses a phone starting with 2, and its toast is read at once with
        // toast() instead of awaited, so the form refuses it before any request.
        type(form, R.id.edit_mobile, "23812345678");
        type(form, R.id.edit_password, "123456");
        click(form.findViewById(R.id.btn_next));
        assertEquals("手机号码格式不正确 | ", toast());
        type(form, R.id.edit_mobile, PHONE);
        type(form, R.id.edit_password, "654321");
        click(form.findViewById(R.id.btn_next));
        // The wrong password needs the server's answer, so its toast is awaited, and the login
        // state must stay false afterwards.
        awaitToast("密码错误");
        assertFalse(AndroidUtil.isLogin());
        type(form, R.id.edit_password, "123456");
        click(form.findViewById(R.id.btn_next));
        // Success shows as a started activity: the login screen must be finishing, and the screen
        // it started must be MainActivity.
        await("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        Activity main = follow(screen);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AndroidUtil.isLogin());
        assertEquals(PHONE, AppConstants.User.phoneNumber);
        // The token the app received must map on the server to the same User stored for the phone.
        assertTrue(server.usersByToken.containsValue(server.usersByPhone.get(PHONE)));
        show("job10-main", main.getWindow().getDecorView());
    }

    /** The home tab's login link opens the register sheet, its "log in" the login sheet, which logs in. */
    @Test
    public void logInFromTheBottomSheet() {
        account(PHONE, "123456", 0);
        Activity main = start(MainActivity.class, new Intent());
        View home = page(main, HomeFragment.class);
        // The home tab's loginLayout opens the register sheet first; the login sheet is reached
        // only through that sheet's tv_login link.
        click(home.findViewById(R.id.loginLayout));
        View registerSheet = page(main, RegisterDialogFragment.class);
        show("job11-register-sheet", registerSheet.getRootView());
        click(registerSheet.getRootView().findViewById(R.id.tv_login));
        View form = page(main, LoginDialogFragment.class);
        show("job11-login-sheet", form.getRootView());
        type(form, R.id.edit_mobile, PHONE);
        type(form, R.id.edit_password, "123456");
        click(form.findViewById(R.id.btn_next));
        await("the login", AndroidUtil::isLogin);
        awaitToast("登录成功");
        // Gives the sheet time to be dismissed after the toast, before checking that
        // LoginDialogFragment is detached and that MainActivity was started.
        idleFor(500);
        assertEquals(null, page(main, LoginDialogFragment.class));
        assertEquals(MainActivity.class.getName(), started(main));

        // the goods page's login screen (logged out): it opens on register, "but" turns to the login form
        AppConstants.User.cleanUser();
        // The user is cleared by hand because the @Before method runs only once per test.
        // LoginAndRegisterActivity2 is started directly and must close itself after the login.
        Activity goodsLogin = start(LoginAndRegisterActivity2.class, new Intent());
        click(goodsLogin.findViewById(R.id.but));
        form = page(goodsLogin, LoginDialogFragment.class);
        // isShown proves that the login form is visible after tapping "but", not merely attached.
        assertTrue(form.isShown());
        type(form, R.id.edit_mobile, PHONE);
        type(form, R.id.edit_password, "123456");
        click(form.findViewById(R.id.btn_next));
        await("the screen to close", goodsLogin::isFinishing);
        assertTrue(AndroidUtil.isLogin());
    }

    /** Get a code for a new phone, register with it, and be logged in on the main screen. */
    @Test
    public void registerWithAnSmsCode() {
        FragmentActivity screen = loginScreen(0);
        View form = page(screen, RegisterFragment.class);
        register(form, "246810");
        await("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, follow(screen).getClass());
        // The server must have created the user with the typed password, and the app must keep
        // that user's numeric id, as a string, in accountId.
        User u = server.usersByPhone.get(PHONE);
        assertEquals("246810", u.password);
        assertTrue(AndroidUtil.isLogin());
        assertEquals(String.valueOf(u.id), AppConstants.User.accountId);
        awaitToast("注册成功");
    }

    /** The register sheet of the home tab registers a new phone and logs in. */
    @Test
    public void registerFromTheBottomSheet() {
        Activity main = start(MainActivity.class, new Intent());
        click(page(main, HomeFragment.class).findViewById(R.id.loginLayout));
        View form = page(main, RegisterDialogFragment.class);
        register(form, "246810");
        // No started screen is awaited here; the login state and the server's stored password
        // prove the registration, and after 500 ms the register sheet must be detached.
        await("the login", AndroidUtil::isLogin);
        assertEquals("246810", server.usersByPhone.get(PHONE).password);
        idleFor(500);
        assertEquals(null, page(main, RegisterDialogFragment.class));
    }

    /** Asks the open password screen for a code and fills in the code and the new password. */
    private void fillReset(Activity screen, String phone, String password) {
        // Removing an earlier code lets the wait below pass only on a code sent by this tap, so a
        // code left from an earlier step cannot satisfy it.
        server.smsCodes.remove(phone);
        click(screen.findViewById(R.id.tv_obtain_verify_code));
        await("the SMS code", () -> server.smsCodes.containsKey(phone));
        awaitToast("发送成功");
        type(screen.getWindow().getDecorView(), R.id.et_verify_code, server.smsCodes.get(phone));
        type(screen.getWindow().getDecorView(), R.id.et_password, password);
        // Asserts that the confirm button is enabled once both fields are filled, before tapping
        // it.
        assertTrue(screen.findViewById(R.id.btn_confirm_changed).isEnabled());
        click(screen.findViewById(R.id.btn_confirm_changed));
    }

    /** "Forgot password" on the login form: a code, a new password, and the new password logs in. */
    @Test
    public void forgotLoginPassword() {
        account(PHONE, "123456", 0);
        FragmentActivity screen = loginScreen(1);
        // txt_lost_password leads to ResetPwdActivity, where the phone is typed by hand; the
        // settings entry instead opens ResetPwordActivity, which shows the logged-in phone.
        click(page(screen, LoginFragment.class).findViewById(R.id.txt_lost_password));
        Activity reset = follow(screen);
        assertEquals(ResetPwdActivity.class, reset.getClass());
        show("job14-reset", reset.getWindow().getDecorView());
        type(reset.getWindow().getDecorView(), R.id.tv_phone_num, PHONE);
        fillReset(reset, PHONE, "135790");
        await("the reset screen to close", reset::isFinishing);
        assertEquals("135790", server.usersByPhone.get(PHONE).password);
        // Logging in with the new password must reach MainActivity, so the password changed on the
        // server works.
        assertEquals(MainActivity.class, logIn(PHONE, "135790").getClass());
        assertTrue(AndroidUtil.isLogin());
    }

    /** Settings, "change login password": a code to the own phone, the new password, logged in again. */
    @Test
    public void changeLoginPasswordFromSettings() {
        account(PHONE, "123456", 0);
        logIn(PHONE, "123456");
        Activity settings = start(SettingActivity.class, new Intent());
        click(settings.findViewById(R.id.tv_reset_login_pwd));
        Activity reset = follow(settings);
        assertEquals(ResetPwordActivity.class, reset.getClass());
        // The phone is shown masked: of 13812345678 the first 3 and last 4 digits stay, giving
        // 138****5678.
        assertEquals("138****5678", ((TextView) reset.findViewById(R.id.tv_phone_num)).getText().toString());
        fillReset(reset, PHONE, "975310");
        await("the screen to close after logging in again", reset::isFinishing);
        assertEquals("975310", server.usersByPhone.get(PHONE).password);
        // After the reset the screen logs in again: the next start is MainActivity with index "0",
        // and the stored token must map to the same server user.
        Intent home = shadowOf(reset).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("index"));
        assertEquals(server.usersByPhone.get(PHONE), server.usersByToken.get(AppConstants.User.token));
    }

    /** The withdraw screen of a user without a fund password leads to setting one. */
    @Test
    public void setFundPassword() {
        account(PHONE, "123456", 100);
        logIn(PHONE, "123456");
        Activity withdraw = start(WithdrawActivity.class, new Intent());
        // The row text is set after the server answers, so it is awaited; 设置交易密码 is the text this
        // test expects for a user without a fund password.
        await("the fund password state", () -> "设置交易密码".equals(
                ((TextView) withdraw.findViewById(R.id.tv_transaction_password)).getText().toString()));
        // the code keeps this row GONE (initViews, withdrawal); this runs the listener a tap on it would
        click(withdraw.findViewById(R.id.rl_transaction_password));
        Activity set = follow(withdraw);
        // The set screen must receive reset_pwd 1245 from the withdraw screen, and must finish
        // with result code 7192.
        assertEquals(1245, set.getIntent().getIntExtra("reset_pwd", 0));
        show("job16-set-fund-password", set.getWindow().getDecorView());
        type(set.getWindow().getDecorView(), R.id.tv_phone_num, PHONE);
        fillReset(set, PHONE, "112233");
        await("the screen to close", set::isFinishing);
        // The new value must be stored on the server as fundPassword.
        assertEquals("112233", server.usersByPhone.get(PHONE).fundPassword);
        assertEquals(7192, shadowOf(set).getResultCode());
    }

    /** Settings, "reset trading password" (shown once one is set): a code to the own phone and a new one. */
    @Test
    public void resetFundPasswordFromSettings() {
        // fundPassword is set on the server's User before the login, and the settings entry must
        // then read 重置交易密码.
        account(PHONE, "123456", 0).fundPassword = "111111";
        logIn(PHONE, "123456");
        Activity settings = start(SettingActivity.class, new Intent());
        TextView entry = settings.findViewById(R.id.tv_reset_transaction_pwd);
        assertEquals("重置交易密码", entry.getText().toString());
        click(entry);
        Activity reset = follow(settings);
        assertEquals("138****5678", ((TextView) reset.findViewById(R.id.tv_phone_num)).getText().toString());
        fillReset(reset, PHONE, "445566");
        await("the screen to close", reset::isFinishing);
        assertEquals("445566", server.usersByPhone.get(PHONE).fundPassword);
    }

    /** Log out in the trading settings (back to the logged-out home) and in the shop's "me" tab. */
    @Test
    public void logOut() {
        account(PHONE, "123456", 0);
        Activity main = logIn(PHONE, "123456");
        Activity settings = start(SettingActivity.class, new Intent());
        // Confirming the logout popup must clear the token and isLogin and close settings, while
        // the MainActivity started by logIn keeps running and shows its login link again.
        click(popupOf(settings.findViewById(R.id.logout)).findViewById(R.id.tv_confirm));
        awaitToast("退出登录成功");
        assertFalse(AndroidUtil.isLogin());
        assertEquals(null, AppConstants.User.token);
        await("the settings to close", settings::isFinishing);
        assertFalse(main.isFinishing());
        await("the home tab to offer the login", () -> page(main, HomeFragment.class).findViewById(R.id.loginLayout).isShown());
        show("job18-logged-out-home", main.getWindow().getDecorView());

        // The shop side: its login state is read with isLogin1 rather than isLogin, and the code
        // screen uses the id edit_mobile for its SMS code field.
        Activity phone = start(LoginPhoneActivity.class, new Intent());
        type(phone.getWindow().getDecorView(), R.id.edit_mobile, PHONE);
        ((CheckBox) phone.findViewById(R.id.cb_agreement)).setChecked(true);
        click(phone.findViewById(R.id.btn_next));
        await("the code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        Activity code = follow(phone);
        type(code.getWindow().getDecorView(), R.id.edit_mobile, server.smsCodes.get(PHONE));
        click(code.findViewById(R.id.btn_next));
        await("the shop", () -> shadowOf(code).peekNextStartedActivity() != null);
        Activity shop = follow(code);
        assertTrue(AndroidUtil.isLogin1());
        click(shop.findViewById(R.id.tab4));
        // The shop logout runs through the "me" tab's popup and must end by starting
        // LoginPhoneActivity.
        click(popupOf(page(shop, ShopUserMeFragment.class).findViewById(R.id.tv_logout)).findViewById(R.id.tv_confirm));
        assertFalse(AndroidUtil.isLogin1());
        assertEquals(LoginPhoneActivity.class.getName(), started(shop));
    }

    /** The agreement and privacy links of the register form open the web page screen. */
    @Test
    public void agreementLinksOpenTheWebPage() {
        FragmentActivity screen = loginScreen(0);
        View form = page(screen, RegisterFragment.class);
        click(form.findViewById(R.id.tv_agreement));
        Activity web = follow(screen);
        assertEquals(BrowserActivity.class, web.getClass());
        // The WebView is looked up on every poll, and its last loaded URL must end with
        // /protocol.html; String.valueOf turns a null URL into "null" instead of throwing.
        await("the page to load", () -> web(web.getWindow().getDecorView()) != null
                && String.valueOf(shadowOf(web(web.getWindow().getDecorView())).getLastLoadedUrl()).endsWith("/protocol.html"));
        show("job19-agreement", web.getWindow().getDecorView());
        click(form.findViewById(R.id.tv_privacy_protocol));
        // The privacy link is checked only through the EXTRA_URL of the intent it starts; that
        // screen is not opened.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL).endsWith("/policy.html"));
    }

    /**
     * Depth-first search for the first WebView: the view itself if it is one, otherwise the first
     * match among its children in order, or null.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so only
        // ViewGroups are descended.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The register form's own checks and the server's refusals each stop the registration with their message. */
    @Test
    public void registerRefusesWhatTheFormAndTheServerCheck() {
        // 13900000000 is registered first, so asking for a code for it must be refused with
        // 该手机号已注册 and leave no code stored.
        account("13900000000", "123456", 0);
        View form = page(loginScreen(0), RegisterFragment.class);
        type(form, R.id.edit_mobile, "13900000000");
        click(form.findViewById(R.id.test_sendVoice));
        awaitToast("该手机号已注册");
        assertFalse(server.smsCodes.containsKey("13900000000"));
        String code = sendCode(form, PHONE);
        // Typing 222222 when the sent code is 111111, and 111111 otherwise, always gives a code
        // that differs from the real one.
        type(form, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
        // The refusals come in the order password length, agreement, then the server's code check;
        // each is reached by correcting the previous one, starting with a 7-digit password.
        type(form, R.id.edit_password, "1234567");
        click(form.findViewById(R.id.btn_next));
        assertEquals("请输入6位密码 | ", toast());
        type(form, R.id.edit_password, "123456");
        click(form.findViewById(R.id.btn_next));
        assertEquals("请先阅读并勾选相关协议 | ", toast());
        // The unticked agreement shows the tv_no_agreement hint as well as the toast.
        assertTrue(form.findViewById(R.id.tv_no_agreement).isShown());
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        click(form.findViewById(R.id.btn_next));
        awaitToast("验证码错误");
        // The wrong code must create nothing: no user for PHONE and no login.
        assertFalse(server.usersByPhone.containsKey(PHONE));
        assertFalse(AndroidUtil.isLogin());
    }

    /** Forgot password: an unknown phone gets no code, and a wrong code leaves the password as it was. */
    @Test
    public void forgotPasswordRefusesAnUnknownPhoneAndAWrongCode() {
        account(PHONE, "123456", 0);
        // Started directly with reset_pwd 3 instead of through the login form.
        Activity reset = start(ResetPwdActivity.class, new Intent().putExtra("reset_pwd", 3));
        type(reset.getWindow().getDecorView(), R.id.tv_phone_num, "13900000000");
        click(reset.findViewById(R.id.tv_obtain_verify_code));
        awaitToast("用户不存在");
        // The unknown phone must leave smsCodes empty, so no code was sent to any phone.
        assertTrue(server.smsCodes.isEmpty());
        type(reset.getWindow().getDecorView(), R.id.tv_phone_num, PHONE);
        click(reset.findViewById(R.id.tv_obtain_verify_code));
        await("the SMS code", () -> server.smsCodes.containsKey(PHONE));
        awaitToast("发送成功");
        // The same pick as in the register test gives a code that cannot match the one the server
        // sent.
        type(reset.getWindow().getDecorView(), R.id.et_verify_code, server.smsCodes.get(PHONE).equals("111111") ? "222222" : "111111");
        type(reset.getWindow().getDecorView(), R.id.et_password, "135790");
        click(reset.findViewById(R.id.btn_confirm_changed));
        awaitToast("验证码错误");
        // After the refusal the screen stays open and the password is still 123456.
        assertFalse(reset.isFinishing());
        assertEquals("123456", server.usersByPhone.get(PHONE).password);
    }
}
