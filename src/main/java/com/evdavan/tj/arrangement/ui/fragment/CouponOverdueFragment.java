/*
 * Lists a user's coupons in two phases behind a pull-to-refresh layout: mall coupons come first,
 * page by page, and once a mall page returns fewer than 10 items, history coupons follow from page
 * 1. The type argument picks the status filter for each phase, and page and isMall record where
 * the next request continues. A refresh resets both fields and clears the list on the first mall
 * page. A load-more asks for the next page of the current phase, and each response appends to the
 * shared list that the adapter displays. A logged-out user is sent to the login screen and no
 * request is made.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.CouponsOverdue133Adapter;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.entity.UnionCouponsItemBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.MyRefreshAnimHeader;

import io.reactivex.Flowable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponOverdueFragment extends CommonFragment {
    private LinearLayout mLayoutEmpty;
    private RecyclerView mRecyclerView;
    private View mContentView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CouponsOverdue133Adapter adapter;
    /**
     * Backing list shared with the adapter; responses change it in place and then notify the
     * adapter.
     */
    List<UnionCouponsItemBean> mListBeans = new ArrayList<>();
    /**
     * Is 1 when the type argument is 1 or absent; any other value selects the second pair of
     * filters.
     */
    int status = 1;
    /**
     * Page of the current phase, starting at 1.
     */
    int page = 1;
    /**
     * True while mall coupons are fetched; it becomes false after a short mall page, and a refresh
     * sets it back to true.
     */
    boolean isMall = true;

    private static final String TYPE = "TYPE";

    /**
     * The type goes into the arguments, where initViews reads it as status.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        Fragment fragment = new CouponOverdueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are found and the first refresh is started only once per fragment instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_coupon_overdue, null);
            initViews();
        }
        return mContentView;
    }


    private void initViews() {
        status = getArguments().getInt(TYPE, 1);
        mSmartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.SmartRefreshLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycleView);
        mLayoutEmpty = (LinearLayout) mContentView.findViewById(R.id.empty_root);
        adapter = new CouponsOverdue133Adapter(R.layout.item_history_overdue_coupons, mListBeans, status);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        MyRefreshAnimHeader mRefreshAnimHeader = new MyRefreshAnimHeader(getActivity());
        setHeader(mRefreshAnimHeader);
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Any running refresh is ended at once, so the indicator does not wait for the
            // response.
            if (refreshlayout.isRefreshing()) {
                refreshlayout.finishRefresh();
            }
            page = 1;
            isMall = true;
            getCouponList();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            getCouponList();
        });
        // Starts the first load by triggering the refresh listener.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 设置刷新    header样式下拉区域样式
     *
     * @param header
     */
    private void setHeader(RefreshHeader header) {
        // Ends any running refresh before the header is swapped.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        mSmartRefreshLayout.setRefreshHeader(header);
    }


    /**
     * 获取优惠卷列表
     */
    private void getCouponList() {
        // Every call made while logged out opens the login screen at position 0 and stops the
        // indicators, since no response will arrive.
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", 0);
            startActivity(intent);
            finishRefreshAndLoadMore();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", String.valueOf(page));
        jsonObject.put("page_size", "10");
        // Example with status 1: mall requests send status "1" and history requests send "[1,2]";
        // any other status sends "2" and "[3]".
        Flowable<List<UnionCouponsItemBean>> historyCoupons = null;
        if (status == 1) {
            if (isMall) {
                jsonObject.put("status", "1");
                historyCoupons = HttpManager.getInstance().provideApiService().getMallCoupons(jsonObject.toString());
            } else {
                jsonObject.put("status", "[1,2]");
                historyCoupons = HttpManager.getInstance().provideApiService().getHistoryCoupons(jsonObject.toString());

            }
        } else {
            if (isMall) {
                jsonObject.put("status", "2");
                historyCoupons = HttpManager.getInstance().provideApiService().getMallCoupons(jsonObject.toString());
            } else {
                jsonObject.put("status", "[3]");
                historyCoupons = HttpManager.getInstance().provideApiService().getHistoryCoupons(jsonObject.toString());
            }
        }
        // Page and phase are captured for each request, because the fields may change before the
        // response arrives.
        final int requestPage = page;
        final boolean requestMall = isMall;
        historyCoupons.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<UnionCouponsItemBean>>() {
                    @Override
                    public void onSucc(List<UnionCouponsItemBean> listBean) {
                        if (listBean == null) {
                            return;
                        }
                        // Only the first mall page clears the list, so history items are appended
                        // after mall items.
                        if (requestPage == 1 && requestMall) {
                            mListBeans.clear();
                        }
                        mListBeans.addAll(listBean);
                        adapter.notifyDataSetChanged();
                        // While in the mall phase, an empty list still hides the empty view,
                        // because the history phase may yet add items.
                        if (mListBeans.size() == 0 && !isMall) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        if (isMall) {
                            // Example: the first mall page returns 4 items, so the phase switches
                            // and history page 1 is requested at once; the next load-more then
                            // asks for history page 2. No further switch happens in the history
                            // phase.
                            if (listBean.size() < 10) {
                                isMall = false;
                                // the history list starts again from its first page
                                page = 1;
                                getCouponList();
                            }
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                        // The load-more increment is rolled back only when no later call has
                        // changed page, so the failed page is asked for again next time.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        finishRefreshAndLoadMore();
                        if (mListBeans.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    }
                });
    }

    //去除过期的优惠卷
    private List<UnionCouponsItemBean> getUnionCouponsItemBeans(List<UnionCouponsItemBean> mListBeans) {
        // Keeps the items whose end_time, parsed as yyyy-MM-dd HH:mm:ss, is later than the current
        // time; an item whose end_time fails to parse is left out.
        List<UnionCouponsItemBean> list = new ArrayList<>();
        for (int i = 0; i < mListBeans.size(); i++) {
            Date date = null;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = df.parse(mListBeans.get(i).end_time);
                long lt = System.currentTimeMillis();
                long hqts = date.getTime();
                if (hqts > lt) {
                    list.add(mListBeans.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * 结束下拉刷新，上拉加载
     */
    private void finishRefreshAndLoadMore() {
        // Called after every response and on the logged-out path, so neither indicator is left
        // spinning.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
    }

    /**
     * 展示空页面
     */
    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面
     */
    private void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
    }
}
