/*
 * Collects the integer codes, plus one String constant, that event-bus posters and receivers
 * share, so both sides compare the same number. Every member is a static final constant of
 * primitive or String type, so the compiler copies its value into each class that uses it;
 * changing a value only takes effect in code that is rebuilt against this class. The int codes are
 * not kept in numeric order and the ranges have gaps. Before adding a code, scan the whole list so
 * that a new value does not collide with an existing one.
 */
package com.app.commonlibrary.utils;

public class EventBusCode {

    /**
     * This is the only String member; all the others are int codes. Any class that reads it holds
     * its own copy of the text, like the ints.
     */
    public static final String EVENT_BUS_CODE = "event_bus_code";//EventBus常量

    /**
     * Codes in this opening block run from 1 to 4 and then 6. The value 5 is not used in this
     * class.
     */
    public static final int CODE_FOCUS_UPDATE = 1;// 关注的帖子状态变更
    public static final int CODE_HAVED_UPDATE = 2;// 持仓状态变更
    public static final int CODE_SEND_PRODUCT_VALUE = 3;
    public static final int CODE_SEND_TRANSACTION = 4;
    /**
     * REFRESH_BBS_LIST is listed here but has the value 35, so where a constant sits in the list
     * says nothing about its value.
     */
    public static final int REFRESH_OPINIONS = 6;
    public static final int REFRESH_BBS_LIST = 35;

    public static final int HOME_BBS_FILTRATE_CODE = 7;
    public static final int BBS_MYSELF_FOLLOW = 8;
    public static final int BBS_PRAISE_STATE = 9;
    public static final int BBS_FOLLOW_STATE = 16;
    public static final int BBS_COMMENT_NUM = 17;
    public static final int REFRESH_HAVED = 19;
    public static final int REFRESH_GOOD_NEWS = 20;
    public static final int REFRESH_MINUTE = 21;
    public static final int INTERCEPT_REFRESH = 22;//拦截刷新
    public static final int MAINFRAGMENT_TO_TWO = 23;
    public static final int NOTIFICATION = 24;//通知事件
    public static final int FIRST_REGISTER = 25;//首次注册成功
    /**
     * REFRESH_HAVED_TWO (56) is a different code from REFRESH_HAVED (19). A receiver that matches
     * one of them ignores events posted with the other.
     */
    public static final int REFRESH_HAVED_TWO = 56;//刷新持仓
    public static final int REFRESH_MINUTEHOUR = 57;//刷新分时
    public static final int OFFSITE_LANDING = 48;
    public static final int CODE_HAVED_PRODUCT_ALL = 49;
    public static final int LEADER_GOTO_MAIN_TWO = 41;
    public static final int SHOW_LOGIN_DIALOG = 73;//显示登录对话框
    /**
     * TOKEN_FAILURE (40) and the MAINFRAGMENT_TO_THREE code below it fall inside the 32 to 41
     * block, even though they appear between codes from other blocks.
     */
    public static final int TOKEN_FAILURE = 40;
    public static final int MAINFRAGMENT_TO_THREE = 32;
    public static final int IS_NIGHT = 34;
    public static final int PRODUCT_PRICE_TO_KLINE = 33;
    public static final int LOGIN_SUCCESS = 86;            // 登录成功
    public static final int REFRESH_HOME_MARKET = 87;
    // 发帖
    public static final int PUBLISH_TYPE = 18;
    public static final int TO_DEAL_MARKET = 36;
    public static final int TO_BBS_FREE = 37;
    public static final int REFRESH_SIGN_INTEGRAL = 39;    // 签到积分
    public static final int SHOW_VOUCHER = 38;    // 抵用券
    public static final int REFRESH_TASK_INTEGRAL = 71;    // 做任务积分
    public static final int SHOW_VOUCHER_ICON = 102;    // 显示抵用券图标

    public static final int ENTRY_ORDERS_SUCCESS = 117;
    public static final int CLOSE_APP = 134;
    public static final int LOGIN_OUT_APP = 135;
    public static final int TO_TEST_FRAGMENT = 137;
    public static final int GUA_DAN_CODE = 88;//顶部切换挂单
    public static final int KLINE_DETIAL_VISIBLE = 66;//商品K线详情可见
    public static final int KLINE_DETIAL_GONE = 67;//商品K线详情不可见
    public static final int REFRESH_KLINE = 68;//商品K线
    public static final int TO_TRANSATION_THREE = 64;//去交易三
    public static final int TO_TRANSATION_THREE_TWO = 65;//去交易
    public static final int FIRST_BUY_ODER = 69;//首页首次购买
    public static final int TO_TRANSATION_THREE_CERREN = 81;//去KLINE
    public static final int PRODUCT_PRICE_CHANGE = 82;//商品报价变换
    public static final int NEWBIE_SELF_TRIMMING_PROFIT = 83;//推送盈点拍点
    public static final int NEWBIE_SELF_TRIMMING_LOSS = 84;//推送盈点拍点
    public static final int REFRESH_HOME_PRODUCT_LIST = 80;
    public static final int TO_BUYWITH = 85;
    /**
     * 262 belongs to the 256 to 265 block together with ON_KEY_DOWN, UPDATE_BACK and the codes
     * from 263 to 265 further down.
     */
    public static final int CLOSE_LOGIN_DAILOG = 262;//关闭登录对话框
    public static final int REFRESH_VOUCHERS = 70;//刷新抵用券
    public static final int GO_HOME = 72;
    public static final int BATCH_UPDATE_SHOPPINGCART_CODE = 152;//刷新购物车
    public static final int SELECTED_PRODUCT = 153;//商品锁定
    public static final int REFRESH_THE_HOMEPAGE_CODE = 151;//刷新首页
    public static final int DELETE_INTENT_DATA = 147;
    public static final int REFRESH_CAPSULE_CHART = 148;
    public static final int REFRESH_HOME_SQUAR_FRAGMENT = 149;
    public static final int CLOSE_MALLDETAILS_AND_CART_CODE = 150;
    public static final int HIDDEN_HOME_RECHARGE_ICON = 116;//隐藏首页充值小图标

    public static final int SHOW_HOME_RECHARGE_ICON = 115;//显示首页充值小图标

    public static final int REFRESH_PRODUCT_DETAIL_ODER_LIST = 114;//刷新商品详情中的订单列表

    public static final int SHOW_HOME_REGISTER_ICON = 112;//显示首页注册小图标
    public static final int HIDDEN_VOUCHER_ICON = 113;//隐藏首页抵用券小图标

    public static final int GO_TRANSACTION_PENDINGORDER = 98;//去挂单界面
    public static final int SHOW_PLACE_ODER_DIALOG = 103;//顶部显示下单弹窗
    public static final int TO_TRANSATION_TRADE_POSITION = 99;//交易顶部
    public static final int TO_TRANSATION_TRADE_ORDER = 105;//交易顶部
    public static final int REFRESH_ALL_PENDINGORDER = 89;//刷新所有挂单

    public static final int REFRESH_PENDINGORDER_NOW = 96;//刷新持仓
    public static final int REFRESH_PENDINGORDER_HISTORY = 97;//刷新平仓
    public static final int TO_TRANSATION_TRADE_GUADAN = 100;//去交易二的挂单列表
    public static final int TO_TRADE_GUADAN = 101;
    public static final int ON_KEY_DOWN = 260;//back键
    public static final int UPDATE_BACK = 261;//更新中返回
    public static final int TO_TRANSATION_THREE_HAVE_ORDER = 133;//返回resume刷新

    /**
     * The MAINFRAGMENT_TO_* codes are 259, 23, 32, 258 and 272 for ONE through FIVE. A page number
     * therefore cannot be computed from the code, and each one has to be matched on its own.
     */
    public static final int MAINFRAGMENT_TO_ONE = 259;//返回主页刷新第一页
    public static final int MAINFRAGMENT_TO_FOUR = 258;//返回主页刷新第4页
    public static final int MAINFRAGMENT_TO_FIVE = 272;//返回主页刷新第5页

    public static final int NEW_MESSAGE_HOT = 50;//小红点

    /**
     * 274 is the largest value declared in this class.
     */
    public static final int CROSS_IS_VISIBILITY = 274;//十字线

    public static final int REFRESH_PAYMENT_AMOUNT_SUCCESSFULLY = 256; //银行卡充值支付成功，刷新总资产

    public static final int REFRESH_PAYMENT_CHANNELS = 257; //刷新充值列表中的图标颜色
    public static final int ONCEDISMISSAL_CLOSEPROFIT = 51;//一键平仓

    public static final int SHOW_GUIDE_VIEW = 52;//显示颜色箭头引导

    public static final int SHOW_DANGER_TIP = 53;//显示风险提示

    public static final int TO_MARKET = 54;//去行情

    public static final int DO_HOME_BUSINESS_DIALOG = 118;//弹出商机弹窗
    public static final int DO_HOLDING_BUSINESS_DIALOG = 120;//持仓调起商机弹窗的开关
    public static final int DO_MY_BUSINESS_DIALOG = 121;//个人中心商机弹窗
    public static final int DO_HOME_BUSINESS_DIALOG_DELAY = 119;//弹出商机弹窗延时;
    public static final int DO_BROWER_HTML_SHARE = 128;//浏览器html分享
    public static final int DO_CLOSE_BUSINESS_DIALOG = 129;//关闭act弹窗

    /**
     * 263, 264 and 265 complete the 256 to 265 run. 272, 273 and 274 make up a separate run.
     */
    public static final int CODE_NEW_COUPONS = 263;
    public static final int GOTO_RECHARGE = 264;
    public static final int CHANGE_TIME_KLINE = 265;
    public static final int REFRESH_BBS_URL = 273;
    public static final int TO_TRANSATION_THREE_WITHOUT_ACTION = 136;
    public static final int TO_FREE = 55;
    public static final int TO_USER_CENTER_FRAGMENT = 144;
    public static final int UNREAD_MESSAGE_COUNT = 145;    //未读消息
    public static final int TURN_ORDER_COMPLETE = 146;//启动后首开
}
