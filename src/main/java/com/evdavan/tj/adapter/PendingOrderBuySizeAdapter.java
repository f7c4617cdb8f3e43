/*
 * Adapter for a popup list of integer buy sizes, with each row showing its number followed by "份".
 * A selected value (onClick) and a buy type decide how each row looks: with type "2" or "1", the
 * row equal to the selection is highlighted in one of two colour schemes, and all other rows are
 * grey. setOnClick and setBuyType each refresh the list. setOnClick also records a multiplier that
 * getPriceTimes reads back.
 */
package com.evdavan.tj.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.util.tools.AndroidUtil;

public class PendingOrderBuySizeAdapter extends CommonAdapter<Integer> {

    /**
     * Holds an item value, not a row index: bindView compares it with each row's integer.
     */
    private int onClick = 0;
    private String buyType = "0";
    private int priceTimes = 1;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popwin_buysize_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int item = getItem(position);
        viewHolder.bindView(item, position, onClick);
        return convertView;
    }

    class ViewHolder {

        View itemView;
        @BindView(R.id.txt_buy_size)
        TextView mTxtBuySize;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            AndroidUtil.setTextTypeface(mTxtBuySize, itemView.getContext());
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void bindView(int item, int position, int onClick) {
            // The highlight branches are checked first, so a selected 99 in a five-item list shows
            // "99份" highlighted rather than "其他". With the default type "0", no row is
            // highlighted.
            if (TextUtils.equals(buyType, "2") && onClick == item) {
                mTxtBuySize.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                mTxtBuySize.setBackgroundResource(R.drawable.shape_solid_ff424a_stroke_f74f54_4dp);
                mTxtBuySize.setText(item + "份");
            } else if (TextUtils.equals(buyType, "1") && onClick == item) {
                mTxtBuySize.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                mTxtBuySize.setBackgroundResource(R.drawable.shape_solid_0cb46a_stroke_0cb46a_4dp);
                mTxtBuySize.setText(item + "份");
            } else if (getData().size() == 5 && item == 99) {
                mTxtBuySize.setTextColor(mTxtBuySize.getContext().getResources().getColor(R.color.color_999999));
                mTxtBuySize.setBackgroundResource(R.drawable.shape_eeeeee_2dp);
                mTxtBuySize.setText("其他");
            } else {
                mTxtBuySize.setTextColor(mTxtBuySize.getContext().getResources().getColor(R.color.color_999999));
                mTxtBuySize.setBackgroundResource(R.drawable.shape_eeeeee_2dp);
                mTxtBuySize.setText(item + "份");
            }


        }
    }

    public void setBuyType(String type) {
        buyType = type;
        notifyDataSetChanged();
    }

    public void setOnClick(int position) {
        onClick = position;
        notifyDataSetChanged();
        // In the five-item, value-99 case priceTimes is not changed, so it keeps the last pick.
        // With data [1, 2, 5, 10, 99], setOnClick(10) sets it to 10, and a later setOnClick(99)
        // leaves it at 10.
        if (getData().size() != 5 || onClick != 99) {
            priceTimes = onClick;
        }


    }

    public int getOnClick() {
        return onClick;
    }

    public int getPriceTimes() {
        return priceTimes;
    }

}
