/*
 * Shows a two-page screen, a 今日赚钱单 page backed by MakeMoneyFragment and a 5日英雄榜 page backed by
 * HeroRankFragment, with a SlidingTabLayout bound to the ViewPager. start passes a "flag" extra
 * that onCreate reads to pick the first tab shown, and the close icon finishes the activity.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.ui.activity.HeroRankFragment;
import com.evdavan.tj.ui.activity.MakeMoneyFragment;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页，荣誉榜，赚钱单
 */
public class ProfileActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.img_close)
    ImageView img_close;

    List<PagerBean> mShowItems = new ArrayList<>();

    /**
     * The from value is stored as "flag"; only "1" opens the second tab.
     */
    public static void start(Context context, String from) {
        Intent i = new Intent(context, ProfileActivity.class);
        i.putExtra("flag", from);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        HeroRankFragment fragment1 = new HeroRankFragment();
        MakeMoneyFragment fragment2 = new MakeMoneyFragment();

        // Insertion order sets page order: index 0 is MakeMoneyFragment, index 1 is
        // HeroRankFragment.
        mShowItems.add(new PagerBean("今日赚钱单", fragment2));
        mShowItems.add(new PagerBean("5日英雄榜", fragment1));

        // A limit of 2 covers both pages, so neither fragment's view is destroyed when switching.
        mViewPager.setOffscreenPageLimit(2);
        TabAdapter mAdapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(mAdapter);
        // The adapter is set before setViewPager, so the tab layout can build its tabs from it.
        mTabLayout.setViewPager(mViewPager);
        img_close.setOnClickListener(view -> finish());

        // TextUtils.equals accepts null, so a missing flag opens tab 0 like any value other than
        // "1".
        if (TextUtils.equals("1", getIntent().getStringExtra("flag"))) {
            mTabLayout.setCurrentTab(1);
        } else {
            mTabLayout.setCurrentTab(0);
        }
    }
}
