/*
 * Calls the app's HTTP layer directly against the test server, without any screen. `call` runs
 * each request through the app's scheduler helper and a `CommonResponse` subscriber whose
 * callbacks fill a `Result`, then waits until one of them has fired. Logins are sent as
 * DES3-encrypted JSON, and `initUser` must receive the login's member data before calls that need
 * a session. The tests cover a success round trip, the code and message of an error envelope, and
 * the forced logout when the server no longer knows the token. That logout is observed through an
 * EventBus subscription on the test itself.
 */
package com.evdavan.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.app.commonlibrary.utils.EventBusCode;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.LoginEntity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import io.reactivex.Flowable;

/** The network layer against the replacement server: HttpManager, the envelope, the session codes. */
public class NetworkTest extends AppTest {

    /** What a subscriber got: the value, or the error code and message. */
    private static class Result<T> {
        /**
         * Set by `onSucc`; `code` and `msg` are set by `onError`. Because `code` is an `Integer`,
         * null means no error arrived.
         */
        T value;
        Integer code;
        String msg;
    }

    private static <T> Result<T> call(Flowable<T> request) {
        Result<T> r = new Result<>();
        request.compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<T>() {
            @Override
            public void onSucc(T t) {
                r.value = t;
            }

            @Override
            public void onError(int code, String msg) {
                r.code = code;
                r.msg = msg;
            }
        });
        // Waits until either callback has filled its field.
        await("the reply", () -> r.value != null || r.msg != null);
        return r;
    }

    private static Flowable<LoginEntity> login(String phone, String password) {
        // The phone and password are pasted into the JSON unescaped, so they must not contain
        // quotes.
        return HttpManager.getInstance().provideApiService().login(DES3Utils.encryptMode(
                "{\"userid\":\"" + phone + "\",\"password\":\"" + password + "\"}"));
    }

    @Test
    public void loginRoundTripOpensASession() {
        account("13800000011", "abc123", 250.5);
        LoginEntity login = call(login("13800000011", "abc123")).value;
        assertNotNull(login.token);
        // Stores the member data so the next request carries this session; `userInfo` is answered
        // per session.
        AppConstants.User.initUser(login.memberVo);
        HLUserInfoEntity info = call(HttpManager.getInstance().provideApiService().userInfo()).value;
        assertEquals(250.5, info.getBallance(), 0.001);
    }

    @Test
    public void anErrorReplyReachesOnErrorWithTheServersMessage() {
        account("13800000012", "abc123", 0);
        Result<LoginEntity> r = call(login("13800000012", "wrong1"));
        assertNull(r.value);
        // The server's own message and code reach `onError` unchanged.
        assertEquals("密码错误", r.msg);
        assertEquals(Integer.valueOf(1), r.code);
    }

    /**
     * The code of the last event `onEvent` received; it stays 0 until an event arrives.
     */
    private int event;

    @Subscribe
    public void onEvent(Object o) {
        event = ((Bundle) o).getInt(EventBusCode.EVENT_BUS_CODE);
    }

    @Test
    public void anInvalidTokenLogsTheUserOutAndPostsTheForcedLogoutEvent() {
        account("13800000013", "abc123", 0);
        AppConstants.User.initUser(call(login("13800000013", "abc123")).value.memberVo);
        // Forgetting every token makes the server reject the one the app still holds.
        server.usersByToken.clear();
        // Registering after the login means only events from the failing call are seen.
        EventBus.getDefault().register(this);
        try {
            Result<HLUserInfoEntity> r = call(HttpManager.getInstance().provideApiService().userInfo());
            assertEquals("登录已失效，请重新登录", r.msg);
            assertEquals(48, event);
            assertFalse(AndroidUtil.isLogin());
        } finally {
            // Unregistering in `finally` keeps a failed assertion from leaving this test
            // subscribed for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
