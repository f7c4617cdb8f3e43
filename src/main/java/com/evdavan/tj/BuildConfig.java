package com.evdavan.tj;

/**
 * Written by hand because the Maven build does not generate it. The values are those of a release
 * build: CommonResponse passes every failed request to onError(code, msg), and JPushManager sets
 * the release alias "0_" + account id.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
