package com.evdavan.tj.zmbb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's own links (tj://… and 51tj://…), which open app pages instead of being loaded as web
 * pages; DispatchController works out the page.
 */
public class WmbbUtil {

    private static final String[] SCHEMES = {"tj://", "51tj://"};

    public static boolean isWmbbScheme(String url) {
        if (url == null) {
            return false;
        }
        for (String scheme : SCHEMES) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the in-app browser; bundle holds its extras (url, nav, display, jumpuri).
     */
    public static void toNextPage(Context context, Bundle bundle) {
        toNextPage(context, BrowserActivity.class, bundle);
    }

    /**
     * Opens the activity with bundle as its extras.
     */
    public static void toNextPage(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
