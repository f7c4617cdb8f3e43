/*
 * Renders product rows for a list of ETProductEntity items: getView inflates a row once, keeps its
 * ViewHolder in the view's tag and rebinds that holder on every call. bindView chooses the badge
 * in txtAddtype from login state, from the item's closed flag and, through setProductBg, from the
 * coupons of the user saved under "hluserinfo". It then fills the name and sends taps on the image
 * to the ProductDetailDescListener. Last, it reads the shared price table in
 * HLContants.productPrice to show the current price, the change, and a rise, fall or flat color.
 */
package com.evdavan.tj.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.CommonAdapter;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.ETProductEntity;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.List;

public class HomeProductAdapterNew extends CommonAdapter<ETProductEntity> {

    /**
     * Read when the image is tapped, not when the row is bound, so a listener set after binding
     * still takes effect; while it is null, taps do nothing.
     */
    private ProductDetailDescListener listener;

    public void setProductDetailDescListener(ProductDetailDescListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already carries its holder in the tag, so inflation and view
        // lookup happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(getItem(position), position);

        return convertView;
    }

    /**
     * Shows the red "券" badge when the saved user has more than ten coupons. Otherwise it shows
     * the badge when any coupon's amount divided by 100 equals 8, 200 or 400 for farm products, or
     * 8, 100 or 500 for other products. Example: an amount of 20000 gives 200.0, which shows the
     * badge for a farm product but not for others. With no saved user, a null or empty coupon
     * list, or no match, the badge is hidden.
     */
    private void setProductBg(boolean isFarmProducts, TextView txtAddtype) {
        HLUserInfoEntity userInfo = SPUtil.getUser(txtAddtype.getContext(), "hluserinfo");
        if (null != userInfo) {
            List<HLUserInfoEntity.CouponBean> coupons = userInfo.getCoupons();
            if (null != coupons) {
                if (coupons.size() > 10) {
                    txtAddtype.setVisibility(View.VISIBLE);
                    txtAddtype.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                    txtAddtype.setText("券");

                } else {
                    if (coupons.size() > 0) {
                        // The first matching coupon shows the badge and returns; each non-matching
                        // or null coupon hides it, so after the loop the badge is hidden only if
                        // none matched.
                        for (HLUserInfoEntity.CouponBean bean : coupons) {
                            if (null != bean) {
                                if (isFarmProducts) {
                                    // The division is done in double, so an amount of 850 gives
                                    // 8.5 and matches none of the values.
                                    if (bean.getAmount() / 100.0 == 8.0 || bean.getAmount() / 100.0 == 200.0 || bean.getAmount() / 100.0 == 400.0) {
                                        txtAddtype.setVisibility(View.VISIBLE);
                                        txtAddtype.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                                        txtAddtype.setText("券");
                                        return;
                                    }
                                } else {
                                    if (bean.getAmount() / 100.0 == 8.0 || bean.getAmount() / 100.0 == 100.0 || bean.getAmount() / 100.0 == 500.0) {
                                        txtAddtype.setVisibility(View.VISIBLE);
                                        txtAddtype.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                                        txtAddtype.setText("券");
                                        return;
                                    }
                                }
                            }
                            txtAddtype.setVisibility(View.GONE);
                        }
                    } else {
                        txtAddtype.setVisibility(View.GONE);
                    }
                }
            } else {
                txtAddtype.setVisibility(View.GONE);
            }
        } else {
            txtAddtype.setVisibility(View.GONE);
        }
    }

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

        View itemLayout;
        int position;

        public ViewHolder(View view, int position) {
            this.itemLayout = view;
            this.position = position;
            ButterKnife.bind(this, view);
            AndroidUtil.setTextTypeface(txtProductPrice, itemLayout.getContext());
            AndroidUtil.setTextTypeface(tvMarketRoseCounter, itemLayout.getContext());
            AndroidUtil.setTextTypeface(tvMarketRose, itemLayout.getContext());
        }

        /**
         * The badge has three outcomes. A HaiLang-logged-in user sees the grey "休" badge on an
         * item whose is_close is "1". Any logged-in user sees the coupon badge decided by
         * setProductBg when the item id is non-empty. In every other case the badge is hidden.
         */
        public void bindView(final ETProductEntity item, final int position) {
            //判断是否海朗用户
            if (AndroidUtil.isHaiLangLogined(itemLayout.getContext())) {
                //判断是否休市
                if (item.is_close.equals("1")){
                    this.txtAddtype.setVisibility(View.VISIBLE);
                    this.txtAddtype.setBackgroundResource(R.drawable.shape_solid_cccccc_4dp);
                    this.txtAddtype.setText("休");
                }else{
                    if (AndroidUtil.isLogin()) {
                        if(!TextUtils.isEmpty(item.id)){
                            if (HLContants.isFarmProducts(item.id)) {
                                setProductBg(true, txtAddtype);
                            } else {
                                setProductBg(false, txtAddtype);
                            }
                        } else {
                            this.txtAddtype.setVisibility(View.GONE);
                        }
                    } else {
                        this.txtAddtype.setVisibility(View.GONE);
                    }
                }
            } else {
                if (AndroidUtil.isLogin()) {
                    if(!TextUtils.isEmpty(item.id)){
                        if (HLContants.isFarmProducts(item.id)) {
                            setProductBg(true, txtAddtype);
                        } else {
                            setProductBg(false, txtAddtype);
                        }
                    } else {
                        this.txtAddtype.setVisibility(View.GONE);
                    }
                } else {
                    this.txtAddtype.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(item.name)) {
                this.txtProductName.setText(item.name);
            } else {
                this.txtProductName.setText("");
            }
            this.imageProblemDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.productDetailPop(item.name);
                }
            });

            // Cleared first so a row whose id has no entry in the price table shows blank text
            // instead of the prices of the item it displayed before.
            txtProductPrice.setText("");
            tvMarketRose.setText("");
            tvMarketRoseCounter.setText("");
            if (HLContants.productPrice != null && HLContants.productPrice.getPrices() != null &&
                    HLContants.productPrice.getPrices().size() > 0) {
                // Only the first row whose element 0 equals the item id is used; rows that are
                // null or have fewer than seven elements are skipped.
                for (List<String> price : HLContants.productPrice.getPrices()) {
                    if (price != null && price.size() >= 7 && price.get(0) != null && price.get(0).equals(item.id)) {

                        Float mCurrentPrice = 0f;
                        Float mYesterdayPrice = 0f;

                        // Element 2 is the current price, and element 4, or else element 3, is the
                        // comparison price; an empty value counts as 0. A non-numeric value makes
                        // Float.parseFloat throw NumberFormatException.
                        if (!TextUtils.isEmpty(price.get(2))) {
                            mCurrentPrice = Float.parseFloat(price.get(2));
                        }

                        if (!TextUtils.isEmpty(price.get(4))) {
                            mYesterdayPrice = Float.parseFloat(price.get(4));
                        } else if (!TextUtils.isEmpty(price.get(3))) {
                            mYesterdayPrice = Float.parseFloat(price.get(3));
                        } else {
                            mYesterdayPrice = 0f;
                        }

                        // The color compares the full float values: above the comparison price
                        // gives color_FF424A, below gives color_00AA3B, and equal keeps
                        // color_666666.
                        int txtColor = R.color.color_666666;

                        if (mCurrentPrice > mYesterdayPrice) {
                            txtColor = R.color.color_FF424A;
                        } else if (mCurrentPrice < mYesterdayPrice) {
                            txtColor = R.color.color_00AA3B;
                        }

                        // For items that getSpecial reports true, the price is shown as its
                        // truncated integer, so 12.7 becomes "12"; other items pass the float
                        // itself to setTextKeepOne.
                        if (HLContants.getSpecial(item.id)) {
                            PriceCalculationUtils.setTextContent(itemLayout.getContext(), txtProductPrice, txtColor, "" + mCurrentPrice.intValue());
                        } else {
                            PriceCalculationUtils.setTextKeepOne(itemLayout.getContext(), txtProductPrice, txtColor, mCurrentPrice);
                        }
                        PriceCalculationUtils.setTextQuoteChange(itemLayout.getContext(), tvMarketRose, txtColor, mCurrentPrice, mYesterdayPrice);

                        // The counter uses the difference of truncated integers, so it can
                        // disagree with the color. 10.9 against 10.1 gives red but "0", and 9.9
                        // against 10.0 gives green and "-1". A positive difference such as 12 - 10
                        // gets a leading "+", as in "+2".
                        if (mCurrentPrice.intValue() - mYesterdayPrice.intValue() > 0) {
                            tvMarketRoseCounter.setText("+" + (mCurrentPrice.intValue() - mYesterdayPrice.intValue()));
                        } else {
                            tvMarketRoseCounter.setText("" + (mCurrentPrice.intValue() - mYesterdayPrice.intValue()));
                        }
                        tvMarketRoseCounter.setTextColor(itemLayout.getContext().getResources().getColor(txtColor));
                        break;
                    }
                }
            }

        }
    }


    /**
     * Receives the name of the item whose image was tapped, passed as it is and so possibly null
     * or empty.
     */
    public interface ProductDetailDescListener {
        void productDetailPop(String productName);
    }

}
