/*
 * Shows the register and login dialog-fragment pages in a locked pager, under a header whose texts
 * follow the shown page, and loads a promotional image for that header. onCreate binds the views,
 * builds the pages, selects the page named in the intent, and then requests the image. isLogin is
 * written by initView and the switch button, and it tells the button which way to switch. Unlike
 * LoginAndRegisterActivity, an unavailable image hides the view instead of showing a local
 * drawable. Also, the back arrow opens MainActivity without posting an event.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.hackyviewpager.HackyViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.LoginDialogFragment;
import com.evdavan.tj.arrangement.ui.fragment.RegisterDialogFragment;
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

public class LoginAndRegisterActivity2 extends BaseActivity {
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
     * Index 0 is register and 1 is login. The switch handler reads the fragment at the current
     * index from this list.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();
    /**
     * True while the login page is showing, and flipped on each switch click.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register);
        ButterKnife.bind(this);
        initView();
        getActivityImg();

    }

    private void initView() {
        final RegisterDialogFragment registerDialogFragment = new RegisterDialogFragment();
        final LoginDialogFragment loginDialogFragment = new LoginDialogFragment();

        mShowItems.add(new PagerBean("注册", registerDialogFragment));
        mShowItems.add(new PagerBean("登录", loginDialogFragment));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mViewPager.setLocked(true);
        Intent intent = getIntent();
        // Without the extra, the pager stays on page 0, register, with isLogin false and the
        // layout's header texts. With it, isLogin is derived from the page actually selected; for
        // example, an extra of 5 is clamped by ViewPager to page 1, which gives true. Header texts
        // are left as the layout set them in both cases.
        if (intent != null && intent.hasExtra("login_register_position")) {
            mViewPager.setCurrentItem(intent.getIntExtra("login_register_position", 0));
            isLogin = mViewPager.getCurrentItem() == 1;
        }
    }

    @OnClick({R.id.img_back, R.id.but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                startIntent(MainActivity.class);
                finish();
                break;
            case R.id.but:
                // True means login is showing. The click then moves to page 0 with register texts;
                // false moves to page 1 with login texts.
                if (isLogin) {
                    title.setText("注册新用户");
                    content.setText("有账号去");
                    type.setText("登录");
                    mViewPager.setCurrentItem(0);
                    // clearViewData runs only when the newly selected page's fragment has the
                    // expected dialog fragment type.
                    if (mShowItems != null && mShowItems.get(mViewPager.getCurrentItem()).fragment instanceof RegisterDialogFragment) {
                        Fragment fragment = mShowItems.get(mViewPager.getCurrentItem()).fragment;
                        ((RegisterDialogFragment) fragment).clearViewData();
                    }
                } else {
                    title.setText("欢迎来到老虎淘金");
                    content.setText("无账号去");
                    type.setText("注册");
                    mViewPager.setCurrentItem(1);
                    if (mShowItems != null && mShowItems.get(mViewPager.getCurrentItem()).fragment instanceof LoginDialogFragment) {
                        Fragment fragment = mShowItems.get(mViewPager.getCurrentItem()).fragment;
                        ((LoginDialogFragment) fragment).clearViewData();
                    }
                }
                // Flipped after the switch so it matches the page now selected.
                isLogin = !isLogin;
                // Ids other than the two bound ones fall through with no action.
                break;
        }
    }


    private void getActivityImg() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same encrypted {"seatId":"1"} request as in LoginAndRegisterActivity.
            jsonObject.put("seatId", "1");
            String result = DES3Utils.encryptMode(jsonObject.toString());
            HttpManager.getInstance().provideApiService()
                    .showActivity(result).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = 17)
                        public void onSucc(AdvertisementBean o) {
                            // The image is shown only when the bean exists, has a non-empty image
                            // and its status is exactly "0". Every other case hides the view.
                            if (null == o || TextUtils.isEmpty(o.images) || (TextUtils.isEmpty(o.status)) || !("0").equals(o.status)) {
                                mImgActivity.setVisibility(View.GONE);
                            } else {
                                boolean isHide = SPUtil.getBoolean(LoginAndRegisterActivity2.this, "IS_HIDE", false);
                                // When IS_HIDE is stored as true, the visibility is left as it was
                                // before.
                                if (!isHide) {
                                    mImgActivity.setVisibility(View.VISIBLE);
                                    // Glide rejects a destroyed activity, and isDestroyed needs
                                    // API 17, hence @RequiresApi(17).
                                    if (!isDestroyed()) {
                                        Glide.with(LoginAndRegisterActivity2.this)
                                                .load(o.images)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .dontAnimate().into(mImgActivity);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Any request error hides the image view.
                            mImgActivity.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            // Only the put can throw. The request is then not sent, and the image view keeps its
            // layout visibility.
            e.printStackTrace();
        }

    }
}
