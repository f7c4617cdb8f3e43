/*
 * Shows market products in a RecyclerView, one row per HomeMarketBean, all inflated from a single
 * layout. Each row's holder gets its views through ButterKnife. In bindView it posts an update
 * that sets the badge icons, the price and change text and colours, a rise or fall background, and
 * a click that opens ProductDetailActivity. Besides its own list, the adapter reads shared state:
 * login status, the user's coupon list, and the current and previous price lists in HLContants.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HLUserInfoEntity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.BaseViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so clearData empties the caller's list itself.
     */
    private List<HomeMarketBean> mData;

    public HomeGoodsAdapter(Context mContext, List<HomeMarketBean> Data) {
        this.mContext = mContext;
        mData = Data;
    }

    /**
     * An empty list is ignored and the current rows stay, but the list is still redrawn. items
     * must not be null, since isEmpty is called on it.
     */
    public void setDatas(List<HomeMarketBean> items) {
        if (!items.isEmpty()) {
            mData = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    /**
     * Empties the list without notifying the adapter, so the caller must trigger a refresh, for
     * example through setDatas, before the next layout.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_goods_layout1, viewGroup, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The modulo leaves positions below the list size unchanged: position 3 of 5 items reads
        // item 3. getItemCount is 0 for an empty or null list, so this is not reached then.
        HomeMarketBean datasBean = mData.get(position % mData.size());
        baseViewHolder.bindView(datasBean, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        @BindView(R.id.txt_product_name)
        TextView txtProductName;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.tv_market_rose_counter)
        TextView tvMarketRoseCounter;
        @BindView(R.id.tv_market_rose)
        TextView tvMarketRose;
        @BindView(R.id.txt_add_type)
        ImageView txtAddtype;
        @BindView(R.id.img_hot)
        ImageView img_hot;
        @BindView(R.id.lin_mongolian_layer)
        LinearLayout mLinMogolianLayer;
        public BaseViewHolder(View view) {
            super(view);
            itemLayout = view;
            // bind must run before the typeface calls below, because it is what sets the annotated
            // fields they use.
            ButterKnife.bind(this, view);
            // The price digits are set bold, and the two change labels get the typeface
            // AndroidUtil chooses for this context.
            AndroidUtil.setBoldTextTypeface(txtProductPrice);
            AndroidUtil.setTextTypeface(tvMarketRoseCounter, mContext);
            AndroidUtil.setTextTypeface(tvMarketRose, mContext);
        }

        /**
         * A null item leaves the row as it was. All updates are posted to run on the item view's
         * queue. A decline that is not a number is shown in grey like a zero change.
         */
        public void bindView(HomeMarketBean item, int position) {
            if (item != null) {
                // The whole update, including the click listener, runs later on the row's view
                // queue, using the item and position passed to this call.
                itemLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception inside ends the update early and is dropped, leaving
                        // whatever steps already ran applied to the row.
                        try {
                            if (AndroidUtil.isLogin()) {
                                // While the product is closed (flag 0), only the rest icon is set,
                                // and the hot image keeps whatever state it had.
                                if (item.flag == 0) {//休市
                                    txtAddtype.setVisibility(View.VISIBLE);
                                    txtAddtype.setImageResource(R.mipmap.icon_small_rest);
                                } else {
                                    // For open products, setProductBg chooses between the
                                    // ordered-item icon, the coupon icon and the hot image.
                                    setProductBg(txtAddtype,img_hot, item.isRemd, item.contract, item.isHaved);
                                }
                            } else {
                                // Logged-out users see the coupon icon and no hot image, whatever
                                // the product flags.
                                img_hot.setVisibility(View.GONE);
                                txtAddtype.setVisibility(View.VISIBLE);
                                txtAddtype.setImageResource(R.mipmap.icon_small_coupon_no_login);
                            }
                            // An empty name keeps the previous text rather than clearing it.
                            if (!TextUtils.isEmpty(item.name)) {
                                txtProductName.setText(item.name);
                            }
                            // The price text is set on every bind, but its colour is set only in
                            // the decline branch below.
                            txtProductPrice.setText(PriceCalculationUtils.formatDouble(item.price));

                            //判断涨跌幅
                            if (!TextUtils.isEmpty(item.decline)) {
                                // decline is parsed as a double: "0.5" gives red, "-1.2" gives
                                // green, and "0", "0.00" or a value that is not a number gives
                                // grey. When decline is empty, the colours keep their previous
                                // values.
                                double declineValue = NumberUtils.string2Double(item.decline);
                                if (declineValue > 0) {
                                    //红色
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#FB4363"));
                                    tvMarketRose.setTextColor(Color.parseColor("#FB4363"));
                                    txtProductPrice.setTextColor(Color.parseColor("#FB4363"));
                                } else if (declineValue < 0) {
                                    //绿色
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#27BC91"));
                                    tvMarketRose.setTextColor(Color.parseColor("#27BC91"));
                                    txtProductPrice.setTextColor(Color.parseColor("#27BC91"));
                                } else {
                                    tvMarketRoseCounter.setTextColor(Color.parseColor("#666666"));
                                    tvMarketRose.setTextColor(Color.parseColor("#666666"));
                                    txtProductPrice.setTextColor(Color.parseColor("#666666"));

                                }
                                // The raw decline string is shown as is, and only its parsed value
                                // drives the colour.
                                tvMarketRoseCounter.setText(item.decline);
                            } else {
                                // Clearing the text here does not reset the colours, which stay as
                                // the last decline set them.
                                tvMarketRoseCounter.setText("");
                            }
                            if (!TextUtils.isEmpty(item.declinePercent)) {
                                tvMarketRose.setText(item.declinePercent);
                            } else {
                                tvMarketRose.setText("");
                            }

                            // Looks up this product's contract in both the current and the
                            // previous price list. With a new price of 10.5 and an old one of
                            // 10.2, the overlay shows the rise background. With 10.2 against 10.5
                            // it shows the fall background, and equal prices or an old price of 0
                            // hide it. If the contract is missing from either list, the overlay is
                            // left unchanged. The loops never stop early, so with duplicate
                            // contracts the last matching pair wins.
                            if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
                                for (HomeMarketBean bean : HLContants.PRODUCT_PRICE) {
                                    //新数据和旧数据进行比较
                                    if (TextUtils.equals(bean.contract, item.contract)) {
                                        if (HLContants.OLD_PRODUCT_PRICE != null && HLContants.OLD_PRODUCT_PRICE.size() > 0) {
                                            for (HomeMarketBean itemBean : HLContants.OLD_PRODUCT_PRICE) {
                                                if (TextUtils.equals(itemBean.contract, item.contract)) {
                                                    if (itemBean.price == 0) {
                                                        mLinMogolianLayer.setVisibility(View.GONE);
                                                    } else {
                                                        if (bean.price > itemBean.price) {
                                                            //表示涨 红色
                                                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                                                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_14f74f54_8dp);
                                                        } else if (bean.price < itemBean.price) {
                                                            //表示落 绿色
                                                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                                                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_140cb46a_8dp);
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
                            // The listener is replaced on each bind, so it opens the details of
                            // the item bound last.
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks that DeviceUtils reports as a too-quick repeat are
                                    // ignored.
                                    if (DeviceUtils.isFastDoubleClick()) {
                                        return;
                                    }
                                    if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
                                        // The guard reads the entry at this row's position in the
                                        // shared price list, while the opened screen uses the
                                        // row's own item contract.
                                        if (!TextUtils.isEmpty(HLContants.PRODUCT_PRICE.get(position).contract)) {
                                            Intent intent = ProductDetailActivity.newIntent(mContext, item.contract);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * @param isHaved   true   已下单
     */
    private void setProductBg(ImageView imageView,ImageView img_hot, int isRemd, String contract, boolean isHaved) {
        {
            // The checks run in a fixed order and the first match returns. An ordered product
            // shows the ordered icon first; otherwise a product with a matching user coupon shows
            // the coupon icon. Both early returns leave the hot image as it was.
            if (isHaved) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_small_have);
                return;
            }
            // 判断优惠券列表是否为空
            if (AppConstants.User.couponList != null && AppConstants.User.couponList.size() > 0) {
                List<HLUserInfoEntity.CouponBean> couponList = AppConstants.User.couponList;
                // 遍历优惠券列表，找到对应的优惠券
                for (HLUserInfoEntity.CouponBean couponBean : couponList) {
                    // contract may be null, in which case it matches only a null type id. It is
                    // compared with the type id that HaveOderBean derives from the coupon's
                    // product id.
                    if (TextUtils.equals(contract, HaveOderBean.getTypeId(couponBean.getProductId()))) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.icon_small_coupon_no_login);
                        return; // 找到对应的优惠券，退出方法
                    }
                }
            }
        }
        // Reached only when neither check matched. The badge is hidden, and the hot image shows
        // only when isRemd is 1, so isRemd 0 or 2 hides it.
        imageView.setVisibility(View.GONE);
        if (isRemd == 1) {
            img_hot.setVisibility(View.VISIBLE);
            img_hot.setImageResource(R.mipmap.icon_hot);
        } else {
            img_hot.setVisibility(View.GONE);
        }
    }

}
