/*
 * Shows a paged profit list that loads ten rows per request, reusing the hero rank layout with a
 * TodayMakeMoneyAdapter over mMakeMoneyData. Pull-to-refresh resets page to 1 and load-more
 * advances it, and both then call getArticleList. Its response handlers clear the list only for
 * page 1, append later pages, and stop both indicators. The listeners and the asynchronous
 * handlers share the page counter, so each request remembers the page it asked for.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.TodayMakeMoneyAdapter;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.entity.ProfitSquareBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyFragment extends CommonFragment {


    private View mContentView;
    private TodayMakeMoneyAdapter mMakeMoneyAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<ProfitSquareBean> mMakeMoneyData = new ArrayList<>();
    private LinearLayout mLayoutEmpty;
    private TextView emptyTv;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.activity_hero_rank, null);
            initViews();
        }
        return mContentView;
    }


    private void initViews() {
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        emptyTv = mContentView.findViewById(R.id.empty_tv);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);
        emptyTv.setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMakeMoneyAdapter = new TodayMakeMoneyAdapter(R.layout.item_home_today_layout, mMakeMoneyData);
        recyclerView.setAdapter(mMakeMoneyAdapter);


        mSmartRefreshLayout.setEnableLoadmore(true);

        // The refresh indicator is closed at once if it is running, and the load result later
        // closes both indicators again.
        mSmartRefreshLayout.setOnRefreshListener(refresh -> {
            if (refresh.isRefreshing()) {
                refresh.finishRefresh();
            }
            page = 1;
            getArticleList();
        });

        mSmartRefreshLayout.setOnLoadmoreListener(refresh -> {
            page++;
            getArticleList();
        });
        mSmartRefreshLayout.autoRefresh();

        getArticleList();
    }


    /**
     * Current page, starting at 1. It is read when a request is built and changed by the listeners
     * and by a failed load-more.
     */
    int page = 1;

    private void getArticleList() {
        final JSONObject object = new JSONObject();
        try {
            // Page number and page size are sent as strings in a JSON body, for example
            // {"row":"2","pageSize":"10"} for the second page.
            object.put("row", "" + page);
            object.put("pageSize", "10");
            // Captured because page may change before the response arrives, for example when a
            // refresh resets it to 1 while a page 3 load is still in flight.
            final int requestedPage = page;
            HttpManager.getInstance().provideApiService().profitSquareList(object.toString())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<List<ProfitSquareBean>>() {
                        @Override
                        public void onSucc(List<ProfitSquareBean> bean) {
                            if (bean == null) return;

                            // Only a first-page result replaces the list and later pages are
                            // appended, so a page 2 with 10 rows grows a 10-row list to 20.
                            if (requestedPage == 1) {
                                mMakeMoneyData.clear();
                            }
                            mMakeMoneyData.addAll(bean);
                            mMakeMoneyAdapter.notifyDataSetChanged();

                            // The empty view follows the total list size, so an empty later page
                            // keeps the list visible.
                            showEmptyView(mMakeMoneyData.size() == 0);

                            finishRefreshAndLoadMore();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // An error stops the indicators and steps a failed load-more page back,
                            // and the list and empty view keep their state.
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                            finishRefreshAndLoadMore();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void finishRefreshAndLoadMore() {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
    }


    private void showEmptyView(boolean isShow) {
        recyclerView.setVisibility(isShow?View.GONE:View.VISIBLE);
        mLayoutEmpty.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
