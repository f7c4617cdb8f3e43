/*
 * Shows a vertical list of mall goods for one product, fetched once when the screen is created.
 * onCreate binds the views and attaches an adapter that wraps the list field, then calls initData.
 * initData builds a JSON request from the "ProductId" extra. On success it appends the results to
 * that same list and tells the adapter to redraw; on failure it shows the server message as a
 * toast.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.CommodityDetailsAdapter;
import com.evdavan.tj.arrangement.entity.MallGoodsBean;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TitleBar mTabLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * The activity owns this list and hands it to the adapter by reference, so new rows appear by
     * adding to it and then calling notifyDataSetChanged.
     */
    List<MallGoodsBean> list = new ArrayList<>();
    CommodityDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommodityDetailsAdapter(R.layout.item_commodity_details_layout, list);
        recyclerView.setAdapter(adapter);
        // This call comes after the adapter is set because the success callback calls
        // adapter.notifyDataSetChanged.
        initData();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        JSONObject object = new JSONObject();
        String productId = getIntent().getStringExtra("ProductId");
        // The raw extra goes through HaveOderBean.getID, and the returned value is what is sent as
        // "product".
        final String id = HaveOderBean.getID(productId);

        // The request body is the JSON text of this object, holding a fixed "type" of "1" and the
        // product id.
        object.put("type", "1");
        object.put("product", id);

        // The value returned by subscribeWith is not kept; the CheckResult suppression on this
        // method covers that.
        HttpManager.getInstance().provideApiService().getMallGoods(object.toString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<List<MallGoodsBean>>() {
                    @Override
                    public void onSucc(List<MallGoodsBean> result) {
                        // A null result leaves the list unchanged. Results are appended, not
                        // swapped in; initData runs once per onCreate, so the list starts empty.
                        if (result != null) {
                            list.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

}
