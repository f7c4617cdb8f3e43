/*
 * Shows a user's goods orders for one status tab in a pull-to-refresh list of 20 per page, and
 * lets an order be opened or posted with status 6. getData builds the status filter from the tab
 * and sends the page request. Each response replaces the list on page 1 or appends to it on later
 * pages, then sets the empty view and stops the indicators. onResume, refresh and the result of an
 * item-child action all restart from page 1, while load-more advances the page. When the user is
 * logged out, getData opens the login screen instead of asking for data.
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
import com.evdavan.tj.arrangement.adapter.GoodsListAdapter;
import com.evdavan.tj.arrangement.entity.GoodsHistoryBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsOrderDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListFragment extends CommonFragment {
    private LinearLayout mLayoutEmpty;
    private RecyclerView mRecyclerView;
    private View mContentView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared with the adapter; responses change it in place.
     */
    List<GoodsHistoryBean> mListBeans = new ArrayList<>();
    int page = 1;
    private int status = 1;
    GoodsListAdapter adapter;
    /**
     * Set the first time getData opens the login screen and never reset in this class, so one
     * fragment instance opens that screen at most once.
     */
    private boolean loginOpened;


    /**
     * status picks the server filter in getData and is handed to the adapter. It is kept in the
     * arguments, which the system hands to the fragment that it creates again.
     */
    public GoodsOrderListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    /**
     * The system uses this constructor to create the fragment again; status then comes from the
     * saved arguments.
     */
    public GoodsOrderListFragment() {
    }


    /**
     * Goes through the int constructor, so index is kept in the arguments.
     */
    public static Fragment newInstance(int index) {
        Fragment speedbike = new GoodsOrderListFragment(index);
        return speedbike;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_goods_order_list, null);
            // The arguments take precedence; the field is only the fallback when they are null or
            // lack the key.
            status = getArguments() == null ? status : getArguments().getInt("status", status);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        mSmartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.SmartRefreshLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycleView);
        mLayoutEmpty = (LinearLayout) mContentView.findViewById(R.id.empty_root);
        adapter = new GoodsListAdapter(R.layout.item_goods_order_list_layout, mListBeans, status);
        // Opens the order at the tapped position, passing its bean as an extra.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getContext(), GoodsOrderDetailsActivity.class);
            intent.putExtra("bean", mListBeans.get(position));
            startActivity(intent);
        });

        // Posts status "6" with the tapped order's number, then reloads from page 1 whether the
        // call succeeds or fails.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "6");
            jsonObject.put("orderNo", mListBeans.get(position).getOrderNo());
            HttpManager.getInstance().provideApiService().mallReceGood(jsonObject.toString())
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<Object>() {
                @Override
                public void onSucc(Object listBeans) {
                    page = 1;
                    getData();
                }

                @Override
                public void onError(int code, String msg) {
                    page = 1;
                    getData();
                }
            });
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getData();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            getData();
        });
    }

    final void getData() {

        // When logged out, opens the login screen at position 0 once and sends no request; back
        // from it without a login, the list stays empty.
        if (!AndroidUtil.isLogin()) {
            if (!loginOpened) {
                loginOpened = true;
                Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
                intent.putExtra("login_register_position", 0);
                startActivity(intent);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Example: tab 0 sends ["0","1"], tab 4 sends ["4"] and tab 6 sends ["2","3","6"]; any
        // other tab sends no status field.
        if (status == 0) {
            jsonObject.put("status", new String[]{"0", "1"});
        } else if (status == 4) {
            jsonObject.put("status", new String[]{status + ""});
        } else if (status == 6) {
            jsonObject.put("status", new String[]{"2", "3", "6"});
        }


        jsonObject.put("page", page);
        jsonObject.put("pageSize", 20);
        // Captured so the response knows which page it answers, even if page changes in the
        // meantime.
        final int requestPage = page;
        HttpManager.getInstance().provideApiService().mallGoodsHistory(jsonObject.toString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<GoodsHistoryBean>>() {
                    @Override
                    public void onSucc(List<GoodsHistoryBean> listBeans) {
                        // A null body leaves the list unchanged but still updates the empty view
                        // below.
                        if (listBeans != null) {
                            if (requestPage == 1) {
                                mListBeans.clear();
                            }
                            mListBeans.addAll(listBeans);
                            adapter.notifyDataSetChanged();
                        }
                        if (mListBeans.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Example: load-more moves page from 1 to 2 and the request fails, so page
                        // drops back to 1 and the next load-more asks for page 2 again. If a
                        // refresh has already reset page by the time the failure arrives, page is
                        // left alone.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        finishRefreshAndLoadMore();
                        if (mListBeans.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        Toaster.toast(msg);
                    }
                });
    }


    /**
     * 结束下拉刷新，上拉加载
     */
    private void finishRefreshAndLoadMore() {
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

    /**
     * Runs each time the fragment resumes, including after returning from the login or details
     * screen, and reloads the list from page 1. This is also the first load, because initViews
     * starts none. The indicators are stopped right away rather than when the response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getData();
        finishRefreshAndLoadMore();
    }
}
