/*
 * Shows coupons in two pager tabs built from UnionCouponSubFragment.newInstance(0) and
 * newInstance(1), with two text labels acting as tab buttons. The counts come from the num and
 * num2 intent extras and appear in brackets both on the labels and in the tab titles. The title
 * bar's right action opens CouponOverdueActivity, and a page listener keeps the label selection in
 * step with the pager.
 */
package com.evdavan.tj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.activity.CouponOverdueActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.ui.fragment.UnionCouponSubFragment;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActivity133 extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.tv_coupon1)
     TextView tv_coupon1;
    @BindView(R.id.tv_coupon2)
     TextView tv_coupon2;

    /**
     * Pages in tab order: page 0 pairs with tv_coupon1 and page 1 with tv_coupon2.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();

    /**
     * Adds no extras, so num and num2 are absent and both labels and titles show empty
     * brackets.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CouponActivity133.class);
    }





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_133);
        ButterKnife.bind(this);
        // The first label starts selected because the pager opens on page 0.
        tv_coupon1.setSelected(true);
        String num = getIntent().getStringExtra("num");
        String num2 = getIntent().getStringExtra("num2");
        // A missing count becomes an empty string, so the brackets show nothing instead of the
        // word null, which both String.format and concatenation would print.
        if (num == null) num = "";
        if (num2 == null) num2 = "";
        tv_coupon1.setText(String.format("订购券(%s)",num));
        tv_coupon2.setText(String.format("零售券(%s)",num2));

        mShowItems.add(new PagerBean("订购券(" + num + ")", UnionCouponSubFragment.newInstance(0)));

        mShowItems.add(new PagerBean("零售券(" + num2 + ")", UnionCouponSubFragment.newInstance(1)));


        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        tv_coupon1.setOnClickListener(v -> {
            mViewPager.setCurrentItem(0);
        });
        tv_coupon2.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
        });
        titlebar.setRightOnClickListener(()->{
            startIntent(CouponOverdueActivity.class);
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label selection matched to the page whether it was reached by a swipe
                // or a label tap.
                tv_coupon1.setSelected(position == 0);
                tv_coupon2.setSelected(position == 1);
            }
        });
    }

}
