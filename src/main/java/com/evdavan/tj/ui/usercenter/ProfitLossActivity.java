/*
 * Hosts two ProfitLossFragment pages in a swipeable pager, one created with fund_key 5 and one
 * with fund_key 6, labelled from the profit_loss_arrays string array. The sliding tab layout
 * follows the pager. Two TextViews act as extra tab buttons: a click jumps to their page, and a
 * page-change listener keeps their selected state matched to whichever page is showing.
 */
package com.evdavan.tj.ui.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.util.utils.Utils;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des: 充值与提现
 */

public class ProfitLossActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPagerEx mViewPager;

    @BindView(R.id.tv_coupon1)
    TextView tv_coupon1;

    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;

    private List<PagerBean> mShowItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_loss);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, so every bound view field is already set
     * here.
     */
    private void initViews() {
        mViewPager.isEnable(true);

        // The array must hold at least two titles, since indexes 0 and 1 are read below.
        String[] titles = Utils.getStringArray(R.array.profit_loss_arrays);

        // The fund_key value decides which adapter and request the fragment uses in doInit, so
        // page 0 gets type 5 and page 1 gets type 6.
        ProfitLossFragment spellFragment = new ProfitLossFragment();
        Bundle dataBundle1 = new Bundle();
        dataBundle1.putInt("fund_key", 5);
        spellFragment.setArguments(dataBundle1);

        ProfitLossFragment drawingFragment = new ProfitLossFragment();
        Bundle dataBundle2 = new Bundle();
        dataBundle2.putInt("fund_key", 6);
        drawingFragment.setArguments(dataBundle2);

        // The pager opens on item 0 and onPageSelected does not fire for that first page, so the
        // first button is marked selected by hand.
        tv_coupon1.setSelected(true);
        tv_coupon1.setOnClickListener(view -> mViewPager.setCurrentItem(0));
        tv_coupon2.setOnClickListener(view -> mViewPager.setCurrentItem(1));
        // Concatenating with "" turns a null title into the text "null" instead of passing null
        // on.
        mShowItems.add(new PagerBean("" + titles[0], spellFragment));
        mShowItems.add(new PagerBean("" + titles[1], drawingFragment));


        TabAdapter mAdapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one button is selected for page 0 or 1.
                tv_coupon1.setSelected(position == 0 ? true : false);
                tv_coupon2.setSelected(position == 1 ? true : false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
