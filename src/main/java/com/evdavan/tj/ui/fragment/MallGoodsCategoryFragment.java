/*
 * Shows, as a list, the mall goods that belong to one category, with an empty placeholder when
 * there are none. The category name comes from the arguments set by newInstance. On first view
 * creation the layout is inflated and an adapter is attached to detailsBeans. A single request
 * then fetches all mall goods, and the reply is filtered by that name into the same list the
 * adapter reads. Tapping a row opens the goods details screen with that row's bean.
 */
package com.evdavan.tj.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.MallDetailsAdapter;
import com.evdavan.tj.arrangement.entity.MallDetailsBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.base.CommonFragment;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsCategoryFragment extends CommonFragment {
    private String mCategoryName = "";
    private View mContentView;
    private RecyclerView recyclerView;
    private TextView empty_tv;
    private LinearLayout mLayoutEmpty;

    /**
     * Stores the name under the key that initViews reads back. A fragment created any other way
     * keeps mCategoryName at its default.
     */
    public static MallGoodsCategoryFragment newInstance(String categoryName){
        MallGoodsCategoryFragment homeFragment = new MallGoodsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mCategoryName", categoryName);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field. Later calls return that same view without
        // finding views again or repeating the request.
        if (mContentView == null){
            mContentView = inflater.inflate(R.layout.fragment_mall_goods_category, null);

            initViews();
        }
        return mContentView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("mCategoryName")) {
            mCategoryName = bundle.getString("mCategoryName", "");
        }
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        empty_tv = mContentView.findViewById(R.id.empty_tv);
        mLayoutEmpty = mContentView.findViewById(R.id.empty_root);
        empty_tv.setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MallDetailsAdapter(R.layout.item_mall_details_layout, detailsBeans);
        // The bean is read from detailsBeans at click time, so the position refers to the list as
        // it was last filled.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(),GoodsDetailsActivity.class);
            intent.putExtra("bean",detailsBeans.get(position));
            startActivity(intent);
        }));
        recyclerView.setAdapter(mAdapter);
        getData();
    }
    /**
     * This list is shared with the adapter by reference. It is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged is enough to redraw the rows.
     */
    List<MallDetailsBean>detailsBeans = new ArrayList<>();
    MallDetailsAdapter mAdapter;
    @SuppressLint("CheckResult")
    private void getData() {
        HttpManager.getInstance().provideApiService().getMallGoodsList()
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonResponse<List<MallDetailsBean>>() {

            @Override
            public void onSucc(List<MallDetailsBean> data) {
                // The list is cleared before filtering, so a reply replaces the rows instead of
                // appending to them. TextUtils.equals treats two nulls as equal and one null as
                // unequal. For example, category A and data [A, B, null, A] keeps two beans.
                detailsBeans.clear();
                if (data!=null&&data.size()>0){
                    for (MallDetailsBean bean : data) {
                        if (bean!=null){
                            if (TextUtils.equals(mCategoryName, bean.getName())){
                                detailsBeans.add(bean);
                            }
                        }
                    }
                }
                showEmptyView(detailsBeans.size() <= 0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the list is left unchanged and is only hidden behind the empty
                // placeholder.
                showEmptyView(true);
            }
        });
    }
    private void showEmptyView(boolean isShow) {
        // The two visibilities are set opposite each other, so exactly one of the list and the
        // placeholder shows.
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mLayoutEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
