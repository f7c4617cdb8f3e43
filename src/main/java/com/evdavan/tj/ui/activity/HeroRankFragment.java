/*
 * Shows a hero ranking list in a fragment. The view is inflated once and wired to a FiveDayAdapter
 * over the shared mHeroRankData list, and getHeroRisk fills it at start and on each
 * pull-to-refresh. Each response replaces the list contents in place, and showEmptyView switches
 * between the list and the empty placeholder. initViews must therefore set up the adapter, the
 * list and both views before any response arrives.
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

import com.blankj.utilcode.util.ToastUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.FiveDayAdapter;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.entity.HeroRankBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HeroRankFragment extends CommonFragment {


    private View mContentView;
    private FiveDayAdapter mFiveDayAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built on this same list object, so the list is cleared and refilled in place
     * and never reassigned.
     */
    private List<HeroRankBean> mHeroRankData = new ArrayList<>();
    private TextView empty_tv;
    private LinearLayout mLayoutEmpty;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching the inflated view means a recreated view hierarchy reuses the same views, and
        // initViews and the first request run only once per fragment instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.activity_hero_rank, null);
            initViews();
        }
        return mContentView;
    }


    private void initViews() {
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        refreshLayout = mContentView.findViewById(R.id.refresh_layout);
        empty_tv = mContentView.findViewById(R.id.empty_tv);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);
        empty_tv.setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFiveDayAdapter = new FiveDayAdapter(R.layout.item_five_day, mHeroRankData, getActivity());
        recyclerView.setAdapter(mFiveDayAdapter);

        refreshLayout.setEnableLoadmore(false);
        // finishRefresh runs right after the request is sent, not when it returns, so the
        // indicator closes before the new data arrives.
        refreshLayout.setOnRefreshListener(refresh -> {
            getHeroRisk();
            refreshLayout.finishRefresh();
        });

        getHeroRisk();
    }


    private void getHeroRisk() {
        HttpManager.getInstance().provideApiService().getHeroRisk().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<HeroRankBean>>() {
                    @Override
                    public void onSucc(List<HeroRankBean> bean) {
                        // Clearing first means a null or empty response leaves an empty list, and
                        // the empty view is shown for it.
                        mHeroRankData.clear();
                        if (bean != null && bean.size() > 0) {
                            mHeroRankData.addAll(bean);
                            showEmptyView(false);
                        } else {
                            showEmptyView(true);
                        }
                        if (mFiveDayAdapter != null) {
                            mFiveDayAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the list is hidden while mHeroRankData keeps its earlier
                        // rows, and the server message is shown as a short toast.
                        showEmptyView(true);
                        ToastUtils.showShort(msg);
                    }
                });
    }

    private void showEmptyView(boolean isShow) {
        recyclerView.setVisibility(isShow?View.GONE:View.VISIBLE);
        mLayoutEmpty.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
