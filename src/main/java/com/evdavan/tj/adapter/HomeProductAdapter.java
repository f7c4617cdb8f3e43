/*
 * Drives a ListView of home-screen market products. getView inflates item_home_product only when
 * no recycled view is offered, keeps a ViewHolder in the view's tag and calls bindView on every
 * pass. bindView posts its work to the row view's queue, and that work fills the tag label, the
 * hot icon, the name, the price and the change values coloured by decline's sign. It also sets a
 * tinted layer from the product's price in HLContants.PRODUCT_PRICE versus OLD_PRODUCT_PRICE. Taps
 * on the detail icon go to the listener set through setProductDetailDescListener.
 */
package com.evdavan.tj.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class HomeProductAdapter extends CommonAdapter<HomeMarketBean> {
    /**
     * May stay null; the click handler checks it before calling.
     */
    private ProductDetailDescListener listener;

    public void setProductDetailDescListener(ProductDetailDescListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means nothing can be recycled. Inflating with attachToRoot false
        // keeps the parent's layout params without adding the view yet. The holder made here is
        // reused through the tag for every later position this view shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_product, parent, false);
            // The stored position is the one the view was created for. bindView receives the
            // current position as an argument on each call.
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeMarketBean item = getItem(position);

        viewHolder.bindView(item, position);
        return convertView;
    }


    /**
     * Holds one row's views for the lifetime of the inflated view, so lookups and typeface setup
     * happen once rather than on every scroll.
     */
    class ViewHolder {
        @BindView(R.id.image_problem_detail)
        ImageView imageProblemDetail;
        @BindView(R.id.txt_product_name)
        TextView txtProductName;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.tv_market_rose_counter)
        TextView tvMarketRoseCounter;
        @BindView(R.id.tv_market_rose)
        TextView tvMarketRose;
        @BindView(R.id.txt_add_type)
        TextView txtAddtype;
        @BindView(R.id.lin_mongolian_layer)
        LinearLayout mLinMogolianLayer;
        @BindView(R.id.layout)
        RelativeLayout rootRl;
        @BindView(R.id.item_layout)
        RelativeLayout mItemLayout;
        View itemLayout;
        int position;
        @BindView(R.id.iv_hot)
        ImageView mIvHot;

        /**
         * Bold typefaces are applied once here, because the same text views persist across every
         * later bindView.
         */
        public ViewHolder(View convertView, int position) {
            itemLayout = convertView;
            this.position = position;
            ButterKnife.bind(this, convertView);
            AndroidUtil.setBoldTextTypeface(txtProductPrice);
            AndroidUtil.setBoldTextTypeface(tvMarketRoseCounter);
            AndroidUtil.setBoldTextTypeface(tvMarketRose);

        }

        public void bindView(final HomeMarketBean item, final int position) {
            if (item != null) {
                // The work runs later on the UI thread, after getView returns. Posts run in order,
                // so when a row is recycled quickly, the runnable for its last bound item runs
                // last and decides what is shown.
                itemLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A logged-out user always sees the coupon label. When logged in, flag
                            // 0 gives "休", otherwise a held product gives "持", and otherwise a
                            // non-empty contract passes the label to setProductBg.
                            if (AndroidUtil.isLogin()) {
                                //flag为0时显示休
                                if(item.flag == 0){
                                    txtAddtype.setVisibility(View.VISIBLE);
                                    txtAddtype.setBackgroundResource(R.drawable.shape_solid_cccccc_2dp);
                                    txtAddtype.setText("休");
                                }else {
                                    if (item.isHaved) {
                                        txtAddtype.setVisibility(View.VISIBLE);
                                        txtAddtype.setBackgroundResource(R.drawable.shape_solid_3573fa_2dp);
                                        txtAddtype.setText("持");
                                    } else if (!TextUtils.isEmpty(item.contract)) {
                                        setProductBg(txtAddtype, item.contract);
                                    }
                                }

                            }else{
                                txtAddtype.setVisibility(View.VISIBLE);
                                txtAddtype.setBackgroundResource(R.drawable.shape_fd597e_2dp);
                                txtAddtype.setText("券");
                            }

                            // Only isRemd equal to 1 shows the hot icon; any other value hides it.
                            if (item.isRemd == 1){
                                mIvHot.setVisibility(View.VISIBLE);
                            }else {
                                mIvHot.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(item.name)) {
                                txtProductName.setText(item.name);
                            }
                            txtProductPrice.setText(PriceCalculationUtils.formatDouble(item.price));
                            if (!TextUtils.isEmpty(item.decline)) {
                                // A non-numeric decline is shown in the neutral colour.
                                double declineValue = NumberUtils.string2Double(item.decline);
                                if (declineValue > 0) {
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#FF424A"));
                                    tvMarketRose.setTextColor(Color.parseColor("#FF424A"));
                                    txtProductPrice.setTextColor(Color.parseColor("#FF424A"));
                                } else if (declineValue < 0) {
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#0cb46a"));
                                    tvMarketRose.setTextColor(Color.parseColor("#0cb46a"));
                                    txtProductPrice.setTextColor(Color.parseColor("#0cb46a"));
                                } else {
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#666666"));
                                    tvMarketRose.setTextColor(Color.parseColor("#666666"));
                                    txtProductPrice.setTextColor(Color.parseColor("#666666"));
                                }
                                // The original decline string is shown, not the parsed number, so
                                // its formatting is kept.
                                tvMarketRoseCounter.setText(item.decline);
                            } else {
                                tvMarketRoseCounter.setText("");
                            }

                            if (!TextUtils.isEmpty(item.declinePercent)) {
                                tvMarketRose.setText(item.declinePercent);
                            } else {
                                tvMarketRose.setText("");
                            }

                            // A new listener replaces the previous one on each bind, so a tap
                            // reports the name of the item this row now shows.
                            imageProblemDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.productDetailPop(item.name);
                                    }
                                }
                            });
                            // Matches this contract in the current and old price lists. A rise
                            // gives the red-tinted layer, a fall the green one. Equal prices or an
                            // old price of 0 hide it. With no match, it is hidden.
                            mLinMogolianLayer.setVisibility(View.GONE);
                            // For example, a current price of 105 against an old price of 100
                            // shows the layer with shape_14f74f54_2dp. If a contract appears more
                            // than once in either list, the last matching pair checked sets the
                            // final state.
                            if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0 )
                            {
                                for (HomeMarketBean bean : HLContants.PRODUCT_PRICE) {
                                    if (TextUtils.equals(bean.contract, item.contract))
                                    {
                                        if (HLContants.OLD_PRODUCT_PRICE != null
                                                && HLContants.OLD_PRODUCT_PRICE.size() > 0) {

                                            for (HomeMarketBean oldBean : HLContants.OLD_PRODUCT_PRICE) {
                                                if (TextUtils.equals(oldBean.contract, item.contract)) {
                                                    if (oldBean.price == 0) {
                                                        mLinMogolianLayer.setVisibility(View.GONE);
                                                    }else if (bean.price > oldBean.price)
                                                    {
                                                        mLinMogolianLayer.setVisibility(View.VISIBLE);
                                                        mLinMogolianLayer.setBackgroundResource(R.drawable.shape_14f74f54_2dp);

                                                    }else if (bean.price < oldBean.price)
                                                    {
                                                        mLinMogolianLayer.setVisibility(View.VISIBLE);
                                                        mLinMogolianLayer.setBackgroundResource(R.drawable.shape_140cb46a_2dp);

                                                    }else {
                                                        mLinMogolianLayer.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            }
        }
    }

    /**
     * A coupon list with more than 20 entries shows the coupon label on the 4dp background. A list
     * of 1 to 20 leaves the label unchanged, and a null or empty list hides it.
     */
    private void setProductBg(TextView textView, String name) {
        //设置产品标签颜色
        if (AppConstants.User.couponList != null && AppConstants.User.couponList.size() > 0) {
            List<HLUserInfoEntity.CouponBean> couponBeans = AppConstants.User.couponList;
            if (couponBeans.size() > 20) {
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                textView.setText("券");
            } else {
                for (HLUserInfoEntity.CouponBean bean : couponBeans
                ) {
                }
            }
        } else {
            textView.setVisibility(View.GONE);

        }
    }

    /**
     * Receives the product name when the detail icon of a row is tapped.
     */
    public interface ProductDetailDescListener {
        void productDetailPop(String name);
    }
}
