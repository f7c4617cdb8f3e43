/*
 * Asks the server whether a newer app build exists. checkUpdate sends the installed version code
 * and market channel, encrypted, to the check API. A higher returned v_code opens
 * Activity_Auto_Update with the UpdateEntity; otherwise an "already latest" toast shows only when
 * needTips is true.
 */
package com.evdavan.tj.util.update.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.update.activity.Activity_Auto_Update;
import com.evdavan.tj.util.update.entity.UpdateEntity;
import com.evdavan.tj.util.update.other.UpdateConfig;

public class Service_CheckUpdate extends IntentService {
    private static final String TAG = Service_CheckUpdate.class.getSimpleName();
    private String currentVersionName = "";
    Context context = this;

    public Service_CheckUpdate() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getStringExtra("message_in");//从Activity中获取传进来的参数
        final boolean needTips = intent.getBooleanExtra("needTips", false);
        // onHandleIntent runs on the service's worker thread, so the request and any toast are
        // handed to the main looper and the method returns at once.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                checkUpdate(needTips);
            }
        });
    }

    private void checkUpdate(final boolean needTips) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("versionNo", AndroidUtil.getAppVersionCode(this));
        requestObject.put("channelNumber", AndroidUtil.getMarketId(this));
        HttpManager.getInstance().provideApiService().check(DES3Utils.encryptMode(requestObject.toString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<UpdateEntity>() {
            @Override
            public void onSucc(UpdateEntity data) {
                if (data != null) {
                    LogUtil.e("checkVersion success url" + data.url);
                    LogUtil.e("checkVersion success code" + data.v_code);
                    // Only a strictly greater server code counts as newer: server 12 with
                    // installed 12 takes the toast branch, while server 13 launches the update
                    // screen.
                    if (Integer.valueOf(data.v_code) <= AndroidUtil.getAppVersionCode(context)) {
                        if (needTips == true) {
                            Toaster.toast("已是最新版本");
                        }
                    } else {
                        Intent intent = new Intent();
                        // The new-task flag is needed because the activity is started from a
                        // service context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putInt("command", UpdateConfig.DIALOG_UPDATE);
                        // The update screen gets command DIALOG_UPDATE and the entity stored under
                        // the UpdateEntity class name as its key.
                        bundle.putSerializable(UpdateEntity.class.getName(), data);
                        intent.putExtras(bundle);
                        intent.setClass(context, Activity_Auto_Update.class);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtil.e("checkVersion needTips is " + needTips);
                // An error counts as "already latest" only when the code is 500, 3 or 2 and the
                // message is exactly "暂无数据" (no data); any other error is only logged.
                if (needTips == true && (errorCode == 500 || errorCode == 3 || errorCode == 2) && msg.equals("暂无数据")) {
                    Toaster.toast("已是最新版本");
                }
            }
        });
    }


}
