/*
 * Shows a bottom-anchored dialog whose pager hosts a login fragment, with an optional activity
 * banner above it. onCreate reads the cached banner URL. onCreateView inflates the layout and
 * wires the close and switch buttons. onViewCreated builds the pager and requests the banner,
 * showing the cached image first and storing the new URL when the server returns a different one.
 * A reset-password form checks that the phone is registered, requests an SMS code with a 60-second
 * countdown driven by mHandler and mRunnable, and submits the new password. Every request body is
 * JSON encrypted with DES3Utils before it is sent.
 */
package com.evdavan.tj.views.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.activity.ResetPwdActivity;
import com.evdavan.tj.arrangement.ui.fragment.LoginDialogFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.AccountFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends DialogFragment {

    /**
     * Pages shown by the pager; initView adds the single login page, and TabAdapter reads this
     * list.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();
    private TextView mObtainVerifyCodeTV;
    private EditText mPhoneNum;
    private EditText mEtVerifyCode;
    /**
     * Seconds left before the get-code button is usable again: set to 60 when an SMS is sent and
     * to 0 when sending fails.
     */
    private int mCountdownTime;
    private static final int DELAY = 1000;
    private Handler mHandler = new Handler();
    /**
     * Countdown tick. Each run either re-enables the button or decrements the count and reposts
     * itself DELAY milliseconds later.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Tracing a start of 60: the ticks show 59s, 58s … 1s, and the next tick sees 1 and
            // shows the retry label instead of "0s". The 0 case covers a countdown that onError
            // has already reset.
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
            } else {
                mCountdownTime--;
                mObtainVerifyCodeTV.setText(String.format("%ds", mCountdownTime));
                mHandler.postDelayed(this, DELAY);
            }
        }
    };
    ImageView dialog_close;
    ImageView mImgActivity;
    ConstraintLayout layout_activity;
    TextView top_close;
    View rl_top_close;
    ViewPager mViewPager;
    private String sCacheBannerUrl;
    private LinearLayout layout_login;
    private ToggleEnableButton mTxtConfirmChanged;
    private EditText mEtPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the fragment builds its dialog, for the
        // no-title bottom style to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        // Passes an empty default so loadCacheImageToView can skip loading when no banner URL has
        // been stored yet.
        sCacheBannerUrl = SPUtil.getString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", "");
    }


    private View contentView;
    private ViewGroup forgetPwdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and kept in a field so backToLoginPage can put this same view
        // back after the reset-password form is removed.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login, null);
        mViewPager = contentView.findViewById(R.id.ViewPager);
        mImgActivity = contentView.findViewById(R.id.img_activity);
        layout_activity = contentView.findViewById(R.id.layout_activity);
        top_close = contentView.findViewById(R.id.top_close);
        dialog_close = contentView.findViewById(R.id.dialog_close);
        rl_top_close = contentView.findViewById(R.id.rl_top_close);
        layout_login = contentView.findViewById(R.id.layout_login);
        // Opens a LoginDialog through the same fragment manager and closes this dialog, so only
        // one of the two is on screen.
        contentView.findViewById(R.id.tv_register).setOnClickListener(view -> {
            FragmentManager fm = getFragmentManager();
            LoginDialog editNameDialog = new LoginDialog();
            editNameDialog.show(fm, "fragment_login_dialog");
            dismiss();
        });
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        top_close.setOnClickListener(dismissListener);
        rl_top_close.setOnClickListener(dismissListener);
        dialog_close.setOnClickListener(dismissListener);
        // getDialog() is already non-null here because DialogFragment creates its dialog before
        // onCreateView. The decor view's background is replaced with the rounded-top white
        // drawable.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.shape_white_15dp_radius_top));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both calls use views looked up in onCreateView, so they must run after it.
        initView();
        getActivityImg();
    }

    private void initView() {
        // Resets the shared page index to the first tab each time the dialog is built.
        Constans.LOGIN_REGISTER_DIAOLOG_POSITION = 0;
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        mShowItems.add(new PagerBean("登录", loginDialogFragment));
        loginDialogFragment.setHide(true);
        // "Forgot password" in the login page leaves this dialog: it opens ResetPwdActivity with
        // the reset_pwd extra set to 3 and then dismisses.
        loginDialogFragment.setOnClickForgetPwdListner(view -> {
            Intent intent = new Intent();
            intent.putExtra("reset_pwd", 3);
            intent.setClass(getActivity(), ResetPwdActivity.class);
            startActivity(intent);
            dismiss();
        });
        // The child fragment manager keeps the login fragment nested in this dialog's lifecycle,
        // so it is removed when the dialog goes away.
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs 100 ms later on the UI thread. It stretches the window to the full display width
        // and pins it to the bottom, and returns early if the dialog or activity is gone by then.
        ViewUtils.runOnUiThreadDelayed(() -> {
            if (getDialog() == null || getActivity() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }, 100);

    }

    /**
     * Wires a reset-password form held in resetPwdContentView. It handles field validation,
     * auto-advancing focus, the get-code and confirm buttons, and the back button that returns to
     * the login content.
     */
    private void initialViewAction(ViewGroup resetPwdContentView) {
        RelativeLayout backButton = resetPwdContentView.findViewById(R.id.rl_left_back);
        TextView mTvTitlePwd = resetPwdContentView.findViewById(R.id.tv_title_pwd);
        mPhoneNum = resetPwdContentView.findViewById(R.id.tv_phone_num);
        mPhoneNum.setEnabled(true);
        mEtVerifyCode = resetPwdContentView.findViewById(R.id.et_verify_code);
        mTxtConfirmChanged = resetPwdContentView.findViewById(R.id.btn_confirm_changed);
        mObtainVerifyCodeTV = resetPwdContentView.findViewById(R.id.tv_obtain_verify_code);
        mEtPassword = resetPwdContentView.findViewById(R.id.et_password);
        CheckBox mCheckBoxTextViewHideShow = resetPwdContentView.findViewById(R.id.checkbox_textview_hide_show);

        mTvTitlePwd.setText("请重置登录密码");
        // Registers one pattern per field with the confirm button: eleven digits for the phone,
        // six digits for the verification code and six digits for the password.
        mTxtConfirmChanged.checkRegex(mPhoneNum, "^\\d{11}")
                .checkRegex(mEtVerifyCode, "[0-9]{6}")
                .checkRegex(mEtPassword, "[0-9]{6}");
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is enabled only while the phone field holds exactly 11
                // characters.
                mObtainVerifyCodeTV.setEnabled(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the phone reaches 11 characters, focus moves on to the code field.
                if (s.toString().length() == 11) {
                    mEtVerifyCode.setFocusable(true);
                    mEtVerifyCode.setFocusableInTouchMode(true);
                    mEtVerifyCode.requestFocus();
                }
            }
        });

        backButton.setOnClickListener(v -> backToLoginPage(resetPwdContentView));

        // The format check runs first; only a well-formed number triggers the registration check,
        // which in turn requests the SMS.
        mObtainVerifyCodeTV.setOnClickListener(v -> {
            if (AndroidUtil.isCorrectPhoneFormat(mPhoneNum)) {
                checkPhoneIsExist();
            }
        });

        mTxtConfirmChanged.setOnClickListener(v -> {
            if (AndroidUtil.isCorrectPhoneFormat(mPhoneNum)) {
                forgot();
            }
        });
        // Prefills the stored phone number with its middle four digits masked; for example,
        // 12345678901 becomes 123****8901.
        String phoneNum = "";
        if (!TextUtils.isEmpty(AppConstants.User.phoneNumber)) {
            phoneNum = AppConstants.User.phoneNumber.trim();
        }
        mPhoneNum.setText(!TextUtils.isEmpty(phoneNum) ? phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "");
        // Caps the code at six characters and also applies AccountFilter.PhoneNumber to what may
        // be typed.
        mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new AccountFilter.PhoneNumber()});

        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the transformation method toggles plain and masked password display.
                // The cursor is then moved to the end of the trimmed text.
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                }
            }
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the code reaches six characters, focus moves on to the password field.
                if (s.toString().length() == 6) {
                    mEtPassword.setFocusable(true);
                    mEtPassword.setFocusableInTouchMode(true);
                    mEtPassword.requestFocus();
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks the server whether the typed phone is registered. A reply parsed as true
     * (Boolean.parseBoolean ignores case) goes on to request the SMS code. Any other non-empty
     * reply shows "user does not exist", and an empty reply does nothing.
     */
    public void checkPhoneIsExist() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", mPhoneNum.getText().toString().trim());
            jsonObject.put("userid", mPhoneNum.getText().toString().trim());
            jsonObject.put("invitecode", "1688");
            // The JSON is encrypted as a whole and sent as one string. A JSONException is only
            // logged, so no request is made in that case.
            String desc = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().
                    provideApiService().
                    phoneIsRegister(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                boolean is_register = Boolean.parseBoolean(s);
                                if (is_register) {
                                    obtainVerifyCode();
                                } else {
                                    Toaster.toast("用户不存在");
                                }
                            }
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

    private void obtainVerifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mPhoneNum.getText().toString().trim());
            jsonObject.put("type", 5);
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().
                    provideApiService().
                    sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            // Any pending tick is removed before restarting, so a second send
                            // cannot run two countdowns at once. The button stays disabled until
                            // mRunnable re-enables it.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            mObtainVerifyCodeTV.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On failure the countdown is stopped and reset, and the button is
                            // made usable again with the retry label.
                            Toaster.toast(msg);
                            mObtainVerifyCodeTV.setEnabled(true);
                            mObtainVerifyCodeTV.setText("重新获取");
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 0;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits phone, new password and SMS code. On success it swaps forgetPwdView back out for the
     * login content and confirms the change.
     */
    private void forgot() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", mPhoneNum.getText().toString().trim());
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String desc = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().
                    provideApiService().
                    forgotPwd(desc)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            backToLoginPage(forgetPwdView);
                            Toaster.toast("密码修改成功");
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

    // 返回到登录界面
    private void backToLoginPage(ViewGroup resetPwdContentView) {
        // The reset view must be attached to a parent at this point. It is removed, and the saved
        // contentView is added to the same parent in its place.
        ViewGroup parentView = (ViewGroup) resetPwdContentView.getParent();
        parentView.removeView(resetPwdContentView);
        parentView.addView(contentView);
    }

    /**
     * 弹出dialog后顶部活动图片
     */
    private void getActivityImg() {
        // The cached image is shown at once, so the banner is not empty while the network request
        // runs.
        loadCacheImageToView();
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "19");
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().
                    provideApiService().
                    showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            // The banner is shown only when the reply has an image and status "0",
                            // and only if the IS_HIDE flag is false. When the flag is true, the
                            // layout's visibility is left as it was.
                            if (bean != null && !TextUtils.isEmpty(bean.images)
                                    && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                boolean isHide = SPUtil.getBoolean(getContext(), "IS_HIDE", false);
                                if (!isHide) {
                                    layout_activity.setVisibility(View.VISIBLE);
                                    // Glide is not given a destroyed activity. isDestroyed needs
                                    // API 17, which is why onSucc carries the RequiresApi
                                    // annotation.
                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                        Glide.with(getActivity())
                                                .load(bean.images)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .dontAnimate()
                                                .into(mImgActivity);
                                        // The URL is stored only after a load was started, so the
                                        // next dialog's loadCacheImageToView can show this image
                                        // before the network answers.
                                        isRefreshCache(bean.images);
                                    }
                                }

                            } else {
                                layout_activity.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            layout_activity.setVisibility(View.GONE);

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void isRefreshCache(String imageUrl) {
        // Writes to shared preferences only when the URL has changed, so repeated openings with
        // the same banner make no writes.
        if (!sCacheBannerUrl.equals(imageUrl)) {
            sCacheBannerUrl = imageUrl;
            SPUtil.setString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", sCacheBannerUrl);
        }
    }
    /**
     * 载入缓存图片
     */
    private void loadCacheImageToView() {
        // Skipped when no URL has been cached, which is the case the empty default from onCreate
        // produces.
        if (!TextUtils.isEmpty(sCacheBannerUrl)) {
            Glide.with(getActivity())
                    .load(sCacheBannerUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(mImgActivity);
        }
    }

}
