/*
 * Feeds a ViewPager one tab per PagerBean, taking each page's fragment and title from the same
 * list position.
 */
package com.evdavan.tj.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdavan.tj.entity.PagerBean;

import java.util.List;

/**
 * 标签页适配器：每页一个PagerBean（标题+fragment）
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<PagerBean> mItems;

    public TabAdapter(Context context, FragmentManager fm, List<PagerBean> items) {
        super(fm);
        this.mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already held in the PagerBean; FragmentPagerAdapter calls this only
        // when the manager has no fragment for that position.
        return mItems.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).title;
    }
}
