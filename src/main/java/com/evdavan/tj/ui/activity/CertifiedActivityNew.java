/*
 * Collects a user's name, ID number, bank card and phone, requests an SMS code, and submits
 * everything to addNewAuthMember to bind the card. Name and ID can be prefilled twice: once on
 * create from verifyUserBankCard when the intent's code extra is 4, and on every resume from
 * checkAuthMember while logged in. Both prefills keep the raw values in name and card and put
 * HideDataUtil output in the fields. panduan gates both the SMS request and the submit. A
 * successful SMS send starts a one-second Handler countdown in mRunnable, which onDestroy cancels,
 * and the intent's cardGoal extra travels with the requests and to the supported-banks screen.
 */
package com.evdavan.tj.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.ConfirmBindCard2Bean;
import com.evdavan.tj.arrangement.entity.ConfirmBindCardBean;
import com.evdavan.tj.arrangement.ui.activity.SupportBankActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.CertifiedInfoBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.HideDataUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.utils.RegexUtils;

import java.util.regex.Pattern;

import org.json.JSONException;

public class CertifiedActivityNew extends BaseActivity{
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_bankcode)
    EditText editBankcode;
    /**
     * Seconds left on the SMS resend countdown; a successful send sets it to 60, mRunnable
     * decrements it, and a failed send sets it to 0.
     */
    private int mCountdownTime;
    private static final int DELAY = 1000;
    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the
     * activity, and mRunnable's view updates run on that thread.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.txt_phonenum)
    EditText txtPhonenum;
    @BindView(R.id.txt_send_code)
    TextView txtSendCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.tv_warm_tips)
    TextView mWarmTips;
    /**
     * Raw name and ID number from either prefill request. Null means nothing was prefilled, so
     * panduan and the submit read the fields instead; after a prefill the fields hold HideDataUtil
     * output rather than these raw values.
     */
    private String name;
    private String card;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certified);
        ButterKnife.bind(this);
        initView();
        // Only a launch whose code extra is 4 asks verifyUserBankCard for existing details; a
        // missing code reads as -1 and, like any other value, leaves the fields to the user.
        if (getIntent().getIntExtra("code",-1) == 4){
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put("cardGoal",getIntent().getStringExtra("cardGoal"));
            HttpManager.getInstance().provideApiService().verifyUserBankCard(
                    jsonObject.toString())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<ConfirmBindCardBean>() {
                        @Override
                        public void onSucc(ConfirmBindCardBean s) {
                            if (s != null && s.getInfo() != null){
                                // The fields are disabled because their displayed text is no
                                // longer what gets submitted.
                                editName.setEnabled(false);
                                editCard.setEnabled(false);
                                name = s.getInfo().getName();
                                card = s.getInfo().getIdCard();
                                editName.setText(HideDataUtil.hideName(s.getInfo().getName()));
                                editCard.setText(HideDataUtil.hideSFZCardNo(s.getInfo().getIdCard()));
                            }
                        }

                        // On failure the fields stay editable and name stays null, so the submit
                        // reads the typed values.
                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen repeats the prefill; when the user is
        // logged out nothing is requested.
        findAuthMember();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }


    private void findAuthMember() {
        if (AndroidUtil.isLogin()){
            HttpManager.getInstance().provideApiService().checkAuthMember()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<CertifiedInfoBean>() {
                        @Override
                        public void onSucc(CertifiedInfoBean s) {
                            // An empty ID number in the reply means there is no stored identity,
                            // and the fields are left as they are.
                            if (!TextUtils.isEmpty(s.getIdCard())){
                                name = s.getFullname();
                                card = s.getIdCard();
                                editName.setText(HideDataUtil.hideName(s.getFullname()));
                                editCard.setText(HideDataUtil.hideSFZCardNo(s.getIdCard()));
                                editName.setFocusable(false);
                                editCard.setFocusable(false);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });

        }
    }

    private void initView() {
        mTitleBar.getRightImageView().setOnClickListener(v->AndroidUtil.openService(this));
        mTitleBar.getLeftImageView().setOnClickListener(v -> finish());
        // Filters input to the ID field. A one-character insert must be a digit, x or X. An insert
        // of 2 to 18 characters is dropped only when none of its characters is 0-9, x or X, so
        // "12a" passes but "ab" is dropped. Longer inserts are dropped, and replacements of a
        // selection are cut to 18 characters.
        editCard.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return source;
                }
                if (dstart == dend) {
                    int length = source.length();
                    if (length > 1 && length <= 18) {
                        String regex = "[^0-9xX]+";
                        boolean isMatch = Pattern.matches(regex, source);
                        return isMatch ? "" : source;
                    } else if (length == 1) {
                        String regex = "[0-9]|[xX]";
                        boolean isMatch = Pattern.matches(regex, source);
                        return isMatch ? source : "";
                    } else {
                        return "";
                    }
                } else {
                    if (source.length() > 18) {
                        return source.subSequence(0, 18);
                    } else {
                        return source;
                    }
                }
            }
        }});
        txtPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code button is enabled only while the trimmed phone number passes
                // AndroidUtil.isMobile.
                txtSendCode.setEnabled(AndroidUtil.isMobile(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When focus leaves the bank card field, a non-empty value outside 16 to 20 characters
        // gets the unsupported-card toast. The text is kept, and panduan checks the same range
        // again before any request.
        editBankcode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(editBankcode.getText().toString().trim())
                        && !"".equals(editBankcode.getText().toString().trim())) {
                    int length = editBankcode.getText().toString().trim().length();
                    if (length >= 16 && length <= 20) {
                    } else {
                        Toaster.toast("暂不支持该银行卡");
                    }
                }
            }
        });
        // initView is called once from onCreate and ends by loading the tips text.
        initData();
    }
    @SuppressLint("CheckResult")
    private void initData(){
        // Requests the text of type 1 and renders the returned string as HTML in the tips view; a
        // null reply leaves the view unchanged.
        org.json.JSONObject object =new org.json.JSONObject();
        try {
            object.put("type",1);
            HttpManager.getInstance()
                    .provideApiService()
                    .getTextInfo(object.toString())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String beans) {
                            if (beans != null) {
                                mWarmTips.setText(Html.fromHtml(beans));
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.txt_complete, R.id.txt_send_code, R.id.tv_supporting_banks})
    public void onViewClicked(View view) {
        // A tap is ignored whenever DeviceUtils.isFastDoubleClick reports true.
        if (DeviceUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.txt_complete:
                // Submitting needs every panduan check to pass and a verification code of exactly
                // 6 characters; each failed check shows its own toast and stops.
                if (panduan()) return;
                if (editCode.getText().toString().trim().length()!= 6) {
                    Toaster.toast(getResources().getString(R.string.toast_phone_verificationcode_error));
                    return;
                }
                if (panduan()) {
                    return;
                }
                org.json.JSONObject object =new org.json.JSONObject();
                try {
                    // Reads the fields when nothing was prefilled.
                    String name = this.name;
                    String card = this.card;
                    if (name == null){
                        name = editName.getText().toString().trim();
                        card = editCard.getText().toString().trim();
                    }
                    String bankAccount = editBankcode.getText().toString().trim();
                    String phone = txtPhonenum.getText().toString().trim();
                    String code= editCode.getText().toString().trim();
                    object.put("fullname",name);
                    object.put("bankCard",bankAccount);
                    object.put("idCard",card);
                    object.put("mobile",phone);
                    object.put("smsCode",code);
                    // When the intent has no cardGoal, the value is null, and org.json removes a
                    // key that is put with null, so flag is left out of the body.
                    object.put("flag",getIntent().getStringExtra("cardGoal"));
                    HttpManager.getInstance()
                            .provideApiService()
                            .addNewAuthMember(object.toString())
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new CommonResponse<ConfirmBindCard2Bean>() {
                                @Override
                                public void onSucc(ConfirmBindCard2Bean sandCertifiedInfoBean) {
                                    // A reply code other than 200 shows the reply's message. With
                                    // code 200, result 0 means the card is bound and the screen
                                    // closes; any other result shows desc.
                                    if(sandCertifiedInfoBean.getCode() != 200){
                                        Toaster.toast(sandCertifiedInfoBean.getMessage());
                                        return;
                                    }
                                    if (sandCertifiedInfoBean.getResult() == 0) {
                                        Toaster.toast("绑定成功");
                                        finish();
                                    } else {
                                        Toaster.toast(sandCertifiedInfoBean.getDesc());
                                    }
                                }
                                @Override
                                public void onError(int code, String msg) {
                                    // On a request failure the send button and the fields are
                                    // enabled again so the user can retry.
                                    Toaster.toast(msg);
                                    txtSendCode.setEnabled(true);
                                    editName.setEnabled(true);
                                    editBankcode.setEnabled(true);
                                    editCard.setEnabled(true);
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txt_send_code:
                // The SMS code is requested only once the whole form passes panduan, not just the
                // phone number.
                if (panduan()) {
                    return;
                }
                addAuthMemberNew();
                break;
            case R.id.tv_supporting_banks:
                Intent intent = new Intent(this, SupportBankActivity.class);
                // The supported-banks screen receives the same cardGoal value under the key flag.
                intent.putExtra("flag",getIntent().getStringExtra("cardGoal"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true after showing a toast for the first failed check, and false when all pass.
     * Order: phone present, phone format, name, ID format, age, bank card. Without prefilled
     * values it reads name/card from the fields on every call.
     */
    private boolean panduan() {
        if (txtPhonenum.getText().toString().trim().length() < 1) {
            Toaster.toast(getResources().getString(R.string.txt_phone_vain));
            return true;
        }
        if (!AndroidUtil.isMobile(txtPhonenum.getText().toString().trim())) {
            Toaster.toast(getResources().getString(R.string.txt_phone_error));
            return true;
        }
        String name = this.name;
        String card = this.card;
        if (name == null){
            name = editName.getText().toString().trim();
            card = editCard.getText().toString().trim();
        }
        if (TextUtils.isEmpty(name)) {
            Toaster.toast("请输入姓名");
            return true;
        }
        if (!isIdCardNum(card)) {
            Toaster.toast(getResources().getString(R.string.toast_sfz_error));
            return true;
        }
        // A true result from RegexUtils.isMatchAge(card, 18) blocks the request with the under-18
        // toast.
        boolean isMatch = RegexUtils.isMatchAge(card, 18);
        if (isMatch) {
            Toaster.toast("暂不支持未满18周岁用户实名");
            return true;
        }
        String bankCard = editBankcode.getText().toString().trim();
        if (TextUtils.isEmpty(bankCard)) {
            Toaster.toast("请输入银行卡");
            return true;
        } else {

            // Only the length is checked: 16 to 20 characters inclusive, so lengths 15 and 21 both
            // fail.
            int length = bankCard.length();
            if (length >= 16 && length <= 20) {
            } else {
                Toaster.toast("暂不支持该银行卡");
                return true;
            }
        }

        return false;
    }

    /**
     * Requests an SMS code for the trimmed phone number. The JSON {mobile, type "6"} is passed
     * through DES3Utils.encryptMode, and the returned string becomes the sendSmsByMobile body.
     */
    private void addAuthMemberNew() {
        String phone =txtPhonenum.getText().toString().trim();
        org.json.JSONObject jsonObject  = new org.json.JSONObject();
        try {
            jsonObject.put("mobile",phone);
            jsonObject.put("type","6");
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance()
                    .provideApiService()
                    .sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            // Any pending tick is removed before the new one is posted, so a
                            // second successful send does not run two countdowns that would each
                            // decrement once per second.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            txtSendCode.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toaster.toast(msg);
                            txtSendCode.setEnabled(true);
                            editName.setEnabled(true);
                            editBankcode.setEnabled(true);
                            editCard.setEnabled(true);
                            txtSendCode.setEnabled(true);
                            txtSendCode.setText("获取验证码");
                            // The pending tick is cancelled and the count zeroed so that no
                            // earlier countdown keeps overwriting the restored button text.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isIdCardNum(String idCard) {
        // Lowercase x is turned into X before RegexUtils.isIDCard18Exact runs, so x is accepted
        // wherever X is.
        return RegexUtils.isIDCard18Exact(idCard.replaceAll("x", "X"));
    }

    /**
     * Each run either ends the countdown or decrements the count and reposts itself one second
     * later. Starting from 60, the button shows 59s, 58s and so on down to 1s. The run after 1s
     * enables it again with the resend text, about 60 seconds after the send.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                txtSendCode.setEnabled(true);
                txtSendCode.setText("重新获取");
            } else {
                mCountdownTime--;
                txtSendCode.setText(mCountdownTime + "s");
                mHandler.postDelayed(this, DELAY);
            }
        }
    };
}
