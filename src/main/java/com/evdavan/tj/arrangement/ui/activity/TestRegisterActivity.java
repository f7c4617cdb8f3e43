/*
 * Drives test account creation through View-taking handlers. ddd asks the server to send an SMS
 * for the typed mobile number, aaa fetches a code and shows it in num, and ccc registers through
 * the normal endpoint using whatever num shows. ooo instead registers through a test endpoint with
 * a fixed code. Both register overloads build a JSON body and encrypt it whole with
 * DES3Utils.encryptMode before sending it through HttpManager's API service. Both derive the
 * password and user name from the phone number and copy the number to the clipboard on success.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class TestRegisterActivity extends BaseActivity {
    /**
     * Holds the typed mobile number; every handler reads it trimmed.
     */
    EditText editText;
    /**
     * Shows the code returned by aaa; ccc reads it back as the SMS code, and ddd overwrites it
     * with a hint.
     */
    TextView num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_register);
        editText = findViewById(R.id.edit_mobile);
        num = findViewById(R.id.num);
    }

    public void ooo(View view){
        // 密码为手机号倒数第二位重复六次
        String accountStr = editText.getText().toString().trim();
        // At least three characters are needed because the name suffix below takes the third- and
        // second-to-last characters.
        if (accountStr.length() < 3) {
            return;
        }
        // Example: for 13800001234 this picks "3", so the password is "333333" and the user name
        // suffix is "23".
        String accountName = accountStr.substring(accountStr.length()-2,accountStr.length()-1);
        String pword = accountName + accountName + accountName + accountName + accountName + accountName;

        // "1688" goes into invitecode; the user name is the fixed prefix plus the two characters
        // before the last.
        register(accountStr,pword,"1688","测试"+accountStr.substring(accountStr.length()-3,accountStr.length()-1));
    }

    /**
     * 使用固定验证码通过测试接口注册
     *
     * @param phone
     *            手机号
     * @param password
     * @param invitecode
     * @param userName
     */
    public void register(String phone, String password, String invitecode, String userName) {
        JSONObject pMap = new JSONObject();
        try {

            pMap.put("userid", phone);
            // The SMS code and channel are fixed here, and the request goes to register_test
            // rather than register.
            pMap.put("smsCode", "000000");
            pMap.put("password", password);
            pMap.put("invitecode", invitecode);
            pMap.put("username", userName);
            pMap.put("channel", "test");
            pMap.put("appVersion", AndroidUtil.getAppVersionName(this));
            // deviceIdCode is the current time in milliseconds padded by changetoEnc, so it
            // differs on each call.
            pMap.put("deviceIdCode", changetoEnc("" + System.currentTimeMillis()));
            // imeiCode is added only when READ_PHONE_STATE is granted; otherwise the key is left
            // out of the body.
            if (hasReadPhoneStatePermissions()) {
                pMap.put("imeiCode", changetoEnc(AndroidUtil.getIMEI(this)));
            }
            // The whole JSON text becomes one encrypted string, which is the only argument sent.
            String desc = DES3Utils.encryptMode(pMap.toString());

            HttpManager.getInstance().provideApiService().register_test(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String registerEntity) {

                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //创建一个ClipData，并把它把文本数据传进去
                    ClipData mClipData = ClipData.newPlainText("Label", phone);
                    //把ClipData内容设置给剪贴板
                    cm.setPrimaryClip(mClipData);
                    Toaster.toast("复制成功" + phone);
                }

                @Override
                public void onError(int code, String msg) {
                    Toaster.toast(msg);
                    Log.e("====", "onError: " + msg);
                }
            });
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed; the request is not sent and no toast
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * @param userId
     *            手机号
     * @param smscode
     *            短信验证码
     * @param pwd
     * @param confirmPwd
     *            邀请码
     * @param username
     */
    public void register(String userId, String smscode, String pwd, String confirmPwd,String username) {
        // Same body as the test overload except that smsCode comes from the caller, invitecode is
        // filled from confirmPwd, and channel comes from AndroidUtil.getMarketId.
        JSONObject pMap = new JSONObject();
        try {

            pMap.put("userid", userId);
            pMap.put("smsCode", smscode);
            pMap.put("password", pwd);
            pMap.put("invitecode", confirmPwd);
            pMap.put("username", username);
            pMap.put("channel", AndroidUtil.getMarketId(this));
            pMap.put("appVersion", AndroidUtil.getAppVersionName(this));
            pMap.put("deviceIdCode", changetoEnc("" + System.currentTimeMillis()));
            if (hasReadPhoneStatePermissions()) {
                pMap.put("imeiCode", changetoEnc(AndroidUtil.getIMEI(this)));
            }
            String desc = DES3Utils.encryptMode(pMap.toString());

            HttpManager.getInstance().provideApiService().register(desc)
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<String>() {
                @Override
                public void onSucc(String registerEntity) {

                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //创建一个ClipData，并把它把文本数据传进去
                    ClipData mClipData = ClipData.newPlainText("Label", userId);
                    //把ClipData内容设置给剪贴板
                    cm.setPrimaryClip(mClipData);
                    Toaster.toast("注册成功" + userId);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("server return content error, msg is  " + msg);
                    Toaster.toast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断是否有读取IMEI权限
    String[] perms = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Only checks the perms array above through EasyPermissions; nothing here requests the
     * permission.
     */
    private boolean hasReadPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(this, perms);
    }

    // 把文本插入8位随机字符的随机位置，末尾附上插入位置
    public String changetoEnc(String text) {

        // ranNum, from 0 to 7, is where text is inserted into the random string, and it is also
        // appended at the end as one digit.
        int ranNum = new Random().nextInt(8);

        Random random = new Random();
        String real = "";
        String str = "";
        // Builds 8 characters; each is, with even chance, a letter A–Z (nextInt(26)+65) or a digit
        // 0–9.
        for (int i = 0; i < 8; i++) {
            boolean b = random.nextBoolean();
            if (b)
                str = str + (char) (random.nextInt(26) + 65);
            else
                str = str + String.valueOf(random.nextInt(10));
        }
        // Example: str "AB12CD34", ranNum 3 and text "99" give "AB1"+"99"+"2CD34"+"3" =
        // "AB1992CD343"; the result is always nine characters longer than text.
        real = str.substring(0, ranNum) + text + str.substring(ranNum) + ranNum;
        return real;
    }

    public void aaa(View view) {
        // Sends the trimmed mobile text as it is, with no length check and no encryption, unlike
        // the other requests here.
        HttpManager.getInstance().provideApiService().getCode(editText.getText().toString().trim()).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String s) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        //创建一个ClipData，并把它把文本数据传进去
                        ClipData mClipData = ClipData.newPlainText("Label", "" + s);
                        //把ClipData内容设置给剪贴板
                        cm.setPrimaryClip(mClipData);
                        Toaster.toast("获取成功" + s);

                        // Showing the code in num is what lets ccc send it later as the SMS code.
                        num.setText(s);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    public void bbb(View view) {
        // getDeviceId is called twice, once for the clipboard and once for the toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //创建一个ClipData，并把它把文本数据传进去
        ClipData mClipData = ClipData.newPlainText("Label", AndroidUtil.getDeviceId(this));
        //把ClipData内容设置给剪贴板
        cm.setPrimaryClip(mClipData);
        Toaster.toast("复制成功" + AndroidUtil.getDeviceId(this));
    }

    public void ccc(View view) {
        // 密码为手机号倒数第二位重复六次
        String accountStr = editText.getText().toString().trim();
        // numStr is whatever num currently shows; after ddd it is the hint text until aaa replaces
        // it with a code.
        String numStr = num.getText().toString().trim();
        if (accountStr.length() < 3) {
            return;
        }
        String accountName = accountStr.substring(accountStr.length()-2,accountStr.length()-1);
        String pword = accountName + accountName + accountName + accountName + accountName + accountName;

        // Argument order maps numStr to smscode, pword to pwd and "1688" to the confirmPwd
        // parameter, which ends up as invitecode.
        register(accountStr,numStr,pword,"1688","测试"+accountStr.substring(accountStr.length()-3,accountStr.length()-1));

    }

    public void ddd(View view) {
        // Replaces any code left in num from an earlier aaa call with a hint before the SMS
        // request goes out.
        num.setText("这里有值再\n点击正常注册");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", editText.getText().toString().trim());
            // The mobile number and a fixed type value are encrypted together as the request body.
            jsonObject.put("type", "1");
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService().sendSmsByMobile(desStr).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
