/*
 * Streams a URL into a fixed file in the app's external Downloads directory and reports progress,
 * success or failure to the caller's Handler. A class-wide flag allows one download at a time. The
 * byte counts are kept in UpdateConfig.MB and KB.
 */
package com.evdavan.tj.util.update.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evdavan.tj.R;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.update.other.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到 外部files/Download/<app_name_address>.apk。
 * handler收到：1 进度（arg1 百分比，UpdateConfig.MB 总字节、KB 已下载字节），2 下载完成，-1 失败（data "error"）
 */
public class UpdateUtil {

    /**
     * 正在下载时再次调用直接返回（如一秒后的重试），同一文件不会被两个线程同时写
     */
    private static volatile boolean isLoading = false;

    public static void loadFile(Context context, String url, Handler handler) {
        // The check and the set happen under the class lock so that two callers cannot both pass.
        // A rejected call returns without sending any message.
        synchronized (UpdateUtil.class) {
            if (isLoading) {
                return;
            }
            isLoading = true;
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                context.getResources().getString(R.string.app_name_address) + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // This is -1 when the server gives no length, and progress then stays 0 throughout.
            UpdateConfig.MB = connection.getContentLength();
            UpdateConfig.KB = 0;
            // Starting at -1 makes the first chunk send a message even at 0%.
            int lastProgress = -1;
            try (InputStream is = connection.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    UpdateConfig.KB += len;
                    // Gives the whole percent, e.g. 500,000 of 2,000,000 bytes gives 25.
                    int progress = UpdateConfig.MB > 0 ? (int) (UpdateConfig.KB * 100 / UpdateConfig.MB) : 0;
                    // A message is sent only when the percent changes, so at most about 101
                    // progress messages go out.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Message msg = handler.obtainMessage(1);
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                }
            }
            // This is sent after try-with-resources has closed the file, so the file is complete
            // when the handler installs it.
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            LogUtil.e("loadFile error " + e.getMessage());
            Message msg = handler.obtainMessage(-1);
            Bundle data = new Bundle();
            data.putString("error", "下载失败，请稍后重试");
            msg.setData(data);
            handler.sendMessage(msg);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // The flag is cleared in finally so that a failed download allows a later retry.
            isLoading = false;
        }
    }
}
