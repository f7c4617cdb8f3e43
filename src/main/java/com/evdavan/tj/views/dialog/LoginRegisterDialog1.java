/*
 * Bottom-anchored dialog that hosts a two-page pager of login and registration fragments, and can
 * swap its whole content for a password-reset form. onCreate reads a cached banner URL,
 * onCreateView inflates the layout and wires the close and tab-switch clicks, onViewCreated builds
 * the pager and starts the banner request, and onStart stretches the window to full width at the
 * bottom after a 100 ms delay. The reset form's fields are shared with checkPhoneIsExist,
 * obtainVerifyCode and forgot, while mRunnable, posted through mHandler, counts mCountdownTime
 * down to gate the resend button. backToLoginPage undoes the swap by putting contentView back into
 * the same parent.
 */
package com.evdavan.tj.views.dialog;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.LoginDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterDialogFragment;
import com.evdavan.tj.arrangement.ui.listener.OnClickForgetPwdListener;
import com.evdavan.tj.arrangement.ui.listener.OnClickGoToRegisterListener;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;
import com.evdavan.tj.views.AccountFilter;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;
import com.evdavan.tj.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views found in onCreateView are used by initView and the request callbacks, so onViewCreated
 * work depends on onCreateView having run first.
 */
public class LoginRegisterDialog1 extends DialogFragment {

    /**
     * Index 0 is the login page in mShowItems because initView adds the login item first; initView
     * writes this value into the shared Constans field each time it runs.
     */
    private static final int DEFAULT_REGISTER_POSITION = 0;
    private int mPosition = 0;
    /**
     * Position order matters: index 0 is login and index 1 is register, which onTabUnselected,
     * onPageSelected and the tv_register/tv_login clicks all rely on.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();

    SlidingTabLayout mTabLayout;
    ImageView dialog_close;
    ViewPager mViewPager;
    ImageView mImgActivity;
    TextView top_close;
    private View contentView;
    private TextView mObtainVerifyCodeTV;
    private EditText mEtVerifyCode;
    private EditText mPhoneNum;
    private ToggleEnableButton mTxtConfirmChanged;
    private EditText mEtPassword;
    /**
     * Seconds left before another code may be requested; 0 means no countdown is running, which is
     * one of the two conditions for enabling the obtain-code button.
     */
    private int mCountdownTime;
    /**
     * Posts mRunnable once per DELAY while a countdown runs; its callbacks are removed before a
     * new countdown, on request failure and in onDestroyView.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds between countdown ticks.
     */
    private static final int DELAY = 1000;
    private String sCacheBannerUrl; //记录图片Cache Url

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set before the dialog is created, which is why it is set here rather
        // than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        // With the empty default, loadCacheImageToView returns early because the value lacks
        // "http", so nothing is shown until a URL has been saved by isRefreshCache.
        sCacheBannerUrl = SPUtil.getString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", "");

        getDialog();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated without a parent and kept in contentView so the forgot-password flow can detach
        // it and backToLoginPage can re-attach the same instance later.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loginregister, null);
        mTabLayout = contentView.findViewById(R.id.tab_layout);
        mViewPager = contentView.findViewById(R.id.ViewPager);
        mImgActivity = contentView.findViewById(R.id.img_activity);

        top_close = contentView.findViewById(R.id.top_close);
        dialog_close = contentView.findViewById(R.id.dialog_close);
        rl_top_close = contentView.findViewById(R.id.rl_top_close);
        layout_register = contentView.findViewById(R.id.layout_register);
        layout_login = contentView.findViewById(R.id.layout_login);

        // Tab 1 is the register page; picking it through the tab layout also fires onPageSelected,
        // which swaps the bottom links.
        contentView.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTabLayout.setCurrentTab(1);
            }
        });

        // Tab 0 is the login page.
        contentView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTabLayout.setCurrentTab(0);
            }
        });

        // One shared listener lets any of the three close views dismiss the dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        top_close.setOnClickListener(listener);
        rl_top_close.setOnClickListener(listener);
        dialog_close.setOnClickListener(listener);

        // Both the back key and a touch outside the window dismiss the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // Replaces the window's decor background with the rounded-top drawable so the sheet's top
        // corners are rounded.
        getDialog().getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.shape_white_15dp_radius_top));
        return contentView;
    }

    /**
     * 设置Dialog宽度、位置
     */
    private void setWindowAttribute() {
        // Reads the current window attributes, sets the width to the display width in pixels and
        // gravity to bottom, then writes them back; the height is left as it was.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            wlp.width = dm.widthPixels;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs 100 ms later on the UI thread, by which time the dialog may be dismissed or the
        // fragment detached, hence the null checks before touching the window.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() == null || getActivity() == null) {
                    return;
                }

                Window window = getDialog().getWindow();
                if (window != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    // Uses the full display metrics of the activity's default display, so the
                    // dialog spans the whole screen width while its height wraps the content.
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;

                    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                    window.setGravity(Gravity.BOTTOM);
                }
            }
        },100);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before getActivityImg only in the sense that both need views already
        // found in onCreateView; the banner request is independent of the pager.
        initView();

        getActivityImg();
    }

    private LinearLayout layout_login;
    private LinearLayout layout_register;
    View rl_top_close;

    private void initView(){

        // Writes the shared static position and reads it back, so other code reading Constans sees
        // the same starting page as this dialog.
        Constans.LOGIN_REGISTER_DIAOLOG_POSITION = DEFAULT_REGISTER_POSITION;
        mPosition = Constans.LOGIN_REGISTER_DIAOLOG_POSITION;

        RegisterDialogFragment registerDialogFragment = new RegisterDialogFragment();
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        // Login is added before register, fixing login at index 0 and register at index 1.
        mShowItems.add(new PagerBean("登录", loginDialogFragment));
        loginDialogFragment.setHide(true);
        mShowItems.add(new PagerBean("注册", registerDialogFragment));
        registerDialogFragment.setHide(true);

        // Replaces the entire dialog content with a freshly inflated reset form inside the same
        // parent; contentView is kept so it can be put back, and each click inflates a new form
        // and rebinds the shared field references to it.
        loginDialogFragment.setOnClickForgetPwdListner(new OnClickForgetPwdListener() {
            @Override
            public void onClickForgetPwd(View view) {
                LogUtil.e("onClickForgetPwd");
                if (view == null || contentView == null) {
                    return;
                }
                // Assumes contentView is currently attached to a ViewGroup; the null check above
                // only covers contentView itself.
                ViewGroup viewGroup = (ViewGroup) contentView.getParent();
                viewGroup.removeView(contentView);
                forgetPwdView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reset_pwd_new, null);
                initialViewAction(forgetPwdView);
                viewGroup.addView(forgetPwdView);
            }
        });

        // The login page's register link goes to tab 1, same as tv_register.
        loginDialogFragment.setOnClickGoToRegisterListner(new OnClickGoToRegisterListener() {
            @Override
            public void onClickGoTORegister(View view) {
                mTabLayout.setCurrentTab(1);
            }
        });

        // Starting state matches page 0 (login); onPageSelected keeps these two link rows in sync
        // afterwards.
        layout_login.setVisibility(View.VISIBLE);
        layout_register.setVisibility(View.GONE);

        // Pages are created through the child fragment manager, so their lifecycle follows this
        // dialog rather than the host activity.
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(mPosition);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.refreshTitle();
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUnselected(int position) {
                // Position indexes mShowItems, so the page being left has its input cleared
                // whichever of the two fragment types it is.
                Fragment fragment = mShowItems.get(position).fragment;
                if (fragment instanceof RegisterDialogFragment) {
                    RegisterDialogFragment fragment1 = (RegisterDialogFragment) fragment;
                    fragment1.clearViewData();
                }
                if (fragment instanceof LoginDialogFragment) {
                    LoginDialogFragment fragment1 = (LoginDialogFragment) fragment;
                    fragment1.clearViewData();
                }
            }
        });

        // Both swipes and tab selections end here; position 0 shows the login link row, any other
        // position shows the register row.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.refreshTitle();
                mTabLayout.setCurrentTab(position);

                if(position == 0){
                    layout_login.setVisibility(View.VISIBLE);
                    layout_register.setVisibility(View.GONE);
                }else{
                    layout_login.setVisibility(View.GONE);
                    layout_register.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ViewGroup forgetPwdView;

    /**
     * Binds the reset form's views into fields that checkPhoneIsExist, obtainVerifyCode, forgot
     * and mRunnable read, so it must run before any of those.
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

        // The confirm button is given one pattern per field; the phone pattern needs eleven
        // leading digits, the code and password patterns six digits each.
        mTxtConfirmChanged
                .checkRegex(mPhoneNum, "^\\d{11}")
                .checkRegex(mEtVerifyCode, "[0-9]{6}")
                .checkRegex(mEtPassword, "[0-9]{6}");

        //手机号码输入满11位后 激活获取验证码按钮
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when the text is exactly 11 characters and no countdown is running;
                // typing the 11th digit while mCountdownTime is 37 keeps it disabled until
                // mRunnable reaches the end.
                mObtainVerifyCodeTV.setEnabled(s.length() == 11 && mCountdownTime == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A separate watcher that moves focus to the code field once the phone text reaches 11
        // characters.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 11) {
                    //激活验证码框
                    mEtVerifyCode.setFocusable(true);
                    mEtVerifyCode.setFocusableInTouchMode(true);
                    mEtVerifyCode.requestFocus();
                }
            }
        });

        // Returns to the login content, discarding this reset form.
        backButton.setOnClickListener(v ->
            backToLoginPage(resetPwdContentView)
        );

        // The format check runs first; checkPhoneIsExist then chains to obtainVerifyCode only if
        // the server reports the number as registered.
        mObtainVerifyCodeTV.setOnClickListener(v -> {
            if (AndroidUtil.isCorrectPhoneFormat(mPhoneNum)) {
                checkPhoneIsExist();
            }
        });

        // Same format check guards the reset request; the code and password are sent as entered.
        mTxtConfirmChanged.setOnClickListener(
                v -> {
                    if (AndroidUtil.isCorrectPhoneFormat(mPhoneNum)) {
                        forgot();
                    }
                }
        );

        // Stored phone is trimmed, or empty if none; because the watchers are already attached,
        // setText with an 11-digit number immediately enables the obtain-code button and moves
        // focus to the code field.
        String num = "";
        if (!TextUtils.isEmpty(AppConstants.User.phoneNumber)) {
            num = AppConstants.User.phoneNumber.trim();
        }
        mPhoneNum.setText(num);
        // Caps the code at 6 characters and also applies AccountFilter.PhoneNumber to each edit.
        mEtVerifyCode.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(6), new AccountFilter.PhoneNumber()}
        );
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Swapping the transformation method moves the cursor, so it is put back
                        // at the end; the trimmed length is used, so for "123456  " the cursor
                        // lands at 6, before the trailing spaces.
                        if (isChecked) {
                            // 显示为普通文本
                            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            Editable etable = mEtPassword.getText();
                            Selection.setSelection(etable, mEtPassword.getText().toString().trim().length());
                        } else {
                            // 显示为密码
                            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            Editable etable = mEtPassword.getText();
                            Selection.setSelection(etable, mEtPassword.getText().toString().trim().length());
                        }
                    }
                }
        );

        // Once six code characters are entered, focus moves on to the password field.
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    //激活设置密码框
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
     * Sends the phone number as JSON through DES3Utils.encryptMode to phoneIsRegister; the reply
     * text is parsed with Boolean.parseBoolean, so only "true" in any letter case counts as
     * existing, while "1" is treated as not found and an empty reply does nothing.
     */
    public void checkPhoneIsExist() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", mPhoneNum.getText().toString().trim());
            jsonObject.put("userid", mPhoneNum.getText().toString().trim());
            jsonObject.put("invitecode", "1688");

            String data = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .phoneIsRegister(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                boolean isExist = Boolean.parseBoolean(s);
                                if (isExist) {
                                    obtainVerifyCode();
                                } else {
                                    Toaster.toast("用户不存在");
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Server or network errors are shown as a toast with the returned
                            // message.
                            Toaster.toast(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void obtainVerifyCode() {
        // Requests an SMS code for the phone number; on success starts a 60-second countdown, on
        // failure resets the button to its resend state.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mPhoneNum.getText().toString().trim());
            jsonObject.put("type", 5);
            String desStr = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .sendSmsByMobile(desStr)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {

                        @Override
                        public void onSucc(String s) {
                            // Any pending tick is removed first so a second success cannot run two
                            // countdowns at once; the first tick comes one DELAY later.
                            mHandler.removeCallbacks(mRunnable);
                            mCountdownTime = 60;
                            mObtainVerifyCodeTV.setEnabled(false);
                            mHandler.postDelayed(mRunnable, DELAY);
                            Toaster.toast("发送成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Restores the resend state immediately and stops any countdown, so
                            // the user can try again at once.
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
     * Sends phone, new password and SMS code in one request; on success the reset form is swapped
     * back out for the login content.
     */
    private void forgot() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", mPhoneNum.getText().toString().trim());
            object.put("password", mEtPassword.getText().toString().trim());
            object.put("smsCode", mEtVerifyCode.getText().toString().trim());
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService()
                    .forgotPwd(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<String>() {
                        @Override
                        public void onSucc(String data) {
                            // forgetPwdView holds the most recently inflated reset form, which is
                            // the one currently attached.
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

    /**
     * Removes the given form from its parent and re-adds contentView to that same parent; the form
     * must be attached, since getParent is used directly.
     */
    private void backToLoginPage(ViewGroup resetPwdContentView) {
        ViewGroup viewGroup = (ViewGroup) resetPwdContentView.getParent();
        viewGroup.removeView(resetPwdContentView);
        viewGroup.addView(contentView);
    }

    /**
     * 获取活动图片
     */
    private void getActivityImg() {
        // The cached banner is shown first so an image appears before the network reply; a
        // successful reply loads over it.
        loadCacheImageToView();

        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "19");
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService()
                    .showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSucc(AdvertisementBean bean) {
                            // The banner is shown only when the bean exists, has a non-empty image
                            // URL and its status is exactly "0"; any other case hides the view.
                            if (bean == null || TextUtils.isEmpty(bean.images) || TextUtils.isEmpty(bean.status) || !"0".equals(bean.status)) {
                                mImgActivity.setVisibility(View.GONE);
                                return;
                            }
                            boolean isHide = SPUtil.getBoolean(getContext(),
                                    "IS_HIDE", false);
                            //如果选择了不再显示（IS_HIDE == true），则不显示广告
                            if (!isHide) {
                                //有图片Url，并且状态为正常，显示图片
                                mImgActivity.setVisibility(View.VISIBLE);
                                // Glide.with rejects a destroyed activity, and
                                // Activity.isDestroyed needs API 17, which is why onSucc carries
                                // the RequiresApi annotation.
                                if (getActivity() != null && !getActivity().isDestroyed()) {

                                    Glide.with(getActivity())
                                            .load(bean.images)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                            .into(mImgActivity);

                                    // The URL is persisted so the next dialog opening can show it
                                    // before its request returns.
                                    isRefreshCache(bean.images);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            mImgActivity.setVisibility(View.GONE);
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要更新图片Cache
     */
    private void isRefreshCache(String imageUrl) {
        // Writes the preference only when the URL changed, so repeated openings with the same
        // banner cause no extra writes.
        if (!sCacheBannerUrl.equals(imageUrl)) {
            sCacheBannerUrl = imageUrl;

            SPUtil.setString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", sCacheBannerUrl);
        }
    }

    /**
     * 读取cache图片到View
     */
    private void loadCacheImageToView() {
        // Any URL not containing "http" anywhere, including the empty default, skips the cached
        // load.
        if (sCacheBannerUrl == null || !sCacheBannerUrl.contains("http")) {
            return;
        }

        // The cached load uses ALL, while the live load in getActivityImg uses RESOURCE.
        Glide.with(getActivity())
                .load(sCacheBannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//下载好的原始图片和缓存好的图片均缓存
                .dontAnimate()
                .into(mImgActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so mRunnable cannot touch the reset form's views after this dialog's
        // view is gone.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Starting from 60, the ticks at 1 to 59 seconds show "59s" down to "1s"; the tick at 60
     * seconds sees 1, sets mCountdownTime to 0 and re-enables the button, while a stray run at 0
     * takes the same reset branch.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownTime == 0 || mCountdownTime == 1) {
                mCountdownTime = 0;
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
            } else {
                mCountdownTime = mCountdownTime - 1;
                mObtainVerifyCodeTV.setText(String.format("%ds", mCountdownTime));
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

}
