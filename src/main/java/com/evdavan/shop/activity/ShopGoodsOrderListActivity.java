/*
 * Hosts three order-status tabs (awaiting shipment, awaiting receipt, completed) in a pager, each
 * backed by a ShopGoodsOrderListFragment. The "index" extra picks both the title bar text and the
 * page shown first.
 */
package com.evdavan.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.shop.fragment.ShopGoodsOrderListFragment;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.activity.GoodsOrderListActivity;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsOrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPagerEx mViewPager;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    private List<PagerBean> mShowItems = new ArrayList<>();
    private int mIndex;
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, GoodsOrderListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_list);
        ButterKnife.bind(this);
        mViewPager.setEnabled(false);
        Intent intent= getIntent();
        // Indexes 0, 1 and 2 match the tab order below. Any other value leaves the title from the
        // layout, and mIndex is still passed to setCurrentItem.
        if(intent!=null&&intent.hasExtra("index")){
            mIndex = intent.getIntExtra("index",0);
            if(mIndex==0){
                titlebar.setTitle("待发货");
            }
            if(mIndex==1){
                titlebar.setTitle("待收货");
            }
            if(mIndex==2){
                titlebar.setTitle("已完成");
            }
        }
        // Tab positions 0, 1 and 2 pass the arguments 3, 4 and 6 to their fragments, so list order
        // and argument must stay paired.
        mShowItems.add(new PagerBean("待发货", ShopGoodsOrderListFragment.newInstance(3)));
        mShowItems.add(new PagerBean("待收货", ShopGoodsOrderListFragment.newInstance(4)));
        mShowItems.add(new PagerBean("已完成", ShopGoodsOrderListFragment.newInstance(6)));
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // This runs after the adapter and tab layout are set, so the pager has pages to move to.
        // With no index extra, mIndex is 0 and the first tab opens.
        mViewPager.setCurrentItem(mIndex);
    }

}
