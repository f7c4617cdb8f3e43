/*
 * Starts Service_CheckUpdate to run a version check. needTips tells it whether to show an "already
 * latest version" toast when no newer build is found.
 */
package com.evdavan.tj.util.update.other;

import android.content.Context;
import android.content.Intent;

import com.evdavan.tj.util.update.service.Service_CheckUpdate;

public class UpdateEngine {

    public static void init(Context context, boolean needTips) {
        Intent i = new Intent(context, Service_CheckUpdate.class);
        i.putExtra("needTips", needTips);
        i.putExtra("message_in", "Activity传给serive的参数");
        context.startService(i);
    }

}
