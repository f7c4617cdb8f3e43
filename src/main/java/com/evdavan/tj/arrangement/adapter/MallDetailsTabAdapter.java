/*
 * Renders tab titles for a BaseQuickAdapter list and marks the tab whose isShow is true as
 * selected.
 */
package com.evdavan.tj.arrangement.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.MallDetailsTabBean;

import java.util.List;

public class MallDetailsTabAdapter extends BaseQuickAdapter<MallDetailsTabBean, BaseViewHolder> {
    public MallDetailsTabAdapter(int layoutResId, @Nullable List<MallDetailsTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailsTabBean item) {
        helper.setText(R.id.title, item.getName());
        // Both branches set the indicator, title colour and background, so a reused row never
        // keeps the other tab's state. A selected tab has red text on white with the indicator
        // shown; an unselected tab has black text on light grey with it hidden.
        if (item.isShow()) {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.title, Color.argb(255, 245, 53, 52));
            helper.getConvertView().setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else {
            helper.getConvertView().setBackgroundColor(Color.argb(255, 247, 247, 247));
            helper.setTextColor(R.id.title, Color.argb(255, 0, 0, 0));
            helper.getView(R.id.view).setVisibility(View.GONE);
        }

    }
}
