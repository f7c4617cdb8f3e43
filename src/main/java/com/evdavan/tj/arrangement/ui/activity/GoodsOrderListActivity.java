/*
 * Goods order list on three GoodsOrderListFragment pages, built with statuses 0, 4 and 6 and
 * labelled awaiting shipment, awaiting receipt and completed. A sliding tab strip and three text
 * buttons both move the ViewPager. Two page-change listeners run on each page change. The one
 * added with addOnPageChangeListener calls onResume on the shown page's fragment, and the one set
 * with setOnPageChangeListener keeps exactly one button selected.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.GoodsOrderListFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.tv_coupon1)
    TextView tv_coupon1;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;
    @BindView(R.id.tv_coupon3)
    TextView tv_coupon3;
    /**
     * An item's index in this list is its page position, used by the buttons, both listeners and
     * the fragment lookup.
     */
    private List<PagerBean> mShowItems = new ArrayList<>();

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GoodsOrderListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_list);
        ButterKnife.bind(this);
        // Each int is the fragment's argument. GoodsOrderDetailsActivity maps 0, 4 and 6 to these
        // same labels.
        mShowItems.add(new PagerBean("待发货", GoodsOrderListFragment.newInstance(0)));
        mShowItems.add(new PagerBean("待收货", GoodsOrderListFragment.newInstance(4)));
        mShowItems.add(new PagerBean("已完成", GoodsOrderListFragment.newInstance(6)));
        // Page 0 is selected by hand because neither listener is registered yet when the pager
        // shows its first page.
        tv_coupon1.setSelected(true);
        tv_coupon1.setText("待发货");
        tv_coupon2.setText("待收货");
        tv_coupon3.setText("已完成");
        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calls onResume on the selected page's fragment directly, so a page reloads each
                // time it is shown. The cast requires every page to be a GoodsOrderListFragment.
                // After a recreation the pager shows the fragment that the system restored (found
                // under the pager's tag), not the new one in mShowItems.
                Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
                // For example, position 2 with no restored fragment takes
                // mShowItems.get(2).fragment, the status-6 page.
                GoodsOrderListFragment fragment = (GoodsOrderListFragment) (restored != null ? restored : mShowItems.get(position).fragment);
                fragment.onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is linked after the adapter is set, so it sees all three pages.
        mTabLayout.setViewPager(mViewPager);

        tv_coupon1.setOnClickListener(view -> {
            mViewPager.setCurrentItem(0);
        });
        tv_coupon2.setOnClickListener(view -> {
            mViewPager.setCurrentItem(1);
        });
        tv_coupon3.setOnClickListener(view -> {
            mViewPager.setCurrentItem(2);
        });
        // This does not remove the listener added above; ViewPager notifies both. For example, at
        // position 1 only tv_coupon2 is selected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_coupon1.setSelected(position == 0);
                tv_coupon2.setSelected(position == 1);
                tv_coupon3.setSelected(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
