package com.evdavan.tj.receiver;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 收到 JPush 唤起目标应用的反馈后，会回调这个Receiver。
 * 这个 Receiver 需要在 AndroidManifest.xml 里声明
 */
public class MyWakedResultReceiver extends WakedResultReceiver {

    /**
     * @param context
     * @param wakedType 唤起方式。
     */
    @Override
    public void onWake(Context context, int wakedType) {
        // Only defers to the base class; wakedType is not used here.
        super.onWake(context, wakedType);
    }
}
