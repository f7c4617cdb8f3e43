/*
 * Renders one section per row, where each row is a list of goods sharing a classification, shown
 * as a title above a nested two-column grid built from ShopChosenGoodsAdapter. Tapping a grid cell
 * opens the goods detail screen for that item and passes whether this adapter was created with
 * type 0.
 */
package com.evdavan.shop.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.shop.activity.ShopGoodsDetailsActivity;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.tj.R;

import java.util.List;

public class ChildGoodsAdapter extends BaseQuickAdapter<List<HomeDataBean.BuysBean>, BaseViewHolder> {

    /**
     * Only passed on to the detail screen as type == 0, so every value other than 0 yields false.
     */
    private int type;

    public ChildGoodsAdapter(int layoutResId, int type, @Nullable List<List<HomeDataBean.BuysBean>> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final List<HomeDataBean.BuysBean> item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        RecyclerView rv_today = helper.getView(R.id.rv_today);

        // The section title is read from the first element, so each row's list must be non-empty
        // or get(0) throws.
        tv_title.setText(item.get(0).productClassify);
        ShopChosenGoodsAdapter mChosenGoodsAdapter = new ShopChosenGoodsAdapter(R.layout.item_chosen_goods, item, mContext);
        mChosenGoodsAdapter.setOnItemClickListener((adapter, view, position) -> ShopGoodsDetailsActivity.start(mContext, item.get(position), type == 0));
        // Vertical scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        rv_today.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_today.setAdapter(mChosenGoodsAdapter);
        mChosenGoodsAdapter.notifyDataSetChanged();
    }
}
