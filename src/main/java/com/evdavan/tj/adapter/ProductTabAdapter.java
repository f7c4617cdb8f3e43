/*
 * Binds string tab labels and marks one tab as selected. setSelectedProduct stores the index and
 * rebinds every row. In convert, the row whose holder position matches gets dark text and the red
 * indicator view, and every other row gets grey text and a transparent indicator.
 */
package com.evdavan.tj.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;

import java.util.List;

/**
 * 产品标签列表
 */
public class ProductTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first tab is highlighted until setSelectedProduct is called.
     */
    private int mSelectedPosition;
    public void setSelectedProduct(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public ProductTabAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.getView(R.id.ll_product_tab_container);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty label clears whatever text the recycled view already had.
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.tv_product_tab_name, item);
        } else {
            helper.setText(R.id.tv_product_tab_name, "");
        }
        TextView tv = helper.getView(R.id.tv_product_tab_name);
        // Both branches set the text colour and the indicator, so a recycled view never keeps the
        // highlight of its previous row.
        if (mSelectedPosition == helper.getPosition()) {
            tv.setTextColor(Color.parseColor("#2B3143"));
            helper.getView(R.id.view).setBackgroundResource(R.color.color_f53534);
        } else {
            helper.getView(R.id.view).setBackgroundResource(R.color.transparent);
            tv.setTextColor(Color.parseColor("#959AA0"));
        }
    }

}
