/*
 * Runs an app-update flow inside a dialog-only activity. onCreate reads an UpdateEntity and a
 * command from the intent extras and shows either the update prompt (100) or the download-progress
 * dialog (102). Accepting the prompt starts UpdateUtil.loadFile on a background thread plus a
 * second call one second later on a Timer. The loader reports back through updateHandler: code 1
 * updates progress, 2 launches the APK installer, 100 re-shows a forced prompt, and -1 shows an
 * error. Download state is shared through static UpdateConfig fields rather than through this
 * activity.
 */
package com.evdavan.tj.util.update.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ToastUtils;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.update.dialog.CustomAlertDialog;
import com.evdavan.tj.util.update.dialog.CustomDialog;
import com.evdavan.tj.util.update.entity.UpdateEntity;
import com.evdavan.tj.util.update.other.UpdateConfig;
import com.evdavan.tj.util.update.service.Service_Update;
import com.evdavan.tj.util.update.util.UpdateUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 弹出更新提示框或下载进度框，下载安装包后启动安装
 */
public class Activity_Auto_Update extends Activity implements EasyPermissions.PermissionCallbacks {


    /**
     * Passed to onCreateDialog, where this id builds nothing and falls through to the superclass
     * result.
     */
    final int DIALOG_EXIT = 1000;
    private static final int RC_PHONE_AND_STORAGE = 126;
    private SeekBar progressBar;
    private TextView cover;
    private TextView downloading_kb;
    /**
     * 下载进度dialog
     */
    private Dialog mDownLoadingDialog;
    /**
     * 更新提示dialog
     */
    private Dialog mUpdateDialog;
    private ProgressBar pb;
    /**
     * Read from the intent extras in onCreate; url feeds every loadFile call and is_force (1 means
     * forced) decides cancel and back-key behaviour.
     */
    private UpdateEntity entity;

    /**
     * Highest progress percentage seen so far, so the bar never moves backward when the two
     * concurrent loads report different values.
     */
    private int tempProgress = 0;
    @SuppressLint("HandlerLeak")

    private final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main thread, so this checks the UI thread's interrupt flag
            // before touching views.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        // progressBar comes from the prompt dialog (id 100); if that dialog was
                        // never created, this return also skips updating downloading_kb below.
                        if (progressBar == null)
                            return;
                        // Example: after 45 arrives, a later 40 leaves tempProgress at 45.
                        if (msg.arg1 > tempProgress) {
                            tempProgress = msg.arg1;
                        }
                        progressBar.setProgress(tempProgress);
                        // Text is black below 50% and white from 50% on, switching as the bar
                        // fills past the label.
                        if (tempProgress < 50) {
                            cover.setTextColor(0xFF000000);
                        } else {
                            cover.setTextColor(0xFFFFFFFF);
                        }
                        cover.setText(tempProgress + "%");
                        // Stores the raw reported value, not the clamped tempProgress.
                        UpdateConfig.loading_process = msg.arg1;

                        // MB is treated as a byte count and scaled by 1024 steps; e.g. 5242880
                        // gives 5242880/1024/1024 = 5.00, shown as "5.00M".
                        if (UpdateConfig.MB < 1024) {
                            UpdateConfig.total = String.format("%.2f", UpdateConfig.MB) + "B";
                        } else if (UpdateConfig.MB < 1024 * 1024 && UpdateConfig.MB >= 1024) {
                            UpdateConfig.total = String.format("%.2f", (UpdateConfig.MB / 1024)) + "K";
                        } else {
                            UpdateConfig.total = String.format("%.2f", (UpdateConfig.MB / 1024 / 1024)) + "M";
                        }

                        // Same scaling for bytes received so far; e.g. KB = 1536 falls in the
                        // middle branch and becomes "1.50K".
                        if (UpdateConfig.KB < 1024) {
                            UpdateConfig.now = String.format("%.2f", UpdateConfig.KB) + "B";
                        } else if (UpdateConfig.KB < 1024 * 1024 && UpdateConfig.KB >= 1024) {
                            UpdateConfig.now = String.format("%.2f", (UpdateConfig.KB / 1024)) + "K";
                        } else {
                            UpdateConfig.now = String.format("%.2f", (UpdateConfig.KB / 1024 / 1024)) + "M";
                        }
                        String s = UpdateConfig.now + "/" + UpdateConfig.total;
                        if (downloading_kb != null) {
                            downloading_kb.setText(s);
                        }
                        break;
                    // Download complete: the activity closes and the installer opens on the APK
                    // saved in the app-specific Downloads directory, named from the
                    // app_name_address string plus ".apk".
                    case 2:
                        finish();
                        // 启动安装
                        // 设置intent的Action属性
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                getResources().getString(R.string.app_name_address) + ".apk");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            intent.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            Uri apkUri =
                                    FileProvider.getUriForFile(
                                            getApplicationContext(),
                                            "com.evdavan.tj.fileprovider", //与manifest中android:authorities的值相同。
                                            file);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            //需要添加这个标志，才能读取文件
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                        }
                        startActivity(intent);
                        // After the installer is launched, CLOSE_APP is broadcast on the event
                        // bus.
                        EventBusUtil.postEvent(EventBusCode.CLOSE_APP);
                        break;
                    case 100:
                        // Re-shows the prompt only when UpdateConfig marks the update as forced;
                        // showDialog reuses the dialog cached for id 100.
                        if (UpdateConfig.force_update)
                            showDialog(100);
                        break;
                    case -1:
                        // The loader puts its message under the "error" key; an empty message only
                        // produces log output.
                        String error = msg.getData().getString("error");
                        LogUtil.e("Handler msg is -1。");
                        LogUtil.e("Handler msg error is " + error);
                        if (!TextUtils.isEmpty(error)) {
                            Toast.makeText(Activity_Auto_Update.this, error, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!isFinishing()) {
                                LogUtil.e("HDialogUtils askForPermission。");
                            }
                        }
                        break;
                }
            }
        }
    };
    /**
     * Assigned from is_force in onCreate and then overwritten with true, so dealKeyBack and
     * processDirectly take their forced branches.
     */
    private boolean isForceUpdate;

    // 请求安装未知来源应用权限的请求码
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;

    /**
     * 是否后台加载
     */
    public static boolean isBackLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reset so the KB == 0 check in startDown lets a fresh load start for this activity.
            UpdateConfig.KB = 0;

            if (DialogUtils.sRedPackageDialog != null && DialogUtils.sRedPackageDialog.isShowing()) {
                DialogUtils.sRedPackageDialog.dismiss();
            }

            Bundle b = getIntent().getExtras();
            // Without extras no dialog is shown and the activity stays open with no content.
            if (b == null)
                return;
            entity = (UpdateEntity) b.getSerializable(UpdateEntity.class.getName());
            // Any exception here, such as a missing entity, is swallowed by the catch below,
            // leaving the activity without a dialog.
            isForceUpdate = entity.is_force != 0;
            isForceUpdate = true;
            int command = b.getInt("command");
            // 100 opens the update prompt, 102 opens the progress dialog directly; any other
            // command shows nothing.
            switch (command) {
                case 100:
                    showDialog(100);
                    break;
                case 102:
                    showDialog(102);
                    break;
            }

        } catch (Exception e) {
        }
    }


    private void downloadAPK() {
        LogUtil.e("downloadAPk...");
        startDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but startDown exits unless the progress dialog (102) is showing.
        downloadAPK();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources settings screen, the download starts whatever
        // resultCode is, together with the delayed second call.
        if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            startDownloadTask();
            delayRetryDownloadTask();
        }
    }

    private void startDown() {
        try {
            // Only loads while the progress dialog is visible, so the prompt-only state never
            // downloads from onResume.
            if (isFinishing() || mDownLoadingDialog == null || !mDownLoadingDialog.isShowing())
                return;
            new Thread() {
                @Override
                public void run() {
                    if (entity == null || TextUtils.isEmpty(entity.url))
                        return;
                    if (!isFinishing()) {
                        // Once UpdateConfig.KB is nonzero, a later resume does not start another
                        // loadFile.
                        if (UpdateConfig.KB == 0) {
                            UpdateUtil.loadFile(Activity_Auto_Update.this, entity.url,
                                    updateHandler);
                        }
                    }
                }

            }.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs are built through the Activity showDialog mechanism, which creates each id once
        // and then reuses it.
        switch (id) {
            case DIALOG_EXIT:
                break;
            case 100: {
                mUpdateDialog = DialogUtils.buildUpdateDialog(this, entity, new DialogUtils.UpdateClickCallBack() {
                            @Override
                            public void cancle(Dialog d) {
                                EventBusUtil.postSticklyEvent(EventBusCode.UPDATE_BACK);
                                // A forced update's cancel also calls finishAffinity, closing the
                                // activities below this one in the task; otherwise only this
                                // activity closes. UPDATE_BACK is posted sticky, so subscribers
                                // registered later still receive it.
                                if (String.valueOf(entity.is_force).equals("1")) {
                                    d.dismiss();
                                    finish();
                                    finishAffinity();
                                } else {
                                    d.dismiss();
                                    finish();
                                }
                            }

                            @Override
                            public void toUpDate(Dialog d) {
                                // Kept so processDirectly and startDownNew can dismiss the prompt
                                // once downloading begins.
                                nowDialog = d;
                                methodRequiresTwoPermission();
                            }
                        },
                        new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                // The listener sees every key and both key actions; for a
                                // non-forced update any key closes the prompt. Returning true in
                                // both branches stops the dialog's own cancel handling.
                                if (null != mUpdateDialog && null != entity && (entity.is_force == 0)) {
                                    mUpdateDialog.dismiss();
                                    finish();
                                    return true;
                                } else {
                                    dealKeyBack(keyCode, keyEvent);
                                }
                                return true;
                            }
                        });

                // Progress views are looked up inside the prompt's window, making it the dialog
                // that updateHandler's code 1 drives.
                progressBar = mUpdateDialog.getWindow().getDecorView().findViewById(R.id.pb_downloading);
                cover = mUpdateDialog.getWindow().getDecorView().findViewById(R.id.cover);
                return mUpdateDialog;
            }
            case 102:
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                View view = builder.getCustomView();
                pb = view.findViewById(R.id.pb);
                downloading_kb = view.findViewById(R.id.downloading_kb);
                // The background-download button exists only when the update is not forced.
                if (!TextUtils.equals("1", String.valueOf(entity.is_force))) {
                    builder.setNegativeButton("后台下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isBackLoading = true;
                            Intent intent = new Intent(Activity_Auto_Update.this, Service_Update.class);
                            // Hands the download to Service_Update and closes this activity.
                            startService(intent);
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                mDownLoadingDialog = builder.create();
                return mDownLoadingDialog;
            case 103:
                CustomDialog.Builder builder_running = new CustomDialog.Builder(this);
                builder_running.setMessage("正在更新");
                builder_running.setTitle("提示");
                builder_running.setPositiveButton("停止", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder_running.create();
                break;
        }
        return super.onCreateDialog(id);
    }


    private void dealKeyBack(int keyCode, KeyEvent keyEvent) {
        // Only the back key's ACTION_DOWN counts, so a press is not handled twice for down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (isForceUpdate) {
                LogUtil.d("isForceUpdate.");
                // Double-press exit: with mExitTime 0, a press at 10000 ms shows the toast and
                // stores 10000; a second press at 11500 ms (1500 ≤ 2000) closes the dialog and
                // calls exitAll.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    LogUtil.d("click back 2 times.");
                    mExitTime = System.currentTimeMillis();
                    ToastUtils.showLong(getString(R.string.back_confirm));
                } else {
                    LogUtil.d("finish UpdateDialog.");
                    clearDialogAndActivty();
                    ApplicationEntrance.getInstance().exitAll();
                }
            } else {
                clearDialogAndActivty();
            }
        }
    }

    /**
     * Time of the last back press that showed the confirmation toast; 0 means none yet.
     */
    private long mExitTime = 0;

    private void clearDialogAndActivty() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        finish();
    }

    private void startDownloadWithoutLoadingDialog() {
        // From Android O the install-permission state is queried, but both branches end in
        // processDirectly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            processWithInstallPermission(b);
        } else {
            processDirectly();
        }
    }

    private void processDirectly() {
        // For a non-forced update the prompt and activity close while the download still starts.
        if (!isForceUpdate) {
            if (nowDialog != null && nowDialog.isShowing()) {
                nowDialog.dismiss();
                finish();
            }
        }

        // Two loads follow: one now on a new thread and one a second later on a Timer thread, both
        // reporting to updateHandler.
        startDownloadTask();
        delayRetryDownloadTask();
    }

    private void processWithInstallPermission(boolean hasInstallAppPermission) {
        processDirectly();
    }

    private void requestInsyallAppPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The result returns to onActivityResult with REQUEST_CODE_UNKNOWN_APP.
        startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
        LogUtil.e("can not Request Package Installs.");
    }


    private void startDownloadTask() {
        new Thread() {
            public void run() {
                // Unlike startDown, this does not check entity or url before loading.
                UpdateUtil.loadFile(Activity_Auto_Update.this, entity.url,
                        updateHandler);
            }
        }.start();
    }

    private void delayRetryDownloadTask() {
        //延迟一秒再次请求下载
        Toaster.toast("开始更新");
        // The TimerTask runs on the Timer's own thread.
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateUtil.loadFile(Activity_Auto_Update.this, entity.url,
                        updateHandler);
            }
        }, 1000);
    }


    /**
     * The prompt dialog passed to toUpDate; null until the user accepts an update.
     */
    private Dialog nowDialog;

    private void startDownNew() {
        // From Android O, without install permission the settings screen opens first, and
        // downloading continues from onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                if (nowDialog != null && nowDialog.isShowing()) {
                    nowDialog.dismiss();
                }
                // Shows the progress dialog before the load so the handler's views exist when
                // progress arrives.
                showDialog(102);
                startDownloadTask();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
            }
        } else {
            if (nowDialog != null && nowDialog.isShowing()) {
                nowDialog.dismiss();
            }
            showDialog(102);
            startDownloadTask();
        }
    }


    @AfterPermissionGranted(RC_PHONE_AND_STORAGE)
    private void methodRequiresTwoPermission() {
        LogUtil.e("methodRequiresTwoPermission");
        startDownloadWithoutLoadingDialog();
    }

    /**
     * Checked by hasLocationAndContactsPermissions.
     */
    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(Activity_Auto_Update.this, perms);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the download for any granted request code.
        startDownloadWithoutLoadingDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("没有储存请求的权限，此应用程序可能无法正常工作。"
                            + " 打开应用程序设置屏幕以修改应用程序权限")
                    .build()
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys for the update prompt are handled by its OnKeyListener; the activity keeps default
        // key handling.
        return super.onKeyDown(keyCode, event);
    }
}
