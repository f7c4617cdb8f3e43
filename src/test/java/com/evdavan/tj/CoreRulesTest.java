/*
 * Checks the rules that the app's requests and trade screens depend on, each with plain calls and
 * no server running. DES3 cipher text from the app must decrypt on StubServer and the reverse, the
 * quote-socket bind JSON must carry a sign, number and time formatting must follow fixed rules,
 * and market open flags come from the static quote lists in HLContants. This class does not extend
 * AppTest, so none of its static-state resets run here.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.SocketRequestUtils;
import com.evdavan.tj.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

/** The rules the requests and the trade screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void des3RoundTripsWithTheSharedKey() {
        // The plain text mixes Chinese characters with '+', '/' and '=', so any encoding slip in
        // the cipher text breaks the round trip.
        String json = "{\"userid\":\"13800000000\",\"password\":\"密码 1+/=\"}";
        String body = DES3Utils.encryptMode(json);
        assertNotEquals(json, body);
        assertEquals(json, DES3Utils.decryptMode(body));
        assertEquals(json, StubServer.decrypt(body));
        String query = DES3Utils.encryptModeGet(json);
        // The GET form must be URL-safe, using only letters, digits, '_' and '-'.
        // StubServer.decrypt still reads it the same as the body form.
        assertTrue(query, query.matches("[A-Za-z0-9_-]+"));
        assertEquals(json, StubServer.decrypt(query));
        assertEquals(json, DES3Utils.decryptMode(StubServer.encrypt(json)));
        // Input that does not decrypt gives "" rather than throwing.
        assertEquals("", DES3Utils.decryptMode("not a cipher text"));
    }

    // the quote socket's bind request carries its sign, not the secret that makes it
    @Test
    public void theSocketBindIsSignedWithoutItsSecret() {
        String json = SocketRequestUtils.buildeSocketPriceJson(RuntimeEnvironment.getApplication());
        JSONObject bind = JSON.parseObject(json);
        // The sign must be exactly 32 lowercase hex characters, and the member must sit under
        // "params".
        assertTrue(json, bind.getString("sign").matches("[0-9a-f]{32}") && bind.getJSONObject("params").containsKey("member"));
        assertFalse(json, json.contains("appSecret") || json.contains("YOUR_APP_SECRET"));
    }

    @Test
    public void numbersRoundHalfUpAndBadTextIsZero() {
        // 2.345 becomes "2.35", so halves round up. 1.50 becomes "1.5" because trailing zeros are
        // dropped, while doubleFormat2Fix keeps both places.
        assertEquals("2.35", NumberUtils.doubleFormat2(2.345));
        assertEquals("1.5", NumberUtils.doubleFormat2(1.50));
        assertEquals("1.50", NumberUtils.doubleFormat2Fix(1.5));
        assertEquals("6", NumberUtils.doubleFormat1(6.0));
        assertEquals("0.1", NumberUtils.doubleFormat1(0.05));
        // Text that does not parse, or null, comes back as 0 instead of throwing.
        assertEquals(0, NumberUtils.string2Double("12a"), 0);
        assertEquals(0, NumberUtils.string2Float(null), 0);
        assertEquals(236.5f, NumberUtils.string2Float("236.5"), 0);
    }

    @Test
    public void timesShowRelativeToNow() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        TimeUtils.getFormatDate(f.format(now - 5_000), view, false);
        assertEquals("刚刚", view.getText().toString());
        // Adding one second past five minutes keeps the elapsed time at five whole minutes or
        // more.
        TimeUtils.getFormatDate(f.format(now - 5 * 60_000 - 1_000), view, false);
        assertEquals("5分钟前", view.getText().toString());
        TimeUtils.getFormatDate("2020-01-02 03:04:05", view, false);
        assertEquals("2020-01-02", view.getText().toString());
        TimeUtils.getFormatDate("2020-01-02 03:04:05", view, true);
        assertEquals("2020-01-02 03:04", view.getText().toString());
        // Text that is not a date is shown unchanged.
        TimeUtils.getFormatDate("yesterday", view, false);
        assertEquals("yesterday", view.getText().toString());
    }

    private static HomeMarketBean quote(String contract, int flag) {
        HomeMarketBean bean = new HomeMarketBean();
        bean.contract = contract;
        bean.flag = flag;
        return bean;
    }

    @Test
    public void aMarketCountsAsOpenOnlyWhenItsLatestQuoteSaysSo() {
        // No base-class reset runs here, so the test sets the static lists itself and clears them
        // at the end for later tests.
        HLContants.PRODUCT_PRICE = null;
        assertEquals(0, HLContants.getProductFlag("XPT"));
        HLContants.PRODUCT_PRICE = Arrays.asList(quote("NID", 0), quote("XPT", 1));
        HLContants.OLD_PRODUCT_PRICE = Arrays.asList(quote("XPT", 0));
        // XPT is 1 in the latest list and 0 in the old one, and each getter reads only its own
        // list. NID with flag 0 and the absent CAD both give 0.
        assertEquals(1, HLContants.getProductFlag("XPT"));
        assertEquals(0, HLContants.getOldProductFlag("XPT"));
        assertEquals(0, HLContants.getProductFlag("NID"));
        assertEquals(0, HLContants.getProductFlag("CAD"));
        HLContants.PRODUCT_PRICE = null;
        HLContants.OLD_PRODUCT_PRICE = null;
    }
}
