/*
 * Shows the orders returned by the advanceOrder endpoint, with an empty-state text in place of the
 * list when there are none. The content view is inflated and bound once with ButterKnife and then
 * reused. Refresh and load-more are both disabled, so the list loads once when the view is first
 * created. A non-empty result shows the list and replaces the adapter data, while a null or empty
 * result or an error shows the empty text.
 */
package com.evdavan.shop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.shop.adapter.NewOrderAdapter;
import com.evdavan.shop.bean.OrderBean;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderFragment extends CommonFragment {
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private View mContentView;
    private NewOrderAdapter mNewOrderAdapter;
    /**
     * Initial backing list handed to the adapter; later results replace the adapter's data through
     * setNewData.
     */
    List<OrderBean> goodsConfigs = new ArrayList<>();
    private int mCurrentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and the first request happen only once, when no cached view exists.
        if (mContentView == null) {

            mContentView = inflater.inflate(R.layout.fragment_new_order, null);
            ButterKnife.bind(this, mContentView);

            initViews();

        }
        return mContentView;
    }

    private void initViews() {
        rv_order.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewOrderAdapter = new NewOrderAdapter(R.layout.item_new_order, goodsConfigs);
        rv_order.setAdapter(mNewOrderAdapter);

        // With both gestures disabled, the refresh listener below fires only if refreshing is
        // enabled again elsewhere.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                advanceOrder();
                // finishRefresh runs right after the request is started, so the indicator closes
                // before the response arrives.
                refreshlayout.finishRefresh();
            }
        });
        advanceOrder();
    }

    @SuppressLint("CheckResult")
    private void advanceOrder() {

        // The disposable from subscribeWith is not kept, which is why CheckResult is suppressed on
        // this method.
        HttpManagerShop.getInstance().provideApiService()
                .advanceOrder()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<OrderBean>>() {
                    @Override
                    public void onSucc(List<OrderBean> bean) {
                        // Example: a list of 3 orders hides the empty text and shows them, while
                        // null or an empty list falls to the else branch and shows the empty text,
                        // just as an error does.
                        if (null != bean && bean.size() > 0) {
                            showEmptyView(false);
                            mNewOrderAdapter.setNewData(bean);
                        } else {
                            showEmptyView(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showEmptyView(true);
                    }
                });

    }

    /**
     * The list and the empty text always have opposite visibility.
     */
    private void showEmptyView(boolean isShow) {
        rv_order.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
