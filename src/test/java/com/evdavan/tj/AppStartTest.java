package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.ui.activity.SplashActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as a person runs it: the launcher shows the privacy dialog, it is accepted, and the
 * server's power reply picks the trading or the shop app. Prints each screen and writes PNGs
 * under target/screens (the README's run command).
 */
public class AppStartTest extends AppTest {

    private Activity launch(String app) {
        Activity splash = start(SplashActivityNew.class, new Intent());
        show(app + "-1-splash", splash.getWindow().getDecorView());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(show(app + "-2-privacy", privacy.getWindow().getDecorView()).contains("《用户协议》"));
        privacy.findViewById(R.id.ok).performClick();
        awaitStarted(splash);
        assertTrue(splash.isFinishing());
        Activity next = follow(splash);
        show(app + "-3-" + next.getClass().getSimpleName(), next.getWindow().getDecorView());
        return next;
    }

    @Test
    public void tradingAppStartsOnItsLoginScreenWhenLoggedOut() {
        server.settings.put("power", "1");
        assertEquals(LoginAndRegisterActivity.class, launch("trading").getClass());
    }

    @Test
    public void shopAppStartsOnItsLoginScreenWhenLoggedOut() {
        server.settings.put("power", "0");
        assertEquals(LoginPhoneActivity.class, launch("shop").getClass());
    }
}
