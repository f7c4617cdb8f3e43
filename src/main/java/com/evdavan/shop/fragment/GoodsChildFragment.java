/*
 * Shows one tab's goods as a list of groups, one group per category. On the first view creation it
 * reads the type argument, builds the adapter over the shared mDataBean list and requests the
 * category list. Only a non-empty category list leads to the goods request, whose advance list
 * (type 0) or buys list (otherwise) is then grouped by type_id in category order. showEmptyView
 * swaps the list and the empty layout, and a failure of either request shows the empty layout.
 */
package com.evdavan.shop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavan.shop.adapter.ChildGoodsAdapter;
import com.evdavan.shop.bean.ClassifyBean;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsChildFragment extends CommonFragment {

    private View mContentView;
    private RecyclerView recyclerView;
    private TextView empty_tv;
    private LinearLayout mLayoutEmpty;
    // 预售type为0 零售type为1
    private  int type ;
    private ChildGoodsAdapter mAdapter;
    /**
     * Each inner list holds the goods of one category. The adapter receives this same list object,
     * so it is refilled in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<List<HomeDataBean.BuysBean>> mDataBean = new ArrayList<>();

    /**
     * The type goes into the arguments bundle, where initViews reads it back. A fragment built
     * without this bundle keeps type at its default of 0.
     */
    public static GoodsChildFragment newInstance(int type) {
        GoodsChildFragment fragment = new GoodsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached. Later calls return the same view and do not run
        // initViews again, so the two requests are not repeated.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_child_goods, null);
            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // Type must be set here, before the adapter is built below, because the adapter receives
        // the type value when it is constructed.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        empty_tv = mContentView.findViewById(R.id.empty_tv);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);
        empty_tv.setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChildGoodsAdapter(R.layout.item_child_goods, type, mDataBean);
        recyclerView.setAdapter(mAdapter);
        getCategory();
    }

    @SuppressLint("CheckResult")
    private void getCategory() {
        HttpManagerShop.getInstance().provideApiService()
                .goodsCategory()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<ClassifyBean>>() {
                    @Override
                    public void onSucc(List<ClassifyBean> pBeans) {
                        // On a null or empty category list no goods request is made and neither
                        // view's visibility changes.
                        if (pBeans != null && pBeans.size() > 0) {
                            getData(pBeans);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showEmptyView(true);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getData(List<ClassifyBean> pBeans) {
        HttpManagerShop.getInstance().provideApiService()
                .getHomeMallGoods2()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<HomeDataBean>() {
                    @Override
                    public void onSucc(HomeDataBean result) {
                        // Cleared before regrouping so that a repeated success does not append
                        // duplicate groups.
                        mDataBean.clear();
                        if (result != null) {
                            if (type == 0) {
                                if (result.advance != null && result.advance.size() > 0) {
                                    // Every good is compared with every category through
                                    // TextUtils.equals on type_id. For example, categories A ("1")
                                    // and B ("2") with goods x ("2"), y ("1") and z ("2") give the
                                    // groups [y] and then [x, z], following category order. A good
                                    // whose type_id matches no category is dropped.
                                    for (ClassifyBean bean1 : pBeans) {
                                        List<HomeDataBean.BuysBean> detailsBeans = new ArrayList<>();
                                        for (HomeDataBean.BuysBean bean : result.advance) {
                                            if (bean != null && TextUtils.equals(bean1.type_id, bean.type_id)) {
                                                // The category name is written onto the good object
                                                // itself, so each item carries the name of the group
                                                // it was put in.
                                                bean.productClassify = bean1.type_name;
                                                detailsBeans.add(bean);
                                            }
                                        }
                                        // A category with no matching goods adds no group, so
                                        // there can be fewer groups than categories.
                                        if (detailsBeans.size() > 0) {
                                            mDataBean.add(detailsBeans);
                                        }
                                    }
                                    // The list is shown even when no good matched any category; in
                                    // that case it is visible but holds no groups.
                                    showEmptyView(false);
                                } else {
                                    showEmptyView(true);
                                }
                            } else {
                                // Same grouping as the advance branch, applied to the buys list.
                                if (result.buys != null && result.buys.size() > 0) {
                                    for (ClassifyBean bean1 : pBeans) {
                                        List<HomeDataBean.BuysBean> detailsBeans = new ArrayList<>();
                                        for (HomeDataBean.BuysBean bean : result.buys) {
                                            if (bean != null && TextUtils.equals(bean1.type_id, bean.type_id)) {
                                                bean.productClassify = bean1.type_name;
                                                detailsBeans.add(bean);
                                            }
                                        }
                                        if (detailsBeans.size() > 0) {
                                            mDataBean.add(detailsBeans);
                                        }
                                    }
                                    showEmptyView(false);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                            // Runs for every non-null result, including when the empty layout is
                            // shown, so the adapter reflects the cleared or regrouped list.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showEmptyView(true);
                    }
                });
    }

    private void showEmptyView(boolean isShow) {
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mLayoutEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
