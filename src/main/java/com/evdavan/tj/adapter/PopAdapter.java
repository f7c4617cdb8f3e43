/*
 * Quick-adapter for product type rows. Each row shows the type name, styled orange when it matches
 * the text passed to getText and grey otherwise. Binding a row also records its measured height,
 * exposed through getItemHeight. The first time a height is read, it triggers one full refresh.
 */
package com.evdavan.tj.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.ProductBean;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    private String text;
    /**
     * Counts the refreshes done after measuring. It is never reset, so the adapter refreshes this
     * way at most once in its life.
     */
    private int count = 0;

    public int getItemHeight() {
        return itemHeight;
    }

    private int itemHeight;

    public PopAdapter(@LayoutRes int layoutResId, @Nullable List<ProductBean> data) {
        super(layoutResId, data);
    }

    /**
     * Despite its name, this stores the type name to match against. It does not refresh the rows
     * by itself.
     */
    public void getText(String text) {
        this.text = text;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ProductBean item) {
        if (!TextUtils.isEmpty(item.typeName))
            helper.setText(R.id.tv_identity, item.typeName + "");

        TextView textView = helper.getView(R.id.tv_identity);
        if (!TextUtils.isEmpty(text) && TextUtils.equals(text, item.typeName)) {
            helper.getView(R.id.root).setBackgroundResource(R.drawable.shape_3dp_ff7900);
            textView.setTextColor(Color.parseColor("#f09701"));
        } else {
            helper.getView(R.id.root).setBackgroundResource(R.drawable.shape_222222_3dp);
            textView.setTextColor(Color.parseColor("#6b6967"));
        }
    helper.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
                //获取到高度
                int mHeight = helper.itemView.getMeasuredHeight();
            itemHeight = mHeight;
            // The listener removes itself after one pre-draw, so each bind measures once.
            // itemHeight ends up holding the height of whichever row drew last.
            helper.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
            if(count==0){
                count++;
                notifyDataSetChanged();//刷新视图
            }
            return true;
        }
    });

    }



}
