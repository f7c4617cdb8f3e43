package com.evdavan.tj.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.commonlibrary.utils.EventBusCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities. Each one is subscribed to EventBus from onCreate to onDestroy and
 * receives the posted codes through onEventMainThread(int, Bundle).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void startIntent(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Unpacks the Bundles posted by EventBusUtil; any other event object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object) {
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            onEventMainThread(bundle.getInt(EventBusCode.EVENT_BUS_CODE), bundle);
        }
    }

    /**
     * Override to handle event codes; the base does nothing.
     */
    public void onEventMainThread(int eventCode, Bundle bundle) {

    }

    /**
     * Code-only variant that subclasses forward to; the base does nothing.
     */
    public void onEventMainThread(int eventCode) {

    }
}
