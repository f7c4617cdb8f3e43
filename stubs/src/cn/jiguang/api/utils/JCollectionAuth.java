// Stand-in for JCore (JPush's base SDK, not served here): whether the user allowed the SDK to
// collect data. The choice is only kept, as nothing collects here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean sAuth;

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }
}
