/*
 * Shows a refreshable list of goods orders for one status in a RecyclerView backed by mListBeans.
 * Tapping a row opens GoodsOrderDetailsActivity with that row's order. Tapping a child view posts
 * a receive request for the row's order number. The refresh, load-more and receive callbacks only
 * reset or advance page. onResume resets page, shows the empty layout and ends any refresh or
 * load-more in progress.
 */
package com.evdavan.shop.fragment;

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
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.GoodsListAdapter;
import com.evdavan.tj.arrangement.entity.GoodsHistoryBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsOrderDetailsActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsOrderListFragment extends CommonFragment {

    private View mContentView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutEmpty;
    GoodsListAdapter adapter;
    /**
     * The adapter and both click handlers share this list, so a position from a click indexes the
     * same data the row shows.
     */
    List<GoodsHistoryBean> mListBeans = new ArrayList<>();

    /**
     * Reset to 1 on refresh, on resume and after a receive request; increased by one on each
     * load-more.
     */
    int page = 1;
    private int status = 1;

    /**
     * The status comes from this constructor argument and is passed to the adapter. It is kept in
     * the arguments, which the system hands to the fragment that it creates again.
     */
    public ShopGoodsOrderListFragment(int type) {
        this.status = type;
        Bundle args = new Bundle();
        args.putInt("status", type);
        setArguments(args);
    }

    /**
     * Used when the fragment is built without an argument. status then stays 1 unless the
     * arguments hold a "status" entry.
     */
    public ShopGoodsOrderListFragment() {
    }

    public static Fragment newInstance(int type) {
        return new ShopGoodsOrderListFragment(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_goods_order_list, null);
            // The arguments take precedence over the field, and a bundle without the key keeps the
            // current field value. For example, newInstance(3) stores 3 in both places, so status
            // ends up as 3 either way.
            status = getArguments() == null ? status : getArguments().getInt("status", status);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        mSmartRefreshLayout = mContentView.findViewById(R.id.SmartRefreshLayout);
        mRecyclerView = mContentView.findViewById(R.id.recycleView);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);
        // status must be settled before this line because the adapter receives it at construction.
        adapter = new GoodsListAdapter(R.layout.item_goods_order_list_layout, mListBeans,status);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), GoodsOrderDetailsActivity.class);
            // The position indexes mListBeans, the same list the adapter displays.
            intent.putExtra("bean", mListBeans.get(position));
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击收货按钮  status固定传6
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "6");
            jsonObject.put("orderNo", mListBeans.get(position).getOrderNo());
            // Success and failure both just set page back to 1; the response body is not read.
            HttpManager.getInstance().provideApiService().mallReceGood(jsonObject.toString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<Object>() {
                @Override
                public void onSucc(Object result) {
                    page = 1;
                }

                @Override
                public void onError(int code, String msg) {
                    page = 1;
                }
            });
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
        });
    }

    private void finishRefreshAndLoadMore() {
        // Ends both the refresh and the load-more states, and does nothing while the layout is
        // still null.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns the list to the first page and shows the empty layout.
        page = 1;
        showEmptyView();
        finishRefreshAndLoadMore();
    }
}
