package com.evdavan.tj;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.fragment.LoginFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.util.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import java.io.File;
import java.io.FileOutputStream;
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
        long end = System.currentTimeMillis() + 10_000;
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
