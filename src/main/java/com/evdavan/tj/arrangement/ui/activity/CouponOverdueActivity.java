/*
 * Shows the coupon history on two pages. A ViewPager holds two CouponOverdueFragment pages, built
 * with type 1 (used) and type 2 (expired), and is linked to a sliding tab strip. Two text views
 * act as extra tab buttons: a click switches the page. The page-change listener marks exactly one
 * button as selected, so the buttons also follow swipes.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.CouponOverdueFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponOverdueActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.tv_coupon1)
    TextView tv_coupon1;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;
    /**
     * The order of this list sets the page indices 0 and 1 that the buttons and the listener rely
     * on.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();

    /**
     * Builds the launch intent with no extras attached.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CouponOverdueActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_overdue);
        ButterKnife.bind(this);
        // The listener is registered further down, so it cannot mark the first page. Page 0 is
        // shown first, so its button is selected here by hand.
        tv_coupon1.setSelected(true);
        // The labels read "used" and "expired". Each fragment receives 1 or 2 as its argument.
        mShowItems.add(new PagerBean("已使用", CouponOverdueFragment.newInstance(1)));
        mShowItems.add(new PagerBean("已过期", CouponOverdueFragment.newInstance(2)));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        tv_coupon1.setOnClickListener(view -> {
            mViewPager.setCurrentItem(0);
        });
        tv_coupon2.setOnClickListener(view -> {
            mViewPager.setCurrentItem(1);
        });
        // setOnPageChangeListener is ViewPager's single-slot listener and replaces any listener
        // set earlier through it. For example, a swipe to page 1 gives position 1: tv_coupon1 is
        // deselected and tv_coupon2 is selected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_coupon1.setSelected(position == 0);
                tv_coupon2.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
