package com.app.commonlibrary.utils;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events as Bundles that carry their code under {@link EventBusCode#EVENT_BUS_CODE}, the
 * shape the subscribers' onEventMainThread(Object) unpacks.
 */
public class EventBusUtil {

    public static void postEvent(int code) {
        postEvent(code, new Bundle());
    }

    public static void postEvent(int code, Bundle bundle) {
        bundle.putInt(EventBusCode.EVENT_BUS_CODE, code);
        EventBus.getDefault().post(bundle);
    }

    public static void postSticklyEvent(int code) {
        postSticklyEvent(code, new Bundle());
    }

    public static void postSticklyEvent(int code, Bundle bundle) {
        bundle.putInt(EventBusCode.EVENT_BUS_CODE, code);
        EventBus.getDefault().postSticky(bundle);
    }
}
