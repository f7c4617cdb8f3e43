/*
 * Shows the message center as a tabbed pager holding one system-message page, with each tab half
 * the screen width in dp. The system fragment gets a callback that sets the read-all view's
 * visibility. onResume consumes one-shot extras that choose which page to show.
 */
package com.evdavan.shop.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.shop.fragment.ShopMessageSystemFragment;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopMessageCenterActivity extends BaseActivity {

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
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        int screenWidth = DeviceUtils.getScreenWidth(this);
        int dpScreenWidth = DeviceUtils.px2dip(this, screenWidth);
        // For example, a screen 360 dp wide gives tabs 180 dp wide.
        int v = (int) (dpScreenWidth / 2.0f);

        mTabLayout.setTabWidth(v);
        // The fragment drives the read-all view's visibility through this callback, so the
        // activity keeps no state about it.
        Fragment fragment = ShopMessageSystemFragment.newSystemFragment(new ShopMessageSystemFragment.SetVisibility() {
            @Override
            public void setVisibility(int visibility) {
                read_all.setVisibility(visibility);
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
        // Each extra is removed once handled, so the page jump happens on one resume only, not
        // every time the activity returns to the foreground.
        if (null == getIntent().getStringExtra("to_message_center_system")) {

        } else if (getIntent().getStringExtra("to_message_center_system").equals("to_message_center_system")) {
            getIntent().removeExtra("to_message_center_system");
            mViewPager.setCurrentItem(1);
        }
        if (null == getIntent().getStringExtra("to_message_center_activity")) {

        } else if (getIntent().getStringExtra("to_message_center_activity").equals("to_message_center_activity")) {
            getIntent().removeExtra("to_message_center_activity");
            mViewPager.setCurrentItem(0);
        }

    }

    @OnClick(R.id.read_all)
    protected void onReadAllClick() {
    }

}
