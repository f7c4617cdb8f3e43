/*
 * Runs the launch screen. It starts the socket service and shows a privacy dialog until the user
 * accepts it; declining passes false to JCollectionAuth.setAuth and kills the process. Both the
 * accept path and the already-accepted path reach requestData. requestData reports device
 * identifiers, fetches about-page links, and then either handles a tapped push notification
 * (recharge page or web URL) or asks the server for a power flag. That flag picks between the shop
 * flow and the main flow after a two-second delay. The gotoSetting flag links the
 * notification-permission dialog to onResume, which continues the flow after the user returns from
 * system settings.
 */
package com.evdavan.tj.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.api.utils.JCollectionAuth;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.activity.ShopMainActivity;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.BBSBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.receiver.JPushManager;
import com.evdavan.tj.service.SocketService;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.Constant;
import com.evdavan.tj.util.tools.DialogUtils;
import com.evdavan.tj.util.tools.SPUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 页面
 */
public class SplashActivityNew extends BaseActivity {
    /**
     * Used only as the view whose postDelayed schedules navigation in toMain2.
     */
    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    private final int DELAY_LIMIT = 2000;
    /**
     * Request code that onRequestPermissionsResult handles; any other code goes to the superclass.
     */
    private static final int REQUEST_IMEI_PERMISSION=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        ButterKnife.bind(this);
        SocketService.startService(this);
        // Stored flag that requestData sets to true. It is passed on to getImei.
        boolean haveRequested = SPUtils.getInstance().getBoolean("REQUEST_IMEI_PERMISSION", false);
        // "privary_key" defaults to true, so the privacy dialog appears on every launch until ok
        // stores false.
        if (SPUtil.getBoolean(this, "privary_key", true)) {
            DialogUtils.showPrivacy(SplashActivityNew.this, new DialogUtils.privacyCallBack() {
                @Override
                public void cancel(Dialog dialog) {
                    JCollectionAuth.setAuth(SplashActivityNew.this,false);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void ok(Dialog dialog) {
                    // Consent is stored first so later launches skip the dialog. initBugly runs
                    // only after consent.
                    SPUtil.setBoolean(SplashActivityNew.this, "privary_key", false);
                    ((ApplicationEntrance) getApplicationContext()).initBugly();
                    getImei(haveRequested);
                }
            });
        } else {
            // In the already-accepted path, setAuth(true) runs after getImei has started the flow.
            getImei(haveRequested);
            JCollectionAuth.setAuth(this,true);
        }
    }

    /**
     * Every branch calls requestData, so the outcome is the same on every SDK level and for either
     * value of haveRequested.
     */
    private void getImei(boolean haveRequested) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestData();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestData();
        } else {
            requestData();
        }
    }

    /**
     * 6.0动态获取权限
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_IMEI_PERMISSION) {
            // On a grant, builds whose market id is "vivo" must also read a non-empty device ID.
            // An empty ID or any exception ends the splash, and so does a denial. Other markets go
            // on to getNotice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("vivo".equalsIgnoreCase(AndroidUtil.getMarketId(getApplication()))) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    try {
                        String imei = tm.getDeviceId();
                        Log.e("====", "onRequestPermissionsResult: " + imei);
                        // A null ID throws inside the try block, so it also ends in finish.
                        if (imei.equals("")) {
                            finish();
                        } else {
                            getNotice();
                        }
                    } catch (Exception e) {
                        finish();
                    }
                } else {
                    getNotice();
                }

            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Continues at once if notifications are enabled. Otherwise the prompt appears only while
     * "onePush" is true, and the flag is stored as false before the dialog shows, so the prompt
     * comes up once.
     */
    private void getNotice() {
        if (isNotificationEnabled(getApplication())) {
            requestData();
        } else {
            if (SPStaticUtils.getBoolean("onePush", true)) {
                SPStaticUtils.put("onePush", false);
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("检测通知权限未开启")
                        .setMessage("如果不开启权限会收不到推送通知哦")
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            // requestData is not called here; gotoSetting makes onResume continue
                            // the flow when the user comes back from settings.
                            gotoSetting=true;
                            openPermissionSetting(this);

                        }).setNegativeButton("取消", (dialogInterface, i) -> {
                            requestData();
                        }).create();
                alertDialog.show();
            } else {
                requestData();
            }
        }
    }

    /**
     * Marks the permission flag, starts two requests whose results are ignored, and resets
     * "IS_HIDE". It then picks the route from the launch intent's "JMessageExtra" extra.
     */
    private void requestData() {
        SPUtils.getInstance().put("REQUEST_IMEI_PERMISSION", true);
        addImei();
        getAbout();
        SPUtil.setBoolean(this, "IS_HIDE", false);
        // A launch with no extras, such as an ordinary icon tap, takes the normal route.
        if (getIntent().getExtras() == null) {
            Log.e("====", "getIntent().getExtras() == null");
            toMain();
            return;
        }
        String jMessageExtra = getIntent().getExtras().getString("JMessageExtra");
        if (jMessageExtra == null) {
            Log.e("====", "JMessageExtra == null");
            toMain();
            return;
        }
        Log.e("====", "requestData: " + jMessageExtra);
        try {
            // "JMessageExtra" must be JSON whose "n_extras" is a JSON string holding "extMessage",
            // which is itself a JSON string. For example, an extMessage of {"status":"RECHARGE"}
            // opens the recharge page through the login check and finishes the splash. Any other
            // status goes to toMain.
            JSONObject jsonObject = new JSONObject(jMessageExtra);
            String n_extras = jsonObject.getString("n_extras");
            JSONObject jsonObject2 = new JSONObject(n_extras);
            String extMessage = jsonObject2.getString("extMessage");
            Log.e("=====", "onNotifyMessageOpened: " + extMessage);
            JSONObject jsonObject3 = new JSONObject(extMessage);
            String status = jsonObject3.getString("status");
            Log.e("=====", "onNotifyMessageOpened: " + status);
            if ("RECHARGE".equals(status)) {
                AndroidUtil.isLogin(SplashActivityNew.this, () -> {
                    startIntent(RechargeActivityNew.class);
                    SplashActivityNew.this.finish();
                });
            } else {
                toMain();
            }
        } catch (JSONException e) {
            Log.e("====", "requestData: " + e.toString());
            try {
                // 推送消息带有跳转链接时打开网页
                JSONObject jsonObject = new JSONObject(jMessageExtra);
                String n_extras = jsonObject.getString("n_extras");
                JSONObject jsonObject2 = new JSONObject(n_extras);
                String extMessage = jsonObject2.getString("extMessage");
                JSONObject jsonObject3 = new JSONObject(extMessage);
                // An empty url goes to toMain. A non-empty url opens the web page and finishes the
                // splash. A missing "url" or a broken chain reaches toMain through the inner
                // catch.
                if (jsonObject3.getString("url").equals("")) {
                    toMain();
                } else {
                    com.evdavan.tj.arrangement.ui.activity.WebActivity.loadWeb(SplashActivityNew.this, jsonObject3.getString("url"), null);
                    SplashActivityNew.this.finish();
                }
            } catch (JSONException e1) {
                toMain();
            }
        }
    }

    /**
     * The push alias is registered on every resume. The rest of this method only runs after the
     * settings dialog set gotoSetting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushManager.get().registerJPushAlias();
        if (!gotoSetting){
            return;
        }
        // getNotice stored "onePush" as false before the dialog, so notifications that are still
        // disabled also fall through to requestData.
        if (isNotificationEnabled(getApplication())) {
            requestData();
        }else {
            if (SPStaticUtils.getBoolean("onePush", true)) {

            }else {
                requestData();
            }
        }
    }

    /**
     * Navigation always waits for the power request; the actual route is chosen in its callbacks.
     */
    private void toMain() {
        power();
    }

    /**
     * When power is true, opens ShopMainActivity if accountId1 is set, otherwise the phone login.
     * When false, opens MainActivity if accountId is set, otherwise the login/register screen at
     * position 0 with skip false. Either way the splash finishes 2000 ms later, right after
     * starting the next screen.
     */
    private void toMain2(boolean power) {
        iv_splash.postDelayed(() -> {
            if (power) {
                if (!TextUtils.isEmpty(AppConstants.User.accountId1)) {
                    startActivity(new Intent(this, ShopMainActivity.class).putExtra("index", "0"));
                } else {
                    LoginPhoneActivity.start(this);
                }
            } else {
                if (!TextUtils.isEmpty(AppConstants.User.accountId)) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("index", "0"));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_register_position", 0);
                    intent.putExtra("login_register_skip", false);
                    intent.setClass(this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
            }
            finish();
        }, 2000);
    }

    /**
     * Cuts getFilesDir at its last '/' to get the parent directory; for example,
     * /data/user/0/pkg/files becomes /data/user/0/pkg.
     */
    public String getPath() {
        File fileDire = this.getFilesDir();
        String filePath = fileDire.toString();
        String rootpath = filePath.substring(0, filePath.lastIndexOf("/"));
        return rootpath;
    }

    /**
     * Checks READ_PHONE_STATE through perms. The field initializer runs at construction, so perms
     * is set before any call.
     */
    private boolean hasReadPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(this, perms);
    }

    String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * Sends an encrypted JSON object with "device", "channel" and, only when READ_PHONE_STATE is
     * held, "imei". Both callbacks are empty, so the result never affects navigation.
     */
    private void addImei() {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("device", AndroidUtil.getDeviceId(this));
        if (hasReadPhoneStatePermissions())
            object.put("imei", AndroidUtil.getIMEI(this));
        object.put("channel", AndroidUtil.getMarketId(this));
        HttpManager.getInstance().provideApiService().addImei(DES3Utils.encryptMode(object.toString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
            @Override
            public void onSucc(String s) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    // 判断应用的通知权限是否开启
    private boolean isNotificationEnabled(Context context) {
        // Any exception counts as disabled, which sends getNotice down the prompt path.
        boolean result = true;
        try {
            result = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }


    /**
     * Set only by the notification dialog's confirm button and read in onResume.
     */
    boolean gotoSetting = false;

    /**
     * 根据Android SDK版本跳转对应的通知设置页，或应用的详情页
     *
     * @param context
     */
    public static void openPermissionSetting(Context context) {
        // Picks the settings intent by SDK level. O and later use the notification-settings action
        // with the package extra. Lollipop up to O uses the same action with "app_package" and
        // "app_uid". KitKat and earlier open the app-details page. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start it. Failures are printed and otherwise ignored.
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                context.startActivity(localIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("app_package", context.getPackageName());
                    localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
                    context.startActivity(localIntent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(localIntent);
                } else {
                    //4.4以下没有从app跳转到应用通知设置页面的Action，可考虑跳转到应用详情页面,
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(localIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" cxx   pushPermission 有问题");
        }
    }

    /**
     * Exactly "0" from the server selects the shop flow. It is stored in AppConstants.User.power
     * and passed to toMain2. Any error falls back to the main flow without updating power.
     */
    private void power() {
        HttpManager.getInstance().provideApiService().power()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String s) {
                        AppConstants.User.power = TextUtils.equals("0", s);
                        toMain2(TextUtils.equals("0", s));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toMain2(false);
                    }
                });
    }

    /**
     * Sends an encrypted {"key":"about"}. Each non-empty field overwrites its Constant static,
     * while empty or null fields keep the earlier value. Errors are ignored.
     */
    private void getAbout() {
        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("key", "about");
        HttpManager.getInstance().provideApiService().getAbout(DES3Utils.encryptMode(map.toString())).
                compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<BBSBean>() {
            @Override
            public void onSucc(BBSBean bbsBean) {
                if (bbsBean != null) {
                    if (!TextUtils.isEmpty(bbsBean.aboutMe))
                        Constant.ABOUT_ME = bbsBean.aboutMe;
                    if (!TextUtils.isEmpty(bbsBean.helpCenter))
                        Constant.HELP_CENTER = bbsBean.helpCenter;
                    if (!TextUtils.isEmpty(bbsBean.activity))
                        Constant.ACTIVITY = bbsBean.activity;
                    if (!TextUtils.isEmpty(bbsBean.officialWebsite))
                        Constant.OFFICIAL_WEBSITE = bbsBean.officialWebsite;
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
