/*
 * Builds the mall home screen from a single goods request. Up to three advance goods appear in a
 * three-column grid and all buys goods in a two-column grid, and a tap on either opens
 * ShopGoodsDetailsActivity with a flag for the list it came from. Data loads when the view is
 * first built and again on pull-down refresh. onResume only resets page and switches between the
 * login prompt and the title according to login state. Exceptions in view setup, clicks and resume
 * are caught and logged.
 */
package com.evdavan.shop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.TitleBar.TitleBarUtils;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.SizeUtils;
import com.evdavan.shop.activity.LoginPhoneActivity;
import com.evdavan.shop.activity.ShopGoodsDetailsActivity;
import com.evdavan.shop.adapter.ShopChosenGoodsAdapter;
import com.evdavan.shop.adapter.ShopNewGoodsAdapter;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 商城主页面商品列表
 */
public class ShopHomeFragment extends CommonFragment implements View.OnClickListener {

    private View mContentView;
    ShopNewGoodsAdapter mNewGoodsAdapter;
    ShopChosenGoodsAdapter mChosenGoodsAdapter;
    /**
     * The two lists are handed to the adapters and are cleared and refilled on each successful
     * response.
     */
    List<HomeDataBean.BuysBean> mAdvanceData=new ArrayList<>();
    List<HomeDataBean.BuysBean> mBuysBeanData=new ArrayList<>();
    /**
     * Set back to 1 on pull-down refresh and on resume.
     */
    int page=1;

    @BindView(R.id.loginLayout)
    View loginLayout;
    @BindView(butterknife.R.id.title)
    View title;
    @BindView(R.id.scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.rv_today)
    RecyclerView rv_today;
    @BindView(R.id.rv_new)
    RecyclerView rv_new;
    @BindView(R.id.layout_banner)
    ConstraintLayout layout_banner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView, including when the cached view is returned.
        TitleBarUtils.setStatusTextColor(true, getActivity());
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_home_shop, null);
            ButterKnife.bind(this, mContentView);
            // An exception here is only logged, and the cached view is still returned even if it
            // is only partly set up.
            try {
                initViews();
            } catch (Exception e) {
                Log.e("====", "onCreateView: "+e.toString() );
            }
        }
        return mContentView;
    }

    private void initViews() {

        mNewGoodsAdapter = new ShopNewGoodsAdapter(R.layout.item_new_goods,mAdvanceData,getActivity());
        mNewGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // true marks an item from the advance list; the buys list below passes false.
            ShopGoodsDetailsActivity.start(getContext(),mNewGoodsAdapter.getItem(position),true);
        });
        // Vertical scrolling is turned off in the grid, leaving scrolling to the enclosing
        // pull-to-refresh scroll view.
        rv_new.setLayoutManager(new GridLayoutManager(getContext(),3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The spacing decoration is given 3 columns to match the grid, 20 dp converted to pixels,
        // and false.
        rv_new.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(20),false));
        rv_new.setAdapter(mNewGoodsAdapter);
        mChosenGoodsAdapter = new ShopChosenGoodsAdapter(R.layout.item_chosen_goods_shop,mBuysBeanData,getActivity());
        mChosenGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopGoodsDetailsActivity.start(getContext(),mChosenGoodsAdapter.getItem(position),false);
        });
        rv_today.setLayoutManager(new GridLayoutManager(getContext(),2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_today.setAdapter(mChosenGoodsAdapter);
        initData();
        loginLayout.setOnClickListener(this);
        // Only pulling down from the start is enabled, so the pull-up callback below stays empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                page=1;
                getShopping();
                // Called right after getShopping returns, not from the response callbacks.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {

            }
        });
        // Only hides the login prompt here; onResume handles both the logged-in and logged-out
        // cases.
        if(AndroidUtil.isLogin1()){
            loginLayout.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void initData() {
        getShopping();
    }
    @SuppressLint("CheckResult")
    private void getShopping() {
        HttpManagerShop.getInstance().provideApiService()
                .getHomeMallGoods2()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HomeDataBean>() {
                    @Override
                    public void onSucc(HomeDataBean result) {
                        mAdvanceData.clear();
                        mBuysBeanData.clear();
                        if(result!=null){
                            if(result.advance!=null&&result.advance.size()>0){
                                // The advance goods are capped at three. For example, five goods
                                // keep indices 0 to 2, and two goods keep both.
                                if(result.advance.size()>3){
                                    mAdvanceData.addAll(result.advance.subList(0,3));
                                }else {
                                    mAdvanceData.addAll(result.advance);
                                }
                            }
                            if(result.buys!=null&&result.buys.size()>0){
                                mBuysBeanData.addAll(result.buys);
                            }
                        }
                        // setNewData receives the same list objects that the adapters were built
                        // with, now refilled.
                        if (mChosenGoodsAdapter!=null){
                            mChosenGoodsAdapter.setNewData(mBuysBeanData);
                        }
                        if (mNewGoodsAdapter!=null){
                            mNewGoodsAdapter.setNewData(mAdvanceData);
                        }
                    }
                    @Override
                    public void onError(int code, String msg) {
                        // On error only a toast is shown, and both lists keep their previous
                        // contents.
                        Toaster.toast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is ignored before any handling.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.loginLayout:
                    // The login screen opens only when the user is not logged in; otherwise the
                    // click does nothing.
                    if(!AndroidUtil.isLogin1()){
                        LoginPhoneActivity.start(getActivity());
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("====", "onClick: "+e.toString() );
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            page=1;
            // Switches between the login prompt and the title on every resume, following any login
            // change made elsewhere.
            if(AndroidUtil.isLogin1()){
                loginLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
            }else {
                loginLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("====", "onResume: "+e.toString() );
        }
    }

}
