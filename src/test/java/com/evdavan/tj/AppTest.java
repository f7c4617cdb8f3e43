package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.internal.DebouncingOnClickListener;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.fragment.HomeFragment;
import com.evdavan.tj.arrangement.ui.fragment.LoginFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.service.SocketService;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.tools.DialogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.User;

/**
 * Base of the app's tests: the replacement server runs in-process on a free port, the app's
 * "tj.server" setting points at it, and the helpers drive the main looper as the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ServiceController<SocketService> socket;

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps the app's static state from test to test; a new process starts with none
        AppConstants.User.power = false;
        AppConstants.User.isLogin = false;
        AppConstants.User.isLogin1 = false;
        AppConstants.User.couponId = null;
        AppConstants.User.hasFundPassword = 0;
        HLContants.PRODUCT_PRICE = null;
        HLContants.OLD_PRODUCT_PRICE = null;
        HLContants.PRODUCT_CLOSE_TIME_LIST = null;
        HLContants.IS_FIRST_REGISTER = false;
        HLContants.IS_SEE_HOLD_POSITION = false;
        HLContants.IS_SHOW_HOME_REGISTER_DIALOG = false;
        HLContants.RECHARGE_TIME = -1;
        Constans.sTypeCode = "NID";
        Constans.unreadCount = 0;
        Constans.LOGIN_REGISTER_DIAOLOG_POSITION = 0;
        ReflectionHelpers.setStaticField(DeviceUtils.class, "sLastClickTime", 0L); // the double-tap guards' last tap
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(HomeFragment.class, "mPopWindow", null);
        DialogUtils.sDialogRegister = null;
        // an installed app is signed; the signature header of each request reads it
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{new Signature("0a0b")});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        server = new StubServer().start(0);
        System.setProperty("tj.server", server.address());
    }

    @After
    public void stopServer() {
        if (socket != null) {
            socket.destroy();
        }
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        server.stop();
    }

    /** Runs the main looper (and the clock) until the condition holds, as the app waits on the network. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idleFor(100);
        return c.get();
    }

    /** The system creates the screen again from its saved state, as on a rotation; returns the new one. */
    protected Activity recreate(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                c.recreate();
                idleFor(100);
                return c.get();
            }
        }
        throw new AssertionError(a.getClass().getSimpleName() + " was not started as a screen");
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        try {
            return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) until the activity has started another screen. */
    protected static void awaitStarted(Activity from) {
        await("a screen from " + from.getClass().getSimpleName(), () -> {
            idleFor(250);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
    }

    /** The class name of the screen the activity started next (taken off the queue), or null. */
    protected static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the quote service that the app started, as the system would (a started service is created once). */
    protected void runSocket() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no quote service was started", started);
        if (socket == null) {
            socket = Robolectric.buildService(SocketService.class, started).create();
        }
        socket.withIntent(started).startCommand(0, 1);
    }

    /**
     * Taps a view as a person does: apart from the last tap, which the app's double-tap guard
     * (on the real clock) drops.
     */
    protected static void click(View v) {
        idleFor(600);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("not clickable: " + v, v.performClick());
        idleFor(100);
    }

    /** Taps the view showing exactly this text (or the clickable view around it). */
    protected static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The visible view showing exactly this text (first in layout order), or null. */
    protected static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Page n of the screen's ViewPager with that id, as FragmentPagerAdapter tags it (the restored one after a recreation). */
    protected static View pagerPage(Activity a, int pager, int n) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + n).getView();
    }

    /** The first fragment of the type on the screen, searched through child fragments too, or null. */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T hit = type.isInstance(f) ? type.cast(f) : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The text of the app's last toast as texts() reads it ("" when none; Toaster shows its own view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : texts(t.getView());
    }

    protected static void awaitToast(String text) {
        await("the toast " + text, () -> toast().contains(text));
    }

    /** The pop-up window shown last (showing or not), or null. */
    protected static PopupWindow lastPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The person comes back to the screen: it pauses and resumes. */
    protected static void resume(Activity a) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        idleFor(100);
    }

    /** The content of the pop-up window showing last, or null. */
    protected static View popup() {
        PopupWindow p = lastPopup();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /** Taps the view and returns the content of the popup that this opens. */
    protected static View popupOf(View v) {
        PopupWindow before = lastPopup();
        click(v);
        await("a popup", () -> lastPopup() != null && lastPopup() != before && lastPopup().isShowing());
        return lastPopup().getContentView();
    }

    /** Calls the server's API as the logged-in app does (for state that a test needs beforehand); returns the data. */
    protected JsonElement api(String name, String json) throws IOException {
        return api(AppConstants.User.token, name, json);
    }

    /** Calls the server's API as a client with this token does: the JSON in DES3 as the form field "data". */
    protected JsonElement api(String token, String name, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "yyzttoken=" + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(StubServer.encrypt(json), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
        return reply.has("data") ? new JsonParser().parse(StubServer.decrypt(reply.get("data").getAsString())) : null;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** An account on the server, as registering makes one. */
    protected User account(String phone, String password, double balance) {
        User u = new User(server.nextId(), phone, password);
        u.balance = balance;
        server.usersByPhone.put(phone, u);
        return u;
    }

    /** Logs in on the app's login screen (LoginFragment) and returns the MainActivity it opens. */
    protected Activity logIn(String phone, String password) {
        FragmentActivity screen = (FragmentActivity) start(LoginAndRegisterActivity.class,
                new Intent().putExtra("login_register_position", 1));
        View form = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                form = f.getView();
            }
        }
        type(form, R.id.edit_mobile, phone);
        type(form, R.id.edit_password, password);
        click(form.findViewById(R.id.btn_next));
        await("the login to open the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** Every visible text on the screen, in layout order. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Prints what the screen shows and writes a PNG of it under target/screens. */
    protected static String show(String name, View root) {
        String text = texts(root);
        System.out.println("[screen " + name + "] " + text);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return text;
    }
}
