package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One request: the method name, its decoded parameters and the user its token names. */
public class Call {
    public final String name;
    public final JsonObject params;
    /** the raw "data" value when it is not a JSON object (e.g. a bare account id), else null */
    public final String raw;
    public final User user;
    public final String deviceId;
    public final String channel;

    Call(String name, JsonObject params, String raw, User user, String deviceId, String channel) {
        this.name = name;
        this.params = params;
        this.raw = raw;
        this.user = user;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    /** The logged-in user, or code 5 (invalid token) as the app expects. */
    public User user() throws ApiError {
        if (user == null) {
            throw new ApiError(5, "登录已失效，请重新登录");
        }
        return user;
    }

    public String str(String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String need(String key) throws ApiError {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            throw ApiError.of("缺少参数 " + key);
        }
        return v;
    }

    public int integer(String key, int def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double number(String key, double def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
