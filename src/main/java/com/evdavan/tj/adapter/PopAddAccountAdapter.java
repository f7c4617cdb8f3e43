/*
 * RecyclerView adapter listing withdrawal channels, binding each channel's name into the
 * item_account_channel row layout. The text passed to getText is stored.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdavan.tj.R;
import com.evdavan.tj.entity.WithdrawChannelBean;

import java.util.List;

public class PopAddAccountAdapter extends BaseRecycleAdapter<WithdrawChannelBean> {
    private String text;

    public PopAddAccountAdapter(Context context, List<WithdrawChannelBean> mData) {
        super(context, mData);

    }

    @Override
    public void getItemView(RecycleViewHolder holder, int position, WithdrawChannelBean bean) {
        TextView textView = holder.getView(R.id.tv_withdraw_channel);

        // An empty or null name skips setText, so a reused holder keeps the text it showed before.
        if (!TextUtils.isEmpty(bean.name))
            textView.setText(bean.name + "");

    }

    @Override
    public int getItemResource(int viewType) {
        return R.layout.item_account_channel;
    }

    public void getText(String text) {
        this.text = text;
    }


}
