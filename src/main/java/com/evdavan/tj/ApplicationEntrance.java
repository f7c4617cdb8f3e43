package com.evdavan.tj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.anupcowkur.reservoir.Reservoir;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.Utils;
import com.evdavan.shop.activity.ShopMainActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.receiver.JPushManager;
import com.evdavan.tj.util.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the libraries and the stored session at start, and keeps every live activity so that
 * exit() and exitAll() can close them.
 */
public class ApplicationEntrance extends Application {

    /**
     * Size of the Reservoir disk cache (banners, coupon list) in bytes.
     */
    private static final long RESERVOIR_SIZE = 2 * 1024 * 1024;

    private static ApplicationEntrance sInstance;

    /**
     * Activities in the order they were created; an activity leaves the list when it is destroyed.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ApplicationEntrance getInstance() {
        return sInstance;
    }

    public static Context getApp() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        Toaster.init(this, android.R.layout.simple_list_item_1, android.R.id.text1);
        try {
            Reservoir.init(this, RESERVOIR_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Splash reads the account id before any screen calls initApp, so the session is loaded
        // here, after Reservoir (which holds the coupon list) is open.
        AppConstants.initApp(this);
        JPushManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * Called once the user has accepted the privacy terms. Crash reporting is not part of this
     * build, so there is nothing to start.
     */
    public void initBugly() {
    }

    /**
     * Finishes every activity except the main screens (MainActivity, ShopMainActivity), which stay
     * to show the login tip or switch tab. Finishing them would end the process in their onDestroy.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!(activity instanceof MainActivity) && !(activity instanceof ShopMainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity, main screens included, to leave the app.
     */
    public void exitAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
