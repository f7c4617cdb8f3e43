/*
 * Registers the account calls on the stub server, from device reports, SMS codes, registration,
 * login and token logout to login and fund passwords and the user's data. It also serves an avatar
 * bucket over HTTP that stores PUT bodies by path and returns them on GET.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Quotes.obj;
import static stubserver.Quotes.time;

/** Devices, registration, login, passwords and the user's own data. */
public class Accounts {
    /** device id -> {imei, channel} as the app reported at start */
    public final Map<String, String[]> devices = new ConcurrentHashMap<>();
    /** uploaded files (avatars) by path "/bucket/object" */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public Accounts(StubServer s) {
        s.api("addImei", c -> {
            devices.put(String.valueOf(c.str("device")), new String[]{c.str("imei"), c.str("channel")});
            return "成功";
        });
        s.api("power", c -> s.settings.getOrDefault("power", "1"));
        s.api("phoneIsRegister", c -> String.valueOf(s.usersByPhone.containsKey(c.need("userid"))));
        s.api("sendSmsByMobile", c -> {
            String phone = c.need("mobile");
            String type = c.need("type");
            if (type.equals("1") && s.usersByPhone.containsKey(phone)) {
                throw ApiError.of("该手机号已注册");
            }
            // type 3 also sends the withdrawal code to the phone of the logged-in user's withdraw card
            if ((type.equals("3") || type.equals("4") || type.equals("5")) && !s.usersByPhone.containsKey(phone)
                    && !(type.equals("3") && c.user != null && s.module(Wallet.class).isCardPhone(c.user, phone))) {
                throw ApiError.of("用户不存在");
            }
            s.sendSms(phone);
            return "发送成功";
        });
        s.api("sendSmscodeReset", c -> {
            String phone = c.need("userid");
            if (!s.usersByPhone.containsKey(phone)) {
                throw ApiError.of("用户不存在");
            }
            s.sendSms(phone);
            return "发送成功";
        });
        // test screen: the last code sent to the phone
        s.api("getCode", c -> {
            String code = s.smsCodes.get(String.valueOf(c.raw != null ? c.raw : c.str("mobile")).trim());
            if (code == null) {
                throw ApiError.of("未发送验证码");
            }
            return code;
        });
        s.api("register", c -> {
            s.checkSms(c.need("userid"), c.str("smsCode"));
            register(s, c);
            return "注册成功";
        });
        s.api("register_test", c -> {
            register(s, c);
            return "注册成功";
        });
        s.api("login", c -> {
            User u = s.usersByPhone.get(c.need("userid"));
            if (u == null) {
                throw ApiError.of("该手机号未注册");
            }
            if (!u.password.equals(c.str("password"))) {
                throw ApiError.of("密码错误");
            }
            String token = s.login(u);
            Map<String, Object> member = obj("id", String.valueOf(u.id), "account", u.phone, "mobile", u.phone,
                    "nickname", u.nickname, "headImg", u.avatar, "createTime", time(u.createTime),
                    "lastLoginTime", time(System.currentTimeMillis()), "status", "1", "channel", c.str("channel"),
                    "appVersion", c.str("appVersion"), "money", Quotes.num(u.balance, 2), "token", token, "third_token", token);
            Map<String, Object> data = obj("flag", 1, "userId", u.id, "mobile", Long.parseLong(u.phone.replaceAll("\\D", "0")),
                    "hasFundPassword", u.fundPassword != null ? 1 : 0, "userPic", u.avatar, "token", token, "userName", u.nickname,
                    "memberChannel", c.str("channel"));
            return obj("code", 0, "desc", "登录成功", "token", token, "memberVo", member, "data", data);
        });
        s.api("logout", c -> {
            if (c.user != null) {
                s.usersByToken.values().remove(c.user);
            }
            return null;
        });
        s.api("forgotPwd", c -> {
            User u = s.usersByPhone.get(c.need("userid"));
            if (u == null) {
                throw ApiError.of("用户不存在");
            }
            s.checkSms(u.phone, c.str("smsCode"));
            u.password = c.need("password");
            return "修改成功";
        });
        s.api("updateFund", c -> {
            User u = c.user();
            s.checkSms(u.phone, c.str("smsCode"));
            u.fundPassword = c.need("fundPassword");
            return "设置成功";
        });
        s.api("resetFundPwd", c -> {
            User u = c.user();
            s.checkSms(u.phone, c.str("smsCode"));
            u.fundPassword = c.need("password");
            return "修改成功";
        });
        s.api("userInfo", c -> {
            User u = c.user();
            ArrayList<Object> coupons = new ArrayList<>();
            for (Coupons.Coupon x : s.module(Coupons.class).of(u)) {
                if (!x.mall && x.status() == 0) {
                    coupons.add(obj("id", x.id, "amount", x.amount, "productId", x.productId, "productName", x.productName,
                            "noviceVoucher", x.novice));
                }
            }
            return obj("ballance", u.balance, "coupons", coupons);
        });
        s.api("updateUserInfo", c -> {
            User u = c.user();
            u.nickname = c.need("nickname");
            if (c.str("headimg") != null) {
                u.avatar = c.str("headimg");
            }
            return null;
        });
        // The OSS cloud can't be reached from here: these keys only pass the app's check, and the
        // bucket is served below.
        s.api("getStsToken", c -> {
            c.user();
            return obj("accessKeyId", "stub-key-id", "accessKeySecret", "stub-key-secret",
                    "securityToken", "stub-sts-token", "bucketName", s.settings.getOrDefault("oss.bucket", "avatars"));
        });
        // the bucket, addressed path-style (/bucket/object) as the OSS SDK does for an IP endpoint:
        // PUT stores an object (the signature is not checked), GET serves it
        s.http().createContext("/" + s.settings.getOrDefault("oss.bucket", "avatars") + "/", ex -> {
            String key = ex.getRequestURI().getPath();
            if ("PUT".equals(ex.getRequestMethod())) {
                objects.put(key, ex.getRequestBody().readAllBytes());
                // Real OSS gives the MD5 of the uploaded content as the ETag of a simple upload;
                // here it is the key's hash code in hex, so it does not change with the content.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
                Content.send(ex, 200, "text/plain", new byte[0]);
            } else {
                byte[] b = objects.get(key);
                Content.send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
            }
        });
    }

    private static void register(StubServer s, Call c) throws ApiError {
        String phone = c.need("userid");
        User u = new User(s.nextId(), phone, c.need("password"));
        if (s.usersByPhone.putIfAbsent(phone, u) != null) {
            throw ApiError.of("该手机号已注册");
        }
        if (c.str("username") != null && !c.str("username").isEmpty()) {
            u.nickname = c.str("username");
        }
        s.module(Coupons.class).grantNovice(u);
    }
}
