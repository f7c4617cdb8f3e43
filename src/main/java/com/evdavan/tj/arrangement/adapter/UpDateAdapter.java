/*
 * Shows each update note in the tv_content view of the row layout passed to the constructor, one
 * row per string, so that layout must contain tv_content.
 */
package com.evdavan.tj.arrangement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;

import java.util.List;

/**
 * 更新弹窗中的更新说明，每行一条
 */
public class UpDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpDateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
