/*
 * Shows a paged list of one kind of coupon, history or mall, chosen by the int passed to
 * newInstance. Status 0 selects the history layout and request; any other value selects the mall
 * ones. The pull-to-refresh layout drives loading: a refresh resets page to 1, a load more
 * advances it, and both call getCouponList. getCouponList sends the request only when the user is
 * logged in. Replies are filtered to coupons whose end time is still ahead. Page 1 replaces the
 * list and later pages append to it.
 */
package com.evdavan.tj.ui.fragment;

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
import com.evdavan.tj.arrangement.adapter.Coupons133Adapter;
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

public class UnionCouponSubFragment extends CommonFragment {
    /**
     * Argument key under which newInstance stores the coupon kind.
     */
    private static final String TYPE = "TYPE";
    private View mContentView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutEmpty;

    private Coupons133Adapter adapter;

    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    List<UnionCouponsItemBean> mListBeans = new ArrayList<>();
    /**
     * 0 means history coupons; any other value means mall coupons.
     */
    int status = 0;
    /**
     * Page number for the next request, starting at 1. The refresh and load more listeners move
     * it, and onError steps it back after a failed load more.
     */
    int page = 1;

    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        Fragment fragment = new UnionCouponSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_union_coupons, null);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        status = getArguments().getInt(TYPE, 0);
        mSmartRefreshLayout = mContentView.findViewById(R.id.SmartRefreshLayout);
        mRecyclerView = mContentView.findViewById(R.id.recycleView);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);

        adapter = new Coupons133Adapter(status == 0 ? R.layout.item_history_coupon : R.layout.item_mall_coupon, mListBeans, status);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        MyRefreshAnimHeader mRefreshAnimHeader = new MyRefreshAnimHeader(getActivity());
        setHeader(mRefreshAnimHeader);
        // The refresh indicator is ended at once, before the request replies. The list is then
        // reloaded from the first page.
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            if (refreshlayout.isRefreshing()) {
                refreshlayout.finishRefresh();
            }
            page = 1;
            getCouponList();
        });
        // Advances the page before requesting. onError steps it back if that page fails.
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            getCouponList();
        });
        // Fires the refresh listener, which performs the first load.
        mSmartRefreshLayout.autoRefresh();
    }

    private void setHeader(RefreshHeader header) {
        // Any running refresh is ended before the header is replaced.
        if (mSmartRefreshLayout.isRefreshing())
            mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setRefreshHeader(header);
    }

    //获取133优惠券列表
    private void getCouponList() {
        // Opens the login screen when logged out, without sending the request.
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
            intent.putExtra("login_register_position", 0);
            startActivity(intent);
            // The indicators are still finished here, so a pull that ends up at the login screen
            // does not keep spinning.
            finishRefreshAndLoadMore();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The page is captured so the reply is handled for the page that was asked for, even if a
        // refresh or load more has moved page since.
        final int requestPage = page;
        jsonObject.put("page", String.valueOf(requestPage));
        jsonObject.put("page_size", "20");
        Flowable<List<UnionCouponsItemBean>> observable;
        // The two kinds differ both in endpoint and in how the status value is written.
        if (status == 0) {
            jsonObject.put("status", "[0]");   //历史优惠券
            observable = HttpManager.getInstance().provideApiService().getHistoryCoupons(jsonObject.toString());
        } else {
            jsonObject.put("status", "0"); //商城优惠券
            observable = HttpManager.getInstance().provideApiService().getMallCoupons(jsonObject.toString());
        }
        observable
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<UnionCouponsItemBean>>() {
                    @Override
                    public void onSucc(List<UnionCouponsItemBean> listBean) {
                        // A null reply returns before the indicators are finished or the empty
                        // view is updated.
                        if (listBean == null) {
                            return;
                        }
                        // Only the first page replaces the list. For example, a load more for page
                        // 3 appends its unexpired coupons after those from pages 1 and 2.
                        if (requestPage == 1) {
                            mListBeans.clear();
                        }
                        mListBeans.addAll(getUnionCouponsItemBeans(listBean));
                        adapter.notifyDataSetChanged();
                        // Emptiness is judged after filtering, so a first page whose coupons have
                        // all expired shows the placeholder.
                        if (mListBeans.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                        // Rolls back only a failed load more whose page is still current. If page
                        // 2 fails, page returns to 1, so the next load more asks for 2 again. If a
                        // refresh has set page to 1 in the meantime, nothing changes.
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

    /**
     * Keeps, in order, only the coupons whose end_time parses with the year-month-day
     * hour:minute:second pattern and lies strictly after the current time. For example, an end
     * time one hour ahead is kept and one a second past is dropped. An end_time that fails to
     * parse is logged, and its coupon is left out. The parameter shadows the field of the same
     * name, so only the reply list is read.
     */
    private List<UnionCouponsItemBean> getUnionCouponsItemBeans(List<UnionCouponsItemBean> mListBeans) {
        List<UnionCouponsItemBean> list = new ArrayList<>();
        for (int i = 0; i < mListBeans.size(); i++) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = null;//定义时间类型
            try {
                date1 = format.parse(mListBeans.get(i).end_time);
                long dateTime = System.currentTimeMillis();// 当前时间
                long expireTime = date1.getTime();
                if (expireTime > dateTime) {   //未过期的
                    list.add(mListBeans.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    private void finishRefreshAndLoadMore() {
        // Both indicators are finished because callers do not track whether a refresh or a load
        // more started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
    }

    private void showEmptyView() {
        // Hides the list and shows the placeholder; hideEmptyView does the reverse, so exactly one
        // of them is visible.
        mRecyclerView.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
    }
}
