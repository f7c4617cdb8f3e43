/*
 * Hosts two GoodsChildFragment pages, type 0 and type 1, in a ViewPager under a sliding tab strip.
 * Views are bound and the pages are built only on the first onCreateView. The tab strip follows
 * the pager through setViewPager and through forwarded page selections.
 */
package com.evdavan.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends CommonFragment {

    private View mContentView;
    /**
     * The list order is the tab order, and each PagerBean pairs a tab title with its page
     * fragment.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();

    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is cached, initViews runs once and mShowItems is not filled twice.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_goods, null);
            ButterKnife.bind(this, mContentView);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        mShowItems.add(new PagerBean("预售商品", GoodsChildFragment.newInstance(0)));
        mShowItems.add(new PagerBean("零售商品", GoodsChildFragment.newInstance(1)));
        // The child fragment manager nests the pages inside this fragment.
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the selected page to the tab strip so the highlighted tab follows swipes.
                mTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
