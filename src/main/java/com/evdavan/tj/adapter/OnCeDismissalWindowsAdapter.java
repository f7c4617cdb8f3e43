/*
 * Fills list rows for held order entries, each showing the product name looked up through
 * HLContants, a unit price times quantity line, and the floating profit or loss colored by sign.
 * getView inflates a row and stores its holder in the view's tag only when convertView is null,
 * otherwise it reuses the tagged holder. Every call rebinds the holder with the item at that
 * position.
 */
package com.evdavan.tj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.TransactionHavedWarehouseEntity;
import com.evdavan.tj.util.PriceCalculationUtils;

public class OnCeDismissalWindowsAdapter extends CommonAdapter<TransactionHavedWarehouseEntity.OrdersBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_oncedismissalwindows, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(getItem(position),position,getCount());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_product_name)
        TextView txtProductName;                                                                                    //产品名称
        @BindView(R.id.txt_content)
        TextView txtContent;                                                                                        //*单价*数量
        @BindView(R.id.txt_float_price)
        TextView txtFloatPrice;                                                                                     //浮动盈亏

        View itemView;

        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public void bindView(TransactionHavedWarehouseEntity.OrdersBean item, int position, int stringsSize) {
            txtProductName.setText(HLContants.getProductName(item.name));
            // Unit price is amount divided by quantity times 100, rounded half up to two places
            // with trailing zeros stripped; e.g. amount "25000" and quantity 5 gives 25000/500 =
            // 50.00, shown as "50元/份*5份". A zero quantity makes divide throw ArithmeticException.
            txtContent.setText(BigDecimal.valueOf(Integer.parseInt(item.amount))
                    .divide(BigDecimal.valueOf(item.quantity).multiply(BigDecimal.valueOf(100)), 2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString() + "元/份*" + item.quantity+"份");
            //浮动盈亏
            if (item.strQuoteChange > 0) {
                // Positive, negative and zero values each pick their own color; the same helper
                // formats the value in all three cases.
                PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtFloatPrice, R.color.color_ff5050, item.strQuoteChange);
            } else if (item.strQuoteChange < 0) {
                PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtFloatPrice, R.color.color_00B928, item.strQuoteChange);
            } else {
                PriceCalculationUtils.setYuanTextKeepTwo(itemView.getContext(), txtFloatPrice, R.color.color_212122, item.strQuoteChange);
            }
        }
    }
}
