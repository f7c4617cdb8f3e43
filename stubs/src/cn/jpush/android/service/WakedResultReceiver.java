// Stand-in for JPush (push service, not served here; no push server is reached): told when the push client woke
// the app. Nothing wakes it here, so onReceive does nothing; onWake is there to be overridden.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onWake(Context context, int wakedType) {
    }
}
