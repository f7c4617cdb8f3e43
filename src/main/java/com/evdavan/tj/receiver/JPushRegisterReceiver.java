/*
 * Receives JPush events and turns a tapped notification into in-app navigation. When a
 * notification is opened, it first starts MainActivity if that activity is not in the foreground,
 * then reads extMessage from the notification extras, itself a JSON string. A status field selects
 * an EventBus event. If that parse fails, the same payload is read for a url that opens
 * WebActivity, and any further failure falls back to the home event.
 */
package com.evdavan.tj.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.arrangement.ui.activity.WebActivity;
import com.evdavan.tj.arrangement.ui.fragment.MainFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送注册接收器
 */
public class JPushRegisterReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }

    /**
     * 收到通知时回调
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

    }

    /**
     * 点击通知时回调
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK, since there
        // is no existing activity task to join.
        if (!MainFragment.isForeground(context, "MainActivity")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("isClose", "no");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        Log.e("=====", "onNotifyMessageOpened: " + message.toString());

        try {
            //json中的message是一个json
            String content = new JSONObject(message.notificationExtras).getString("extMessage");

            Log.e("=====", "onNotifyMessageOpened: " + content);
            JSONObject jsonObject = new JSONObject(content);
            // For extras whose extMessage is the string {"status":"HOME"}, this yields HOME and
            // posts MAINFRAGMENT_TO_ONE; statuses other than the three listed post nothing.
            String status = jsonObject.getString("status");
            Log.e("=====", "onNotifyMessageOpened: " + status);

            //RECHARGE 余额不足    NewCoupons 优惠券  HOME  首页
            switch (status) {

                case "NewCoupons":
                    EventBusUtil.postEvent(EventBusCode.CODE_NEW_COUPONS);
                    break;
                case "HOME":
                    EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                    break;
                case "RECHARGE":
                    EventBusUtil.postEvent(EventBusCode.GOTO_RECHARGE);
                    break;
            }

        } catch (JSONException e) {

            // Reached when extMessage is missing, is not JSON, or has no status field, so a
            // payload carrying only a url lands here. A non-empty url opens WebActivity, and an
            // empty one goes to the home event.
            try {
                //json中的message是一个json
                String content = new JSONObject(message.notificationExtras).getString("extMessage");
                //解析另一种json
                JSONObject jsonObject=new JSONObject(content);
                String url=jsonObject.getString("url");
                if (url.equals("")){
                    EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                }else{
                    WebActivity.loadWeb(context,jsonObject.getString("url"),null);
                }

            } catch (JSONException e2) {
                // Neither payload shape parsed, so the tap falls back to the home event.
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                Log.e("====7", "onNotifyMessageOpened: " + e.toString());
            }
            Log.e("====6", "onNotifyMessageOpened: " + e.toString());

        }


    }
}
