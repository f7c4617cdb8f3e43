/*
 * An activity shown as a bottom sheet, where the user picks one of two payment options and pays
 * for a single goods item. Pay first fetches an order number, then posts an order built from the
 * BuysBean passed in the intent, and on success shows a result popup; dismissing that popup opens
 * MainActivity. The selected option is only a view selection state and is not sent with the order.
 * mIsAdv switches both the amount formula and the order type.
 */
package com.evdavan.shop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ToastUtils;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.activity.MainActivity;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.ParamsUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.views.CustomPopWindow;

import java.util.HashMap;

public class PayDialog extends FragmentActivity {

    private TextView mTvBank;
    private TextView mTvAli;

    /**
     * Read from the intent in initView; createOrder and getAmount read its fields directly.
     */
    private HomeDataBean.BuysBean goodsBean;
    private String mOrderNum = "";
    /**
     * True for advance goods: the order gets type 1 and an amount field, and amount instead of
     * price becomes the unit value in getAmount.
     */
    private boolean mIsAdv;
    CustomPopWindow orderPopupWindow;

    /**
     * The bean travels under the key "bean" and the flag under "is_adv", which are the same keys
     * initView reads back.
     */
    public static void start(Context pContext, HomeDataBean.BuysBean pBean, boolean isADV) {
        Intent intent = new Intent(pContext, PayDialog.class);
        intent.putExtra("bean", pBean);
        intent.putExtra("is_adv", isADV);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs while setContentView inflates views, so the window is anchored to the bottom at
        // full width and content height by the time it first shows.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        return super.onCreateView(name, context, attrs);
    }

    private void initView() {

        goodsBean = (HomeDataBean.BuysBean) getIntent().getSerializableExtra("bean");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("is_adv")) {
            mIsAdv = intent.getBooleanExtra("is_adv", false);
        }
        if (goodsBean == null) {
            return;
        }
        mTvBank = findViewById(R.id.tv_bank);
        mTvAli = findViewById(R.id.tv_ali);
    }

    private void initData() {
        // The bank option starts selected, and each option's click below selects it and deselects
        // the other, so one of the two stays selected.
        mTvBank.setSelected(true);
    }

    @OnClick({R.id.img_close, R.id.tv_bank, R.id.tv_ali, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_bank:
                mTvBank.setSelected(true);
                mTvAli.setSelected(false);
                break;
            case R.id.tv_ali:
                mTvBank.setSelected(false);
                mTvAli.setSelected(true);
                break;
            // Starts a two-step chain: fetch an order number, then create the order with it.
            case R.id.pay:
                getOrderNum();
                break;
        }
    }

    private void getOrderNum() {
        HttpManagerShop.getInstance().provideApiService().getOrderNum()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<String>() {
                    @Override
                    public void onSucc(String orderNum) {

                        // An empty order number ends the chain here with no order created and no
                        // message.
                        if (!TextUtils.isEmpty(orderNum)) {
                            mOrderNum = orderNum;
                            createOrder(orderNum);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    private void createOrder(String orderNum) {
        HashMap<String, Object> params = new HashMap<>();
        if (mIsAdv) {
            // For advance goods this field is amount * num + freight as a float, while pay_money
            // holds the same sum cut to an int. Example: amount 99.6, num 2 and freight 10 give
            // 209.2 here and 209 in pay_money.
            params.put("amount", NumberUtils.string2Float(goodsBean.amount) * goodsBean.num + NumberUtils.string2Float(goodsBean.freight));
        }
        params.put("detail_image", goodsBean.detail_image);
        params.put("goods_id", goodsBean.id);
        params.put("image", goodsBean.image);
        params.put("name", goodsBean.name);
        params.put("order_id", orderNum);
        params.put("pay_money", getAmount());
        params.put("price", goodsBean.price);
        // 1 marks an advance order and 0 a regular one.
        params.put("type", mIsAdv ? 1 : 0);
        HttpManagerShop.getInstance().provideApiService().createOrder(ParamsUtils.getRequestBody(params))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<Object>() {
                    @Override
                    public void onSucc(Object orderNum) {
                        // Any successful create opens the popup in its paid state, because this is
                        // the only call to showBuyGoodsPop and it passes true.
                        showBuyGoodsPop(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    /**
     * The total is the unit value times the quantity plus freight, truncated toward zero by the
     * int cast, and a negative result becomes 0. Example: price 12.8, num 3 and freight 5 give
     * 43.4, returned as 43.
     */
    private int getAmount() {
        int total;
        if (mIsAdv) {
            total = (int) (NumberUtils.string2Float(goodsBean.amount) * goodsBean.num
                    + NumberUtils.string2Float(goodsBean.freight));
        } else {
            total = (int) (NumberUtils.string2Float(goodsBean.price) * goodsBean.num
                    + NumberUtils.string2Float(goodsBean.freight));
        }
        if (total < 0) {
            return 0;
        } else {
            return total;
        }
    }

    /**
     * The popup takes focus and closes on an outside touch. However it is dismissed, a paid result
     * then starts MainActivity.
     */
    private void showBuyGoodsPop(boolean isPay) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_buy_goods, null);
        orderPopupWindow = new
                CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //显示大小
                .setFocusable(true)//是否获取焦点
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setOnDissmissListener(() -> {
                    if (isPay) {
                        startActivity(new Intent(PayDialog.this, MainActivity.class));
                    }
                })
                .create();
        orderPopupWindow.showBottom(this);
        // Runs after the popup is assigned and shown, because the handlers wired inside call
        // dismiss on orderPopupWindow.
        initOrderCloseView(contentView, isPay);
    }

    private void initOrderCloseView(View contentView, boolean isPay) {
        ImageView imageView = contentView.findViewById(R.id.iv_suc);
        TextView content = contentView.findViewById(R.id.txt_content);
        TextView titleText = contentView.findViewById(R.id.textView13);
        TextView remark = contentView.findViewById(R.id.tv_see_remark);
        TextView market = contentView.findViewById(R.id.tv_see_market);
        contentView.findViewById(R.id.image_close).setOnClickListener(view -> {
            orderPopupWindow.dismiss();
        });

        // The paid state keeps the layout's own label on the market button, while the unpaid state
        // relabels it as a top-up action.
        if (isPay) {
            imageView.setImageResource(R.mipmap.pay_goods_icon1);
            content.setText("您的订单支付成功，您可前往“我的-商品订单”中查看订单");
            titleText.setText("支付成功");
        } else {
            imageView.setImageResource(R.mipmap.pay_goods_icon2);
            content.setText("您的账户余额不足，请前往充值");
            titleText.setText("支付失败");
            market.setText("前往充值");
        }

        // Like the close icon, this only dismisses, so for a paid result it leads to MainActivity
        // through the dismiss listener.
        remark.setOnClickListener(view -> {
            orderPopupWindow.dismiss();
        });

        // Finishes the pay activity itself rather than dismissing the popup.
        market.setOnClickListener(view -> {
            finish();
        });
    }
}
