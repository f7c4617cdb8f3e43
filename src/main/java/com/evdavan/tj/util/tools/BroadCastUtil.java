/*
 * Sends and subscribes to in-process broadcasts through LocalBroadcastManager, so the intents
 * never leave this app. Each event has a send method that broadcasts a bare Intent carrying only
 * its action string, and a register method that subscribes a receiver to that single action. Both
 * kinds of method go through sentLocalBroadCast and registerReceiver. A receiver registered here
 * stays registered until it is passed to unregisterReceiver.
 */
package com.evdavan.tj.util.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadCastUtil {
    /**
     * Receivers are matched by exact action equality, so a sender and its receiver must use the
     * same constant; the intents carry no extras or other data.
     */
    private static final String ACTION_CLEAR_LINE = "com.hailang.nobalmetal.clearline";
    private static final String ACTION_ADD_MONGOLIAlAYER_ON_BUY_WITH_JUAN = "com.hailang.nobalmetal.buywithjuan";
    private static final String ACTION_RECHARGE_SUCCESS = "com.hailang.nobalmetal.change_tab";
    private static final String ACTION_REFRESH_TRADE_ACTIVITY = "com.hailang.nobalmetal.refresh_trade";
    private static final String ACTION_REFRESH_FRIENDSCOUNT = "com.hailang.nobalmetal.bbs_refresh_friendcount";


    public static void sendClearLineBroadCastReceiver(Context context) {
        sentLocalBroadCast(context, ACTION_CLEAR_LINE);
    }

    public static void registClearLineBroadCastReceiver(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, ACTION_CLEAR_LINE);
    }

    public static void sendBuyWithJuanMongoliaLayer(Context context) {
        sentLocalBroadCast(context, ACTION_ADD_MONGOLIAlAYER_ON_BUY_WITH_JUAN);
    }

    public static void registBuyWithJuanMongoliaLayer(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, ACTION_ADD_MONGOLIAlAYER_ON_BUY_WITH_JUAN);
    }

    public static void sendRechargeSuccess(Context context) {
        sentLocalBroadCast(context, ACTION_RECHARGE_SUCCESS);
    }

    public static void registRechargeSuccess(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, ACTION_RECHARGE_SUCCESS);
    }

    public static void sendRefreshTradeActivity(Context context) {
        sentLocalBroadCast(context, ACTION_REFRESH_TRADE_ACTIVITY);
    }

    public static void registRefreshTradeActivity(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, ACTION_REFRESH_TRADE_ACTIVITY);
    }
    public static void sendRefreshFriendsCount(Context context) {
        sentLocalBroadCast(context, ACTION_REFRESH_FRIENDSCOUNT);
    }

    public static void registRefreshFriendsCount(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, ACTION_REFRESH_FRIENDSCOUNT);
    }

    /**
     * Queues the Intent for every local receiver whose filter matches its action; sendBroadcast
     * returns before those receivers run, and they are then called on the main thread.
     */
    public static void sentLocalBroadCast(Context context, String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Adds every given action to one filter, so the receiver is called for any of them; if no
     * actions are passed, the filter matches nothing.
     */
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Removes the receiver from every filter it was registered with, whichever actions those
     * filters held.
     */
    public static void unregisterReceiver(Context context,  BroadcastReceiver broadcastReceiver){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
