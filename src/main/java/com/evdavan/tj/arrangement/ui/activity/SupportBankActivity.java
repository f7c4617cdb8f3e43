/*
 * Shows supported bank cards on two swipeable pages, one SupportBankFragment built with index 0
 * and one with index 1, under a sliding tab strip and two text buttons that also switch pages. The
 * launching intent's "flag" extra picks the first page shown. A page-change listener then keeps
 * the buttons' selected state matching the visible page.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.SupportBankFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportBankActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPagerEx mViewPager;
    @BindView(R.id.tv_coupon1)
    TextView tv_coupon1;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;

    /**
     * List order sets page indexes: entry 0 is the top-up page and entry 1 the withdrawal page,
     * matching the indexes used by the click listeners and the selection code below.
     */
    List<PagerBean> mShowItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank);

        // Binding must run before any @BindView field is used, or those fields are still null.
        ButterKnife.bind(this);
        SupportBankFragment rechargeFragment1 = new SupportBankFragment(0);
        SupportBankFragment rechargeFragment2 = new SupportBankFragment(1);

        mShowItems.add(new PagerBean("充值支持银行卡",rechargeFragment1));
        mShowItems.add(new PagerBean("提现支持银行卡",rechargeFragment2));

        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not rebuild either list.
        mViewPager.setOffscreenPageLimit(2);

        TabAdapter mAdapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(mAdapter);
        // The tab strip reads page count and titles from the pager's adapter, so it is attached
        // only after setAdapter.
        mTabLayout.setViewPager(mViewPager);
        tv_coupon1.setOnClickListener(view -> mViewPager.setCurrentItem(0));
        tv_coupon2.setOnClickListener(view -> mViewPager.setCurrentItem(1));

        mTitleBar.getRightImageView().setOnClickListener(v -> {
            // 启动第三方客服
            AndroidUtil.openService(this);

        });

        // "1" opens the second page, and any other value opens the first. Button selection is set
        // by hand here because the page listener is registered only afterwards.
        if(getIntent().getStringExtra("flag").equals("1")) {
            mTabLayout.setCurrentTab(1);
            tv_coupon1.setSelected(false);
            tv_coupon2.setSelected(true);
        }else{
            mTabLayout.setCurrentTab(0);
            tv_coupon1.setSelected(true);
            tv_coupon2.setSelected(false);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For positions 0 and 1 exactly one button ends up selected.
                tv_coupon1.setSelected(position==0);
                tv_coupon2.setSelected(position==1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
