/*
 * Hosts a message center screen with a sliding tab strip over a ViewPager that holds a single
 * system-message page. That page's fragment reports through a callback whether the read-all button
 * should be shown. Tapping the button sends a read-all request, and on success that fragment's
 * messages are marked as read. Intent extras checked in onResume pick the page to show.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.read_all)
    View read_all;

    private List<PagerBean> mShowItems = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_130);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Screen width in dp is halved so each tab takes half the screen, for example a 360 dp
        // wide screen gives 180 dp tabs.
        final int screenWidth = DeviceUtils.px2dip(this, DeviceUtils.getScreenWidth(this));
        final int mTabWidth = (int) (screenWidth / (float) 2);
        mTabLayout.setTabWidth(mTabWidth);
        Fragment fragment = MessageSystemFragment.newSystemFragment(new MessageSystemFragment.SetVisibility() {
            @Override
            public void setVisibility(int type) {
                // type is passed straight to setVisibility, so the fragment must supply a View
                // visibility constant.
                read_all.setVisibility(type);
            }
        });
        mShowItems.add(new PagerBean("系统消息", fragment));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each extra is removed once handled, so a later resume, such as returning from another
        // screen, does not switch pages again.
        if (getIntent().getStringExtra("to_message_center_system") != null
                && getIntent().getStringExtra("to_message_center_system").equals("to_message_center_system")) {
            getIntent().removeExtra("to_message_center_system");
            mViewPager.setCurrentItem(1);
        }

        if (getIntent().getStringExtra("to_message_center_activity") != null
                && getIntent().getStringExtra("to_message_center_activity").equals("to_message_center_activity")) {
            getIntent().removeExtra("to_message_center_activity");
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.read_all)
    protected void onReadAllClick() {
        HttpManager.getInstance().provideApiService().requestReadAllMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Index 0 is the system-message page added in initViews, and the
                        // instanceof check skips the call if that slot holds another fragment
                        // type.
                        Fragment fragment = mShowItems.get(0).fragment;
                        if (fragment instanceof MessageSystemFragment) {
                            ((MessageSystemFragment) fragment).setAllRead();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped with no message shown, and supplying this consumer keeps
                    // RxJava from treating the failure as unhandled.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
