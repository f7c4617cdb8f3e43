/*
 * Shows two pager tabs, each a CertifiedSuccessFragment: the first for recharge cards and the
 * second for withdrawal cards. Two text views act as tab buttons and stay in step with the pager.
 * Each fragment gets the intent's Recharge or Withdrawal boolean (default false), the type string
 * "0" or "1", and the text it shows when no card is bound. close finishes the activity only when
 * the intent carries a non-empty source extra.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.CertifiedSuccessFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：充值/提现银行卡的切换界面</p>
 */
public class CertifiedSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.viewPager)
    ViewPagerEx mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_coupon1)
    TextView tv_coupon1;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;
    /**
     * Pages in tab order: index 0 is the recharge fragment and index 1 the withdrawal fragment,
     * matching tv_coupon1 and tv_coupon2.
     */
    List<PagerBean> mShowItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certified_success);
        ButterKnife.bind(this);

        // tv_coupon1 starts selected because the pager opens on page 0.
        tv_coupon1.setSelected(true);
        CertifiedSuccessFragment successFragment1 = new CertifiedSuccessFragment(
                getIntent().getBooleanExtra("Recharge",false),"0","暂无绑定充值银行卡");
        CertifiedSuccessFragment successFragment2 = new CertifiedSuccessFragment(
                getIntent().getBooleanExtra("Withdrawal",false),"1","暂无绑定提现银行卡");

        mShowItems.add(new PagerBean("充值银行卡",successFragment1));
        mShowItems.add(new PagerBean("提现银行卡",successFragment2));

        //设置并关联
        mViewPager.setOffscreenPageLimit(2);
        TabAdapter mAdapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTitleBar.getRightImageView().setOnClickListener(v->AndroidUtil.openService(this));

        tv_coupon1.setOnClickListener(v -> {
            mViewPager.setCurrentItem(0);
        });
        tv_coupon2.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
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
                // Swipes and label taps both end here, so exactly one label is selected, the one
                // for the current page.
                tv_coupon1.setSelected(position == 0);
                tv_coupon2.setSelected(position == 1);
            }
        });
    }

    /**
     * Does nothing when the source extra is missing or empty, so the activity only finishes when a
     * caller put a source in the intent.
     */
    public void close() {
        String source = getIntent().getStringExtra("source");
        if (source != null && !source.equals("")) {
            finish();
        }
    }
}
