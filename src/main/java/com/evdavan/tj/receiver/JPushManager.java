/*
 * Sets up JPush and binds the device to a per-account alias. init must run first: it stores the
 * application context in the static mContext, initializes the SDK and registers a notification
 * builder. registerJPushAlias then builds the alias and posts a message to the instance's Handler,
 * whose handleMessage calls setAliasAndTags. The result arrives in mAliasCallback, which on the
 * timeout code re-posts the same message a minute later if the network is up. get() creates a new
 * instance on each call, so each instance keeps its own alias and handler.
 */
package com.evdavan.tj.receiver;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.BuildConfig;
import com.evdavan.tj.R;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NetWorkUtils;

import java.util.Set;

/**
 * 极光推送设置别名类
 */
public class JPushManager {

    /**
     * Static and set only by init; handleMessage reads it for the registration ID, so init must
     * come before any alias registration.
     */
    public static Context mContext;
    private String mAlias = "";

    private static final String TAG = "JPushManager";

    public static JPushManager get() {
        return new JPushManager();
    }

    public JPushManager() {

    }


    public static void init(Context context) {
        mContext = context;
        JPushInterface.setDebugMode(false); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context); // 初始化 JPush
        BasicPushNotificationBuilder builder = new
                BasicPushNotificationBuilder(context);
        // Notifications built with this builder use the app logo, are removed when tapped, and
        // vibrate by default.
        builder.statusBarDrawable = R.mipmap.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults =
                Notification.DEFAULT_VIBRATE;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this instance; the message's what value is never inspected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!TextUtils.isEmpty(mAlias)) {
                Log.e(TAG, "handleMessage: " + mAlias);
                Log.e(TAG, "handleMessage: " + JPushInterface.getRegistrationID(mContext));
                int time = (int) System.currentTimeMillis();
                JPushInterface.setAliasAndTags(ApplicationEntrance.getInstance(), mAlias, null, mAliasCallback);
            }
        }
    };

    public void registerJPushAlias() {
        if ("release".equalsIgnoreCase(BuildConfig.BUILD_TYPE)) {
            // With accountId 42 this gives 0_42 in release builds and 0_test_42 otherwise.
            mAlias = "0" + "_" + AppConstants.User.accountId;
        } else {
            mAlias = "0" + "_" + "test" + "_" + AppConstants.User.accountId;
        }
        // The alias is built before this check, but nothing is posted when accountId is empty.
        if (AppConstants.User.accountId.length() == 0) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(2));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetWorkUtils.isNetworkEnable(ApplicationEntrance.getInstance())) {
                        // Retries by re-posting the same message after 60,000 ms; with no network
                        // the retry is dropped and only logged.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }

        }

    };


}
