// Stand-in for JPush (push service, not served here; no push server is reached): the static calls of the
// push client. Nothing registers with a server, so the registration id stays "" and alias
// requests succeed at once; the stopped/resumed state is only kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static boolean sPushStopped;
    private static BasicPushNotificationBuilder sNotificationBuilder;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) Log.d(TAG, "init: no push service here");
    }

    /** Keeps the builder for notifications of the given builder id. */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        sNotificationBuilder = builder;
    }

    /** "" until registered, and nothing registers here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Reports success (code 0) for the alias and tags at once. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }

    public static boolean isPushStopped(Context context) {
        return sPushStopped;
    }

    public static void stopPush(Context context) {
        sPushStopped = true;
    }

    public static void resumePush(Context context) {
        sPushStopped = false;
    }
}
