/*
 * Checkout screen for one mall product, taking the goods bean and optional isIndulge and pickUp
 * extras from its intent. Each resume reloads the delivery address and the product's coupons, and
 * recomputes the payable amount shown in amount. The user can pick one coupon in a popup;
 * couponPosition and each coupon's show flag together decide which coupon applies. Paying sends
 * the displayed amount, the address and the coupon fields to mallSaveReceive, after a
 * mallConfigStatus check unless isIndulge. A result popup then routes to main, the order list or
 * recharge.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.GoodsCouponAdapter;
import com.evdavan.tj.arrangement.entity.AddressBean;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.arrangement.entity.MallCouponBean;
import com.evdavan.tj.arrangement.ui.fragment.HoldOderFragment;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.HaveOderBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.ui.activity.RechargeActivityNew;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.CustomPopWindow;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyGoodsActivity extends BaseActivity {
    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.address_null)
    View address_null;

    @BindView(R.id.address_exist)
    View address_exist;

    @BindView(R.id.address)
    View address;

    @BindView(R.id.tel)
    TextView tel;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.address_text)
    TextView address_text;

    @BindView(R.id.coupon)
    View coupon;

    @BindView(R.id.fee)
    TextView fee;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.pay)
    TextView pay;

    @BindView(R.id.layout_coupon)
    View layout_coupon;

    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_tips)
    View tv_tips;

    /**
     * Product being bought, read from the "bean" extra; its price, quantity and freight feed every
     * amount calculation.
     */
    HomeMallGoodsBean goodsBean;
    /**
     * Last address accepted from getAddress. pay() refuses to submit while it is null, and a later
     * empty response does not clear it.
     */
    AddressBean addressBean;
    CustomPopWindow orderPopupWindow;
    List<MallCouponBean> couponBeans = new ArrayList<>();
    /**
     * Set only when the isIndulge extra is exactly "true". It hides the coupon picker, skips the
     * mallConfigStatus check and changes the result messages.
     */
    boolean isIndulge=false;
    /**
     * Held-order id from the pickUp extra. When non-null, requests switch to type 1 and
     * REFRESH_HAVED deducts that order.
     */
    String pickUp=null;
    /**
     * orderNo and typeId are copied from the matching held order on REFRESH_HAVED and sent in
     * pickUp mode; they stay empty until that event arrives.
     */
    String orderNo="";
    String typeId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_goods);
        // Binding must come before initData, which sets visibility on the bound tips and tv_tips
        // views.
        ButterKnife.bind(BuyGoodsActivity.this);
        // initData runs first so that initView can read goodsBean.
        initData();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        // Only in pickUp mode: recomputes the payable amount after the held-order list refreshes,
        // deducting the matching order's quantity.
        if (eventCode==EventBusCode.REFRESH_HAVED&&pickUp!=null){
            double haveGrams=0;
            // Searches the shared static list for the order whose id equals pickUp. With no match,
            // haveGrams stays 0 and orderNo and typeId keep their earlier values.
            if (HoldOderFragment.haveOderBeans!=null) {
                for (HaveOderBean haveOderBean : HoldOderFragment.haveOderBeans) {
                    if (haveOderBean.id.equals(pickUp)) {
                        haveGrams=haveOderBean.strQuoteChange;
                        orderNo=haveOderBean.order_no;
                        typeId=haveOderBean.type;
                        // Names containing 铂金 have their quantity scaled by 100; for example, 0.5
                        // becomes a deduction of 50.
                        if (haveOderBean.name.contains("铂金")){
                            haveGrams=haveOderBean.strQuoteChange*100;
                        }
                        break;
                    }
                }
            }
            double total;
            // This subtracts the coupon at couponPosition whenever the list is non-empty, without
            // checking its show flag. Example: price 100, num 2, freight 10, coupon 20 and
            // haveGrams 5 give 185, shown as 185.00.
            if (couponBeans.size()>0){
                total=goodsBean.getPrice()*goodsBean.getNum()+goodsBean.getFreight()-couponBeans.get(couponPosition).getCouponValue()-haveGrams;
            }else {
                total=goodsBean.getPrice()*goodsBean.getNum()+goodsBean.getFreight()-haveGrams;

            }
            // A negative total shows as 0; pay() later parses this text as goodsFee.
            if (total<0){
                amount.setText("0");
            }else {
                DecimalFormat fnum = new DecimalFormat("0.00");
                String st=fnum.format(total);

                amount.setText(st);
            }

        }
    }

    private void initView() {

        // The address is fetched again in onResume, so returning from the edit screen refreshes
        // it.
        address.setOnClickListener(v -> {
            Intent intent = new Intent(BuyGoodsActivity.this, AddAddressActivity.class);
            startActivity(intent);
        });
        coupon.setOnClickListener(v -> {
            // The picker opens only when coupons exist and never in isIndulge mode, where the
            // single filtered coupon is fixed.
            if (couponBeans.size()>0&&!isIndulge){
                mDetermineRevenueDialog();
            }
        });
        pay.setOnClickListener(v -> {
            // This json only feeds mallConfigStatus; pay() builds its own request body. type is 0
            // by default and 1 in pickUp mode.
            JSONObject json = new JSONObject();
            json.put("id", Integer.valueOf(goodsBean.getId()));
            json.put("type", "0");
            if (pickUp!=null){
                json.put("type", "1");

            }
            // isIndulge goes straight to pay(). Otherwise the server must answer true before pay()
            // runs; false only shows a payment-failed toast.
            if (isIndulge){
                pay();
            }else {
                HttpManager.getInstance().provideApiService().mallConfigStatus(json.toJSONString())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonResponse<Boolean>() {
                            @Override
                            public void onSucc(Boolean b) {
                                if (!b) {
                                    Toaster.toast("支付失败");
                                }else {
                                    pay();
                                }
                            }

                            @Override
                            public void onError(int i, String msg) {
                                Toaster.toast(msg);
                            }
                        });
            }
        });

        // The product display below needs goodsBean; the listeners above are attached either way.
        if (goodsBean == null) {
            return;
        }
        Glide.with(BuyGoodsActivity.this)
                .load(goodsBean.getImage())
                .transform(new RoundedCorners(new DensityUtil().dip2px(4)))
                .into(img);
        // The price is shown with a literal ".00" appended to its value.
        price.setText("¥" + goodsBean.getPrice() + ".00");
        fee.setText("¥" + goodsBean.getFreight());
        goods_name.setText(goodsBean.getRetaillName());
        num.setText("×" + goodsBean.getNum());
    }

    final void pay(){
        // Repeated taps inside the DeviceUtils fast-click window are dropped, so the order is not
        // submitted twice.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("id", Integer.valueOf(goodsBean.getId()));
        json.put("name", goodsBean.getRetaillName());
        json.put("price", goodsBean.getPrice());
        json.put("quantity", goodsBean.getNum());
        json.put("freight", goodsBean.getFreight());
        json.put("goodsUrl", goodsBean.getImage());

        // With no address, the method stops here with a toast and sends no request.
        if (addressBean==null){
            Toaster.toast("请先填写收货人地址");
            return;
        }
        json.put("reviceName", addressBean.getName());
        json.put("reviceMobile", addressBean.getMobile());
        json.put("reviceCity", addressBean.getCity());
        json.put("reviceDetail", addressBean.getDetail());
        // goodsFee is the text currently shown in amount, so it reflects the last setAmount or
        // REFRESH_HAVED calculation.
        json.put("goodsFee", Double.valueOf(amount.getText().toString()));
        json.put("take", "1");
        json.put("type", "0");
        json.put("isIndulge", isIndulge);
        // pickUp mode overrides the defaults: type becomes 1, take becomes 0, and the held order's
        // orderNo and typeId are attached.
        if (pickUp!=null){
            json.put("orderNo", orderNo);
            json.put("typeId", typeId);
            json.put("type", "1");
            json.put("take", "0");
        }

        // A coupon is sent only when the entry at couponPosition is selected. A null or blank
        // couponId is sent as 0; otherwise it is parsed as an integer. With no selection, all
        // coupon fields are zero or empty.
        if (couponBeans.size()!=0&&couponBeans.get(couponPosition).isShow()){
            json.put("isCoupon", "1");
            json.put("couponName", couponBeans.get(couponPosition).getCouponName());
            if (couponBeans.get(couponPosition).getCouponId()!=null&&!couponBeans.get(couponPosition).getCouponId().equals("")) {
                json.put("couponId", Integer.valueOf(couponBeans.get(couponPosition).getCouponId()));
            }else {
                json.put("couponId", 0);
            }
            json.put("couponAmount", couponBeans.get(couponPosition).getCouponValue());
        }else {
            json.put("isCoupon", "0");
            json.put("couponName", "");
            json.put("couponId", 0);
            json.put("couponAmount", 0);
        }


        HttpManager.getInstance().provideApiService().mallSaveReceive(json.toJSONString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<Boolean>() {
                    @Override
                    public void onSucc(Boolean b) {
                        // In isIndulge mode, success returns to MainActivity with a toast.
                        // Otherwise the success popup opens, and dismissing it also leads to
                        // MainActivity.
                        if(isIndulge){
                            Toaster.toast("账户解除冻结成功");
                            startIntent(MainActivity.class);
                        }else {
                            showBuyGoodsPop(true);
                        }
                    }

                    @Override
                    public void onError(int i, String msg) {
                        // Only this exact insufficient-balance message opens the failure popup
                        // with the recharge path; any other error is only toasted.
                        if (msg.equals("账户余额不足")){
                            showBuyGoodsPop(false);
                        }else {
                            Toaster.toast(msg);
                        }
                    }
                });
    }

    private void initData() {
        // A missing extra leaves goodsBean null.
        goodsBean = (HomeMallGoodsBean) getIntent().getSerializableExtra("bean");
        if (getIntent().getStringExtra("isIndulge")!=null) {
            isIndulge = getIntent().getStringExtra("isIndulge").equals("true");
        }
        // tips shows only in isIndulge mode, and tv_tips only in pickUp mode.
        tips.setVisibility(isIndulge?View.VISIBLE:View.GONE);
        if (getIntent().getStringExtra("pickUp")!=null) {
            pickUp = getIntent().getStringExtra("pickUp");
        }
        tv_tips.setVisibility(pickUp==null?View.GONE:View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address and coupons reload after returning from
        // AddAddressActivity or any other screen.
        HttpManager.getInstance().provideApiService().getAddress()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<AddressBean>() {
                    @Override
                    public void onSucc(AddressBean purchaseBean) {
                        // An address counts as present only with a non-null name. Otherwise the
                        // empty-address view shows, but addressBean keeps any earlier value.
                        if (purchaseBean != null && purchaseBean.getName() != null) {
                            addressBean=purchaseBean;
                            address_null.setVisibility(View.GONE);
                            address_exist.setVisibility(View.VISIBLE);
                            tel.setText(purchaseBean.getMobile());
                            user_name.setText(purchaseBean.getName());
                            address_text.setText(purchaseBean.getCity()+"\t"+purchaseBean.getDetail());
                        } else {
                            address_null.setVisibility(View.VISIBLE);
                            address_exist.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int i, String msg) {
                        Toaster.toast(msg);
                    }
                });


        JSONObject json = new JSONObject();
        // Coupons are requested for this product id, so goodsBean must be non-null here.
        json.put("goodsId", Integer.valueOf(goodsBean.getId()));
        HttpManager.getInstance().provideApiService().getMallCoupon(json.toJSONString())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<MallCouponBean>>() {
                    @Override
                    public void onSucc(List<MallCouponBean> purchaseBean) {
                        // The list is rebuilt on every response, and the first returned coupon is
                        // pre-selected before any filtering.
                        couponBeans.clear();
                        if (purchaseBean.size()>0){
                            purchaseBean.get(0).setShow(true);
                            // isIndulge keeps at most one coupon: the first whose channel equals
                            // the given channel string. Its show flag is set only if it was the
                            // first returned item, and that flag decides whether setAmount deducts
                            // it.
                            if (isIndulge){
                                List<MallCouponBean> beans=new ArrayList<>();
                                for (int i = 0; i < purchaseBean.size(); i++) {
                                    if (purchaseBean.get(i).getChannel().equals("触发履约发放")){
                                        beans.add(purchaseBean.get(i));
                                        break;
                                    }
                                }
                                couponBeans.addAll(beans);
                            }else {
                                couponBeans.addAll(purchaseBean);
                            }

                            // The label uses the first coupon in the list, while setAmount uses
                            // couponPosition.
                            tv_coupon.setText("-¥" + couponBeans.get(0).getCouponValue());
                            layout_coupon.setVisibility(View.VISIBLE);
                            tv_coupon.setTextColor(getResources().getColor(R.color.color_333333));
                            setAmount(true);
                        }else {
                            layout_coupon.setVisibility(View.GONE);
                            tv_coupon.setTextColor(getResources().getColor(R.color.color_999999));
                            tv_coupon.setText("暂无代金券");
                            setAmount(false);
                        }
                    }

                    @Override
                    public void onError(int i, String msg) {
                        Toaster.toast(msg);
                    }
                });

    }

    private void setAmount(boolean b) {
        int total;
        // Uses integer arithmetic, and deducts the coupon only when requested, present and
        // selected at couponPosition. Example: price 99, num 2, freight 10 and coupon 20 give 188;
        // a coupon larger than the subtotal shows 0.
        if (b&&couponBeans.size()>0 && couponBeans.get(couponPosition).isShow()) {
            total = goodsBean.getPrice() * goodsBean.getNum()+ goodsBean.getFreight() - couponBeans.get(couponPosition).getCouponValue();
        } else {
            total = goodsBean.getPrice() * goodsBean.getNum()+ goodsBean.getFreight() ;
        }
        if (total<0){
            amount.setText("0");
        }else {
            amount.setText(""+total);
        }
    }


    /**
     * Coupon picker popup. A new one is built each time the picker opens, and its back and confirm
     * buttons dismiss it.
     */
    private CustomPopWindow customPopWindow;

    /**
     * 显示代金券弹框列表
     */
    private void mDetermineRevenueDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_goods_coupon_list_layout, null);
        initDetermineRevenueDialogView(contentView);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .create();
        customPopWindow.show(this);
    }

    /**
     * Index into couponBeans of the coupon last tapped in the picker; setAmount, pay() and the
     * REFRESH_HAVED handler read it.
     */
    int couponPosition=0;

    /**
     * 初始化代金券列表弹框
     */
    private void initDetermineRevenueDialogView(View contentView) {
        RecyclerView recyclerView=contentView.findViewById(R.id.rv);
        GoodsCouponAdapter couponAdapter=new GoodsCouponAdapter(R.layout.item_goods_coupon_layout,couponBeans);
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap toggles the tapped coupon and clears all others, so at most one is selected.
            // couponPosition moves even when the tap deselects.
            for (int i = 0; i < couponBeans.size(); i++) {
                if (position==i){
                    couponBeans.get(position).setShow(!couponBeans.get(position).isShow());
                }else {
                    couponBeans.get(i).setShow(false);
                }
            }
            couponPosition=position;
            couponAdapter.notifyDataSetChanged();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponAdapter);
        View but= contentView.findViewById(R.id.but);
        View back= contentView.findViewById(R.id.back);
        // Back only closes the popup. Show flags already changed stay in couponBeans and pay()
        // reads them, while the amount text is not recalculated.
        back.setOnClickListener(v -> {
            customPopWindow.dismiss();
        });
        but.setOnClickListener(v -> {
            // Confirm applies the coupon at couponPosition if it is still selected. Otherwise it
            // shows the choose-coupon label and the amount without a deduction.
            if (couponBeans.get(couponPosition).isShow()){
                tv_coupon.setText("-¥" + couponBeans.get(couponPosition).getCouponValue());
                layout_coupon.setVisibility(View.VISIBLE);
                setAmount(true);
            }else {
                layout_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText("选择代金券");
                setAmount(false);
            }
            customPopWindow.dismiss();
        });
    }

    private void showBuyGoodsPop(boolean isPay) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_buy_goods, null);
        orderPopupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setOnDissmissListener(() -> {if (isPay){
                    startIntent(MainActivity.class);
                }})
                .create();
        orderPopupWindow.showBottom(this);
        // Text and handlers are set after the popup is shown, on the same content view.
        initOrderCloseView(contentView,isPay);
    }

    private void initOrderCloseView(View contentView,boolean isPay) {
        ImageView imageView = contentView.findViewById(R.id.iv_suc);
        TextView content = contentView.findViewById(R.id.txt_content);
        TextView textView13=contentView.findViewById(R.id.textView13);
        TextView remark = contentView.findViewById(R.id.tv_see_remark);
        TextView market = contentView.findViewById(R.id.tv_see_market);
        contentView.findViewById(R.id.image_close).setOnClickListener(v -> orderPopupWindow.dismiss());
        // Success and failure differ in icon and text. An isIndulge failure swaps the recharge
        // option for pay-again and contact-customer-service options.
        if (isPay){
            imageView.setImageResource(R.mipmap.pay_goods_icon1);
            content.setText("您的订单支付成功，您可前往“我的-商品订单”中查看订单");
            textView13.setText("支付成功");
        }else {
            imageView.setImageResource(R.mipmap.pay_goods_icon2);
            content.setText("您的账户余额不足，请前往充值");
            textView13.setText("支付失败");
            market.setText("前往充值");
            if(isIndulge){
                remark.setText("联系客服");
                market.setText("重新支付");
                content.setText("若未选择代金券，请选择后再支付。若已选择，请联系客服！");
            }
        }
        // The remark button opens customer service only in isIndulge mode, and it always dismisses
        // the popup.
        remark.setOnClickListener(v -> {
            if(isIndulge){
                AndroidUtil.openService(this);
            }
            orderPopupWindow.dismiss();
        });
        market.setOnClickListener(v -> {
            // On success, posts MAINFRAGMENT_TO_FOUR, opens the goods order list and finishes. On
            // an isIndulge failure it only closes the popup so the user can retry; any other
            // failure posts the same event and opens recharge before finishing.
            if (isPay){
                if(isIndulge){
                    Toaster.toast("账户解除冻结成功");
                }
                EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_FOUR);
                startIntent(GoodsOrderListActivity.class);
            }else {
                if (isIndulge){
                    orderPopupWindow.dismiss();
                    return;
                }else {
                    EventBusUtil.postEvent(EventBusCode.MAINFRAGMENT_TO_FOUR);
                    startIntent(RechargeActivityNew.class); //充值界面

                }
            }
            finish();
        });
    }


}
