/*
 * Binds tab entries into a list, showing each name, or a single space when the name is empty. It
 * marks the text view selected from the item's isSelected flag, so the layout's selected state
 * styles the current tab.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.MallDetailsTabBean;

import java.util.List;

public class TabMoreAdapter extends BaseQuickAdapter<MallDetailsTabBean, BaseViewHolder> {

    private Context mContext;

    public TabMoreAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MallDetailsTabBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailsTabBean item) {
        TextView mTabName = (TextView) helper.getView(R.id.tv_tab_name);

        if (!TextUtils.isEmpty(item.getName())) {
            mTabName.setText(item.getName());
        } else {
            mTabName.setText(" ");
        }
        // Selection is set on every bind, so a recycled row never keeps a previous tab's selected
        // look.
        mTabName.setSelected(item.isSelected);
    }
}
