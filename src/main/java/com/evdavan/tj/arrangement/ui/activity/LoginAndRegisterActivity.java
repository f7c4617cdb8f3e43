/*
 * Hosts the register and login pages in a locked pager, keeps a header in step with the shown
 * page, and loads a promotional image into that header. onCreate binds the views, builds the two
 * pages, picks the starting page from the intent, and then requests the image from the server. The
 * isLogin flag is shared by initView and the switch button: it records which page is showing and
 * decides which way the next click switches. Leaving, by the back arrow or the first back key
 * press, opens MainActivity and posts MAINFRAGMENT_TO_ONE.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.hackyviewpager.HackyViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.LoginDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.LoginFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录界面，使用 Fragment 切换登录与注册界面
 */
public class LoginAndRegisterActivity extends BaseActivity {
    @BindView(R.id.ViewPager)
    HackyViewPager mViewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.img_activity)
    ImageView mImgActivity;


    /**
     * Pages in pager order, with index 0 for register and 1 for login. The adapter and the click
     * handler both index into this list.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();
    /**
     * True while the login page is showing. It is set in initView and flipped on each switch
     * click.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register);
        // Binding must come before initView, which uses the pager and the header views.
        ButterKnife.bind(this);
        initView();
        getActivityImg();

    }

    private void initView() {
        final RegisterFragment registerDialogFragment = new RegisterFragment();
        final LoginFragment loginDialogFragment = new LoginFragment();

        mShowItems.add(new PagerBean("注册", registerDialogFragment));
        mShowItems.add(new PagerBean("登录", loginDialogFragment));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        // The pager is locked. isLogin only tracks page changes made through this class's own
        // setCurrentItem calls.
        mViewPager.setLocked(true);
        Intent intent = getIntent();
        // The extra is used directly as the page index (0 register); the header texts keep the
        // layout's values. Login (1, or no extra) gets its own header below.
        if (intent != null && intent.getIntExtra("login_register_position", 1) != 1) {
            mViewPager.setCurrentItem(intent.getIntExtra("login_register_position", 0));

        } else {
            // Open on the login page with the matching header.
            mViewPager.setCurrentItem(1);
            isLogin = true;
            title.setText("欢迎登录");
            content.setText("还没有账号，");
            type.setText("立即注册");
        }
    }

    /**
     * Handles the back arrow and the header switch link. Any other id reaching here throws
     * IllegalStateException.
     */
    @OnClick({R.id.img_back, R.id.but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Same exit path as the first back key press in onKeyDown.
                startIntent(MainActivity.class);
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                finish();
                break;
            case R.id.but:
                // True means login is showing. The click then moves to page 0 and points the
                // header back to login; false moves the other way to page 1.
                if (isLogin) {
                    title.setText("注册新用户");
                    content.setText("已有账号，");
                    type.setText("立即登录");
                    mViewPager.setCurrentItem(0);
                    // Input is cleared only when the fragment at the new index is a
                    // RegisterDialogFragment; for any other fragment type nothing is cleared.
                    if (mShowItems != null && mShowItems.get(mViewPager.getCurrentItem()).fragment instanceof RegisterDialogFragment) {
                        Fragment fragment = mShowItems.get(mViewPager.getCurrentItem()).fragment;
                        ((RegisterDialogFragment) fragment).clearViewData();
                    }
                } else {
                    title.setText("欢迎登录");
                    content.setText("还没有账号，");
                    type.setText("立即注册");
                    mViewPager.setCurrentItem(1);
                    // Same guard for the login page: clearViewData runs only for a
                    // LoginDialogFragment.
                    if (mShowItems != null && mShowItems.get(mViewPager.getCurrentItem()).fragment instanceof LoginDialogFragment) {
                        Fragment fragment = mShowItems.get(mViewPager.getCurrentItem()).fragment;
                        ((LoginDialogFragment) fragment).clearViewData();
                    }
                }
                // Flipped after the switch so it matches the page just selected. For example,
                // starting on login (true), one click shows page 0 and leaves isLogin false.
                isLogin = !isLogin;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    /**
     * Asks the server for the banner of seat "1". The JSON {"seatId":"1"} is encrypted with
     * DES3Utils and sent through showActivity, and the reply decides what goes into mImgActivity.
     */
    private void getActivityImg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seatId", "1");
            String result = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .showActivity(result).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = 17)
                        public void onSucc(AdvertisementBean o) {
                            // The reply can arrive after the screen has closed. Glide rejects a
                            // destroyed activity, so the callback stops here. isDestroyed needs
                            // API 17, which is why the method carries @RequiresApi(17).
                            if (isDestroyed()) {
                                return;
                            }
                            // The local fallback drawable, used by every branch that does not show
                            // the server image.
                            Integer integer = R.drawable.shape_def_active;
                            // The server image is used only when the bean exists, has a non-empty
                            // image and its status is exactly "0". Any other status, such as "1",
                            // or an empty one, selects the fallback.
                            if (null == o || TextUtils.isEmpty(o.images) || (TextUtils.isEmpty(o.status)) || !("0").equals(o.status)) {
                                Glide.with(LoginAndRegisterActivity.this)
                                        .load(integer)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate().into(mImgActivity);
                            } else {
                                // IS_HIDE defaults to false, so with no stored value the server
                                // image is shown. A stored true keeps the fallback drawable.
                                boolean isHide = SPUtil.getBoolean(LoginAndRegisterActivity.this, "IS_HIDE", false);
                                if (isHide) {
                                    Glide.with(LoginAndRegisterActivity.this)
                                            .load(integer)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .dontAnimate().into(mImgActivity);
                                } else {
                                    if (!isDestroyed()) {
                                        Glide.with(LoginAndRegisterActivity.this)
                                                .load(o.images)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .dontAnimate().into(mImgActivity);
                                    }
                                }

                            }
                        }

                        @Override
                        @RequiresApi(api = 17)
                        public void onError(int code, String msg) {
                            if (isDestroyed()) {
                                return;
                            }
                            // Any request error also shows the local drawable, so the header never
                            // stays without an image source.
                            Glide.with(LoginAndRegisterActivity.this)
                                    .load(R.drawable.shape_def_active)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate().into(mImgActivity);
                        }
                    });
        } catch (JSONException e) {
            // Only the put can throw here. The request is then not sent, and the image view keeps
            // whatever the layout gave it.
            e.printStackTrace();
        }

    }

    /**
     * Set by the first back key press and cleared by mExitHandler DELAY ms after the latest press.
     */
    private boolean isPressedBack = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each back press drops any pending reset and schedules a new one, so the window
            // restarts at every press. A later press in this activity before the reset runs takes
            // the exitAll branch.
            mExitHandler.removeMessages(0);
            mExitHandler.sendEmptyMessageDelayed(0, DELAY);
            if (!isPressedBack) {
                isPressedBack = true;
                startIntent(MainActivity.class);
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_ONE);
                finish();
                return true;
            } else {
                ApplicationEntrance.getInstance().exitAll();
                return true;
            }
        }
        // Keys other than back return false here without reaching super.onKeyDown.
        return false;
    }

    /**
     * Milliseconds before isPressedBack is reset: 2000, so a second press must come within two
     * seconds.
     */
    private static final int DELAY = 2000;
    /**
     * 延时重置返回键按下状态
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message resets the flag. Only the empty message with what 0 is ever sent, from
            // onKeyDown.
            isPressedBack = false;
        }
    };
}
