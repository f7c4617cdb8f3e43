/*
 * Binds each HomeMarketBean row into a product tile. The tile shows the name, the formatted price
 * and the change figures coloured by the sign of decline, plus a corner badge picked from login
 * state, item flags and the user's coupons. An overlay shows whether the contract's price in
 * HLContants.PRODUCT_PRICE has moved from its entry in OLD_PRODUCT_PRICE. The selected index lives
 * in getPosition and changes through setSelect, which rebinds every row. convert gives only the
 * selected row its change-coloured background, and onBindViewHolder then resets every other row to
 * the neutral one. The badge and overlay read shared static lists, so their contents at bind time
 * decide what each row shows.
 */
package com.evdavan.tj.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

/**
 * 产品商品列表
 */
public class ProductMarketAdapter extends BaseQuickAdapter<HomeMarketBean, BaseViewHolder> {
    private static final String TAG = "ProductMarketAdapter";
    /**
     * Defaults to 0, so the first row counts as selected until setSelect is called.
     */
    private int getPosition;// 获取点击选中的item


    public ProductMarketAdapter(@LayoutRes int layoutResId, @Nullable List<HomeMarketBean> data) {
        super(layoutResId, data);
    }

    /**
     * 通过setSelect()方法接收点击事件，然后更新getPosition的值
     */
    public void setSelect(int positions) {
        // A full refresh is needed because both the old and the new selected rows must change
        // background.
        getPosition = positions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class runs convert here, so the reset below happens after convert and overrides
        // the background of every unselected row.
        super.onBindViewHolder(holder, position);

        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.item_layout);
        TextView textView = (TextView) holder.getView(R.id.txt_product_price);
        LinearLayout density = (LinearLayout) holder.getView(R.id.lin_mongolian_layer);

        AndroidUtil.setTextTypeface(textView, mContext);

        // Only the selected row keeps the coloured background from convert. Without this reset, a
        // recycled view that once held the selected row would keep its red or green background.
        if (getPosition != position) {
            layout.setBackgroundResource(R.mipmap.purchase_goods_bg);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMarketBean item) {

        ImageView tips = helper.getView(R.id.tips);
        TextView txtProductName = helper.getView(R.id.txt_product_name);
        TextView txtProductPrice = helper.getView(R.id.txt_product_price);
        TextView tvMarketRoseCounter = helper.getView(R.id.tv_market_rose_counter);
        TextView tvMarketRose = helper.getView(R.id.tv_market_rose);
        ImageView txtAddtype = helper.getView(R.id.txt_add_type);
        LinearLayout mLinMogolianLayer = helper.getView(R.id.lin_mongolian_layer);
        RelativeLayout mItemLayout = helper.getView(R.id.item_layout);

        // This adapter position is compared with getPosition, so it must use the same indexing as
        // the value given to setSelect.
        int position = helper.getAdapterPosition();

        AndroidUtil.setTextTypeface(tvMarketRoseCounter, mContext);
        AndroidUtil.setTextTypeface(tvMarketRose, mContext);
        AndroidUtil.setTextTypeface(txtProductPrice, mContext);
        // Any exception is logged and ends binding for this row,
        // so the steps after the throwing line are skipped.
        try {
            // Logged out, every row gets the no-login coupon icon. Logged in, flag 0 gets the rest
            // icon, and any other flag goes to setProductBg.
            if (AndroidUtil.isLogin()) {
                if (item.flag == 0) {
                    txtAddtype.setVisibility(View.VISIBLE);
                    txtAddtype.setImageResource(R.mipmap.icon_small_rest);
                } else {
                    setProductBg(txtAddtype, item.isRemd, item.contract, item.isHaved);
                }
            } else {
                txtAddtype.setVisibility(View.VISIBLE);
                txtAddtype.setImageResource(R.mipmap.icon_small_coupon_no_login);
            }

            if (!TextUtils.isEmpty(item.name)) {
                txtProductName.setText(item.name);
            }
            txtProductPrice.setText(PriceCalculationUtils.formatDouble(item.price));
            // Stays neutral when decline is empty, so the selected row then gets the plain
            // background.
            int rawId = R.mipmap.purchase_goods_bg;
            if (!TextUtils.isEmpty(item.decline)) {
                // decline is parsed as a double. Positive gives red with an up arrow, negative
                // gives green with a down arrow, and zero or a non-number gives grey with the arrow
                // hidden. When decline is empty, the colours and arrow are left as they were.
                double declineValue = NumberUtils.string2Double(item.decline);
                if (declineValue > 0) {
                    rawId = R.mipmap.purchase_goods_bg_red;
                    tvMarketRoseCounter.setTextColor(Color.parseColor("#FF424A"));
                    tvMarketRose.setTextColor(Color.parseColor("#FF424A"));
                    txtProductPrice.setTextColor(Color.parseColor("#FF424A"));
                    tips.setImageResource(R.mipmap.price_up);
                    tips.setVisibility(View.VISIBLE);
                } else if (declineValue < 0) {
                    rawId = R.mipmap.purchase_goods_bg_green;
                    tvMarketRoseCounter.setTextColor(Color.parseColor("#0cb46a"));
                    tvMarketRose.setTextColor(Color.parseColor("#0cb46a"));
                    txtProductPrice.setTextColor(Color.parseColor("#0cb46a"));
                    tips.setImageResource(R.mipmap.price_down);
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tvMarketRoseCounter.setTextColor(Color.parseColor("#666666"));
                    tvMarketRose.setTextColor(Color.parseColor("#666666"));
                    txtProductPrice.setTextColor(Color.parseColor("#666666"));
                    tips.setVisibility(View.GONE);
                    rawId = R.mipmap.purchase_goods_bg_hui;
                }
                // The raw decline text is shown, not the parsed number, so "+1.50" keeps its sign
                // and format.
                tvMarketRoseCounter.setText(item.decline);
            } else {
                tvMarketRoseCounter.setText("");
            }

            // 选中的item使用涨跌对应的背景
            boolean isClick = getPosition == position;
            // For example, with getPosition 2 and row 2 having decline "1.5", rawId is the red
            // background and row 2 shows it.
            if (isClick) mItemLayout.setBackgroundResource(rawId);

            // An empty percentage clears any text left from a recycled row.
            if (!TextUtils.isEmpty(item.declinePercent)) {
                tvMarketRose.setText(item.declinePercent);
            } else {
                tvMarketRose.setText("");
            }

            // The overlay compares the price for this contract in PRODUCT_PRICE with the one in
            // OLD_PRODUCT_PRICE. An old price of 0 hides it, a rise shows the red shape, a fall
            // shows the green shape, and equal prices hide it. If the contract is in neither list,
            // it is hidden; if several entries match, the last one wins.
            mLinMogolianLayer.setVisibility(View.GONE);
            // The matching is nested, so each PRODUCT_PRICE entry for this contract is compared
            // with each OLD_PRODUCT_PRICE entry for it.
            if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
                for (HomeMarketBean productPrice : HLContants.PRODUCT_PRICE) {
                    if (TextUtils.equals(productPrice.contract, item.contract)) {

                        if (HLContants.OLD_PRODUCT_PRICE != null && HLContants.OLD_PRODUCT_PRICE.size() > 0) {
                            for (HomeMarketBean oldProductPrice : HLContants.OLD_PRODUCT_PRICE) {
                                if (TextUtils.equals(oldProductPrice.contract, item.contract)) {

                                    if (oldProductPrice.price == 0) {
                                        mLinMogolianLayer.setVisibility(View.GONE);
                                    } else {
                                        if (productPrice.price > oldProductPrice.price) {
                                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_14f74f54_2dp);
                                        } else if (productPrice.price < oldProductPrice.price) {
                                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_140cb46a_2dp);
                                        } else {
                                            mLinMogolianLayer.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only logs, so views keep whatever state was set before the throw, possibly mixed
            // with state from a recycled row.
            Log.e(TAG, "convert:err " + e.toString());
        }
    }

    /**
     * Order decides the badge: held returns first, a matching coupon replaces the hot icon, and
     * otherwise the badge stays hidden. A null contract matches only a null type id.
     */
    private void setProductBg(ImageView txtAddType, int isRemd, String contract,boolean isHaved) {
        String typeId = "";
        // Starts hidden, so an item that is not held, not hot and has no matching coupon shows no
        // badge.
        txtAddType.setVisibility(View.GONE);
        if (isHaved) {
            txtAddType.setVisibility(View.VISIBLE);
            txtAddType.setImageResource(R.mipmap.icon_small_have);
            return;
        }
        // The hot icon can still be replaced by the coupon icon in the loop below.
        if (isRemd == 1) {
            txtAddType.setVisibility(View.VISIBLE);
            txtAddType.setImageResource(R.mipmap.icon_hot);
        }

        if (AppConstants.User.couponList != null && AppConstants.User.couponList.size() > 0) {
            for (HLUserInfoEntity.CouponBean couponBean : AppConstants.User.couponList) {
                // Each coupon's product id is turned into a type id by HaveOderBean.getTypeId and
                // compared with the contract. The first match wins.
                typeId = HaveOderBean.getTypeId(couponBean.getProductId());
                if (TextUtils.equals(contract, typeId)) {
                    txtAddType.setVisibility(View.VISIBLE);
                    txtAddType.setImageResource(R.mipmap.icon_small_coupon_no_login);
                    return;
                }
            }
        }
    }

    /**
     * dp转换成px
     */
    protected int dp2px(float dp) {
        // Uses the system display metrics, not the adapter's context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values. For example, with density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 获取当前选中的位置
     */
    public int getGetPosition() {
        // Returns the index last given to setSelect, or 0 if it was never called.
        return getPosition;
    }

}
