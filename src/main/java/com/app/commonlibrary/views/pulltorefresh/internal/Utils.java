package com.app.commonlibrary.views.pulltorefresh.internal;

/**
 * Simple class which contains the similar code which is required for
 * compatibility reasons.
 *
 */
public class Utils {

    /**
     * Package-private, so it is visible only to classes in this package.
     */
    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
    }

}
