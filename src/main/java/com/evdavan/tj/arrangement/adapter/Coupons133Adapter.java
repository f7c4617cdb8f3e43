/*
 * Binds coupon entries, showing the amount, applicable-product text, source and a shortened expiry
 * time; status 1 switches the wording to retail-only. A tap on a "mall" coupon first asks the
 * server whether the goods are available. Only when the answer is true does it fetch the goods
 * details and open the goods detail screen. Other coupons need a productId: the hosting coupon
 * screen is finished and the product detail screen is opened.
 */
package com.evdavan.tj.arrangement.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.Toaster;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.ui.activity.GoodsDetailsActivity;
import com.evdavan.tj.arrangement.ui.activity.ProductDetailActivity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.entity.UnionCouponsItemBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.CouponActivity133;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Coupons133Adapter extends BaseQuickAdapter<UnionCouponsItemBean, BaseViewHolder> {

    /**
     * Set once in the constructor; only the value 1 changes binding.
     */
    int status = 0;

    public Coupons133Adapter(int layoutResId, @Nullable List<UnionCouponsItemBean> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionCouponsItemBean item) {
        // A null item hides the whole row and skips all binding and click setup.
        if (item == null) {
            LogUtil.e("UnusedUnionCouponsAdapter.getItemView 异常。");
            helper.getConvertView().setVisibility(View.GONE);
            return;
        }
        TextView mMoney = (TextView) helper.getView(R.id.tv_money);
        View view = (View) helper.getView(R.id.view);
        TextView mValidTime = (TextView) helper.getView(R.id.tv_union_coupons_end_time);
        TextView mDesc = (TextView) helper.getView(R.id.tv_desc);
        TextView sourceTv = (TextView)helper.getView(R.id.source); //来源
        TextView use_purpose = (TextView) helper.getView(R.id.use_purpose);

        // Forces software rendering for this one view.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mMoney.setText(PriceCalculationUtils.formatDouble(item.amount));

        if (!TextUtils.isEmpty(item.productName)) {
            mDesc.setText(String.format("[%s]可用", item.productName));
        } else {
            mDesc.setText("--");
        }
        use_purpose.setText(TextUtils.isEmpty(item.productName) ? "--" : "限"+item.productName);
        // Runs after the generic texts, so for status 1 it overwrites both the purpose and the
        // description.
        if (status == 1) {
            use_purpose.setText("零售专用");
            mDesc.setText(item.name + "券");
        }
        //来源
        if (item.type != null && !item.type.equals("")) {
            sourceTv.setText("来源：" + item.type);
        } else {
            //服务器传空来源为系统补发
            sourceTv.setText("来源：" + "系统补发");
        }
        // Without end_time, the validity text is cleared.
        if (!TextUtils.isEmpty(item.end_time)) {
            // Shown as month-day hour:minute through getFormatTime; an unparsable value is shown
            // as given.
            mValidTime.setText(String.format("有效期至 %s", getFormatTime(item.end_time)));
        } else {
            mValidTime.setText("");
        }
        helper.getConvertView().setOnClickListener(v -> {
            // 跳转到某个商品
            if(item.limits.equals("mall")){
                //检测商品状态

                JSONObject jsonObject = new JSONObject();
                // The goods id is sent twice, as a string under "goodsId" and raw under "id".
                // "type" defaults to "0" and becomes "1" only when the coupon type is exactly
                // "提货专用".
                jsonObject.put("goodsId",""+item.goods_id);
                jsonObject.put("id",item.goods_id);
                jsonObject.put("type","0");
                if("提货专用".equals(item.type)){
                    jsonObject.put("type","1");
                }
                // Both requests are chained: the detail request starts only after the status call
                // returns true, and it reuses the same JSON object.
                HttpManager.getInstance().provideApiService().mallConfigStatus(jsonObject.toJSONString())
                        .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<Boolean>() {
                    @Override
                    public void onSucc(Boolean b) {
                        // A false status shows a delisted message and navigation stops.
                        if(!b){
                            Toaster.toast("该商品已下架，请联系客服");
                        }else{
                            HttpManager.getInstance().provideApiService().getDetail(jsonObject.toString()).compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonResponse<HomeMallGoodsBean>() {
                                @Override
                                public void onSucc(HomeMallGoodsBean listBean) {
                                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                                    // A null or empty retail name is replaced by the plain name
                                    // before the bean is passed to the detail screen.
                                    if (listBean.getRetaillName() == null || listBean.getRetaillName().equals("")) {
                                        listBean.setRetaillName(listBean.getName());
                                    }
                                    intent.putExtra("bean", listBean);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    Toaster.toast(msg);
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                        Toaster.toast(msg);
                    }
                });


                // Ends the tap here so mall coupons never fall through to the productId path.
                return;
            }
            //跳转到某个商品的详情页
            if(TextUtils.isEmpty(item.productId)){
                // Without a productId the tap only shows an error toast.
                Toaster.toast("数据异常，请咨询客服");
                return;
            }

            ((CouponActivity133)mContext).finish();
            // The finish call just above casts the adapter's context to CouponActivity133, so the
            // adapter must be hosted by that activity or the cast throws. The detail intent uses
            // the type id derived from productId.
            Intent intent = ProductDetailActivity.newIntent(mContext, HaveOderBean.getTypeId(item.productId));
            mContext.startActivity(intent);
        });
    }

    /**
     * Parses with "yyyy-MM-dd HH:mm:SS", where SS is the milliseconds field, and reformats as
     * "MM-dd HH:mm". A parse failure prints the stack trace and returns the input unchanged.
     */
    public static String getFormatTime(String t) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
        Date date = null;
        try {
            date = sd.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return t;
        }
        // Adds zero hours, so the parsed time is unchanged.
        date.setHours(date.getHours() + 0);
        DateFormat s = new SimpleDateFormat("MM-dd HH:mm");
        String newtime = s.format(date);
        return newtime;
    }
}
