/*
 * Adapter for the product options in a popup, with each row showing a price per share, a profit
 * figure, a direction label and a coupon badge. The selection is kept as a product id plus a
 * price. A row whose id matches is highlighted red for buy type "2" or green for "1". Tapping a
 * row updates the selection, sets the shared isshow flag, notifies the listener and redraws the
 * list. priceTimes scales the profit figure. mBean tracks the selected product and is set by a
 * tap, by binding the matching row, or by setmBean.
 */
package com.evdavan.tj.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.entity.ProductDetailBean;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

public class ProductDetailPopAdapter extends CommonAdapter<ProductDetailBean> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Price of the selected product, set by a tap or by setonClickSelected and read through
     * getPrice.
     */
    private double onClickSelectedPrice;
    /**
     * Multiplier applied to each row's plRatio. setPriceTimes does not redraw, so a new value
     * shows on the next refresh.
     */
    private int priceTimes = 1;
    private String onClickSelectedProductId;
    private String buyType = "2";
    private ProductDetailBean mBean;
    /**
     * Static, so every instance shares one value; it holds the isVip flag of the last tapped row.
     */
    public static Boolean isshow = false;

    public interface OnItemClickListener {

        void onItemClick(int position,Boolean isVip);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setBuyType(String type) {
        buyType = type;
        notifyDataSetChanged();
    }

    /**
     * Only stores the price; it neither changes the selected id nor redraws.
     */
    public void setonClickSelected(double selectPrice) {

        onClickSelectedPrice = selectPrice;

    }

    public double getPrice() {
        return onClickSelectedPrice;
    }

    public void setOnClickSelectedProductId(String onClickSelectedProductId) {

        this.onClickSelectedProductId = onClickSelectedProductId;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reused rows keep their holder in the view tag. A new row is inflated against the parent
        // without being attached to it.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pop, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductDetailBean item = getItem(position);
        viewHolder.bindView(item, position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_buy_size)
        TextView mTxtBuySize;
        @BindView(R.id.txt_profit_amount)
        TextView mTxtProfitAmount;
        @BindView(R.id.txt_type)
        TextView mTxtType;
        @BindView(R.id.layout)
        LinearLayout mLayout;
        @BindView(R.id.im_isVip)
        TextView mIsVip;
        @BindView(R.id.unit)
        TextView unitTv;
        View itemLayout;

        public ViewHolder(View view) {
            itemLayout = view;
            ButterKnife.bind(this, itemLayout);
            AndroidUtil.setTextTypeface(mTxtBuySize, itemLayout.getContext());
        }



        public void bindView(final ProductDetailBean item, final int position) {
            if (item != null) {
                mTxtBuySize.setText(String.format("%s元/份", PriceCalculationUtils.formatDouble(item.price)));
                // The profit shown is plRatio times priceTimes; for example, plRatio 0.5 with
                // priceTimes 3 gives 1.5 before formatting.
                mTxtProfitAmount.setText(NumberUtils.doubleFormat2(item.plRatio * priceTimes));
                if (TextUtils.equals(buyType, "2") && item.productId.equals(onClickSelectedProductId)) {
                    mLayout.setBackgroundResource(R.drawable.shape_solid_ff424a_stroke_f74f54_4dp);
                    // Binding the selected row also stores it in mBean, so a selection set through
                    // setOnClickSelectedProductId is picked up once that row is drawn.
                    mBean = item;
                } else if (TextUtils.equals(buyType, "1") && item.productId.equals(onClickSelectedProductId)) {
                    mLayout.setBackgroundResource(R.drawable.shape_solid_0cb46a_stroke_0cb46a_4dp);
                    mBean = item;
                } else {
                    mTxtBuySize.setTextColor(mTxtBuySize.getContext().getResources().getColor(R.color.color_666666));
                    mLayout.setBackgroundResource(R.drawable.shape_eeeeee_2dp);
                }
                // The badge follows isCoupons, while a tap reports isVip; these are separate
                // fields.
                if(item.isCoupons) {
                    mIsVip.setVisibility(View.VISIBLE);
                }else{
                    mIsVip.setVisibility(View.GONE);

                }



                // Any buy type other than "2" takes the green "跌1点" styling below, although the
                // background above is highlighted only for "1" or "2".
                if (TextUtils.equals(buyType, "2")) {
                    int colorBlack = item.productId.equals(onClickSelectedProductId) ? R.color.white : R.color.black;
                    int colorWhite = item.productId.equals(onClickSelectedProductId) ? R.color.white : R.color.color_666666;
                    mTxtProfitAmount.setTextColor(itemLayout.getContext().getResources().getColor(!item.productId.equals(onClickSelectedProductId)  ? R.color.color_FF424A : R.color.white));
                    mTxtBuySize.setTextColor(itemLayout.getContext().getResources().getColor(colorBlack));

                    mTxtType.setTextColor(mTxtType.getResources().getColor(colorWhite));

                    unitTv.setTextColor(unitTv.getResources().getColor(colorWhite));
                    mTxtType.setText("涨1点");

                } else {
                    int colorBlack = item.productId.equals(onClickSelectedProductId) ? R.color.white : R.color.black;
                    int colorWhite = item.productId.equals(onClickSelectedProductId) ? R.color.white : R.color.color_666666;
                    mTxtProfitAmount.setTextColor(itemLayout.getContext().getResources().getColor(!item.productId.equals(onClickSelectedProductId)  ? R.color.color_00AA3B : R.color.white));
                    mTxtBuySize.setTextColor(itemLayout.getContext().getResources().getColor(colorBlack));
                    unitTv.setTextColor(unitTv.getResources().getColor(colorWhite));
                    mTxtType.setTextColor(mTxtType.getResources().getColor(colorWhite));

                    mTxtType.setText("跌1点");
                }


                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isshow takes the item's isVip value and is passed to the listener
                        // together with the row position.
                        if (item.isVip) {
                            isshow = true;

                        }else {
                            isshow = false;
                        }

                        onClickSelectedPrice = item.price;
                        setOnClickSelectedProductId(item.productId);
                        mBean = item;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position,isshow);
                        }
                        // Redrawing moves the highlight to the tapped row and turns the other rows
                        // grey.
                        notifyDataSetChanged();
                    }
                });

            }
        }

    }

    public void setmBean(ProductDetailBean mBean) {
        this.mBean = mBean;
    }

    /**
     * Returns null until a tap, a bind of the selected row, or a setmBean call has set it.
     */
    public ProductDetailBean getBean() {
        return mBean;
    }


    public void setPriceTimes(int priceTimes) {
        this.priceTimes = priceTimes;
    }

    public int getPriceTimes() {
        return priceTimes;
    }

}
