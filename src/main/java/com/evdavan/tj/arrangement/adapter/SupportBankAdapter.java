/*
 * Shows one bank per row. The bank name goes into the title view, and Glide loads the image at the
 * item's URL into the icon view using the adapter's context. The caller supplies the row layout,
 * which must contain the title and icon ids.
 */
package com.evdavan.tj.arrangement.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.SupportBankBean;

import java.util.List;

public class SupportBankAdapter extends BaseQuickAdapter<SupportBankBean, BaseViewHolder> {
    public SupportBankAdapter(int layoutResId, @Nullable List<SupportBankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupportBankBean item) {
        helper.setText(R.id.title,item.getBankName());
        ImageView iconView = (ImageView) helper.getView(R.id.icon);
        Glide.with(mContext).
                load(item.getImgUrl()).
                into(iconView);


    }
}
