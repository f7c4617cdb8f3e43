/*
 * Shows mall goods categories as a horizontal tab strip above a ViewPager of
 * MallGoodsCategoryFragment pages. On create it binds views, wires tab clicks and page changes so
 * each keeps the other in step, then requests the categories from the server. mTabList is the
 * adapter's backing list and is refilled in place, and each bean's isSelected flag marks the
 * highlighted tab. Tabs, titles and fragments all skip categories with an empty name, so tab
 * position i matches page i.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.adapter.BaseFragmentPagerAdapter;
import com.evdavan.tj.adapter.TabMoreAdapter;
import com.evdavan.tj.arrangement.entity.MallDetailsTabBean;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.fragment.MallGoodsCategoryFragment;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城详情
 */
public class MallActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.recyclerTab)
    RecyclerView mTabView;

    private CenterLayoutManager mTabManager;
    private TabMoreAdapter mTabAdapter;
    protected BaseFragmentPagerAdapter pageAdapter;

    /**
     * Handed to TabMoreAdapter at construction; setTitles clears and refills this same list and
     * then notifies the adapter.
     */
    List<MallDetailsTabBean> mTabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        img_back.setOnClickListener(pView -> finish());

        mTabManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mTabView.setLayoutManager(mTabManager);
        mTabView.setHasFixedSize(true);

        mTabAdapter = new TabMoreAdapter(this, R.layout.item_tab_more, mTabList);
        mTabView.setAdapter(mTabAdapter);
        // A tab click clears every flag, marks the clicked bean, switches the page and
        // smooth-scrolls the strip to that tab.
        mTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MallDetailsTabBean> datas = mTabAdapter.getData();
            for (MallDetailsTabBean data : datas) {
                data.isSelected = false;
            }
            MallDetailsTabBean entity = datas.get(position);
            entity.isSelected = true;
            mTabAdapter.notifyDataSetChanged();
            // When the page actually changes, ViewPager also calls onPageSelected, which repeats
            // the same highlighting for the same position.
            mViewPager.setCurrentItem(position);
            RecyclerView.State state = new RecyclerView.State();
            mTabManager.smoothScrollToPosition(mTabView, state, position);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe mirrors the click path, so the highlighted tab follows the page; the
                // position indexes the adapter data, which matches pages only because of the
                // shared name filter.
                List<MallDetailsTabBean> datas = mTabAdapter.getData();
                for (MallDetailsTabBean data : datas) {
                    data.isSelected = false;
                }
                MallDetailsTabBean entity = datas.get(position);
                entity.isSelected = true;
                mTabAdapter.notifyDataSetChanged();
                RecyclerView.State state = new RecyclerView.State();
                mTabManager.smoothScrollToPosition(mTabView, state, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getCategory();
    }

    @SuppressLint("CheckResult")
    private void getCategory() {
        HttpManager.getInstance().provideApiService().getMallGoodsType()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<MallDetailsTabBean>>() {
                    @Override
                    public void onSucc(List<MallDetailsTabBean> response) {
                        // A null or empty response leaves the strip and the pager without an
                        // adapter page set.
                        if (response != null && response.size() > 0) {
                            ArrayList<Fragment> fragments = new ArrayList<>();
                            for (MallDetailsTabBean bean : response) {
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    // Each category name is passed to its fragment through
                                    // newInstance.
                                    fragments.add(MallGoodsCategoryFragment.newInstance(bean.getName()));
                                }
                            }
                            response.get(0).isSelected = true;
                            setTitles(response, fragments);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {

                    }
                });
    }


    private void setTitles(List<MallDetailsTabBean> strTitles, ArrayList<Fragment> fragments) {
        if (null == strTitles || strTitles.size() == 0) return;
        mTabList.clear();
        for (MallDetailsTabBean bean : strTitles) {
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                mTabList.add(bean);
            }
        }
        // Re-marks the first kept tab, since setTitles can be given beans whose first entry was
        // filtered out.
        if (!mTabList.isEmpty()) mTabList.get(0).isSelected = true;
        mTabAdapter.notifyDataSetChanged();

        // Titles use the same null and empty-name filter as mTabList, keeping title i aligned with
        // tab i.
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        for (MallDetailsTabBean bean : strTitles) {
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                titles.add(bean.getName());
            }
        }

        pageAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pageAdapter);
        // The limit equals the full category count, so pages are retained rather than recreated
        // when scrolled away.
        mViewPager.setOffscreenPageLimit(strTitles.size());
        mViewPager.setCurrentItem(0);
    }
}
