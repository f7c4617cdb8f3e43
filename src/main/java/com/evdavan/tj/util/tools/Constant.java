package com.evdavan.tj.util.tools;

/**
 * Web page addresses the server hands out at start-up (getAbout, getSquare); each keeps its
 * default until then.
 */
public class Constant {
    // 关于我们
    public static String ABOUT_ME = "";
    // 活动
    public static String ACTIVITY = "";
    // 帮助中心
    public static String HELP_CENTER = "";
    // 官网
    public static String OFFICIAL_WEBSITE = "";
    // 社区
    public static String BBS_URL = "";
}
