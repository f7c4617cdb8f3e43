/*
 * Downloads the update package on the IntentService worker thread and starts the system installer
 * once the download succeeds. UpdateUtil.loadFile blocks while writing and posts results to a
 * main-thread Handler. Only success (2) and failure (-1) are handled, and both clear
 * Activity_Auto_Update.isBackLoading.
 */
package com.evdavan.tj.util.update.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.util.update.activity.Activity_Auto_Update;
import com.evdavan.tj.util.update.other.UpdateConfig;
import com.evdavan.tj.util.update.util.UpdateUtil;

import java.io.File;

/**
 * 后台下载安装包（UpdateConfig.apk），完成后启动安装
 */
public class Service_Update extends IntentService {

    public Service_Update() {
        super("Service_Update");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // The handler is bound to the main looper, so install and the toast run on the UI thread;
        // progress messages (1) match no case.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        Activity_Auto_Update.isBackLoading = false;
                        install(context);
                        break;
                    case -1:
                        Activity_Auto_Update.isBackLoading = false;
                        Toaster.toast(msg.getData().getString("error"));
                        break;
                }
            }
        };
        UpdateUtil.loadFile(context, UpdateConfig.apk, handler);
    }

    private static void install(Context context) {
        // This uses the same directory and name as UpdateUtil.loadFile, and changing one without
        // the other would install a missing or stale file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                context.getResources().getString(R.string.app_name_address) + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Before Android N a plain file uri is accepted; from N on, passing one to another app
        // throws, so a FileProvider uri with a read grant is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            // The authority must match a FileProvider declared in the manifest.
            Uri apkUri = FileProvider.getUriForFile(context, "com.evdavan.tj.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // This is posted only after the installer activity has been started.
        EventBusUtil.postEvent(EventBusCode.CLOSE_APP);
    }
}
