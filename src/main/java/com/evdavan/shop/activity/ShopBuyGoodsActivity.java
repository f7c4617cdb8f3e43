/*
 * Order confirmation for the single product passed to start(). It shows the image, price, freight,
 * quantity and a total, and reloads the user's first saved address each time the screen resumes.
 * Tapping the address opens the add-address screen. Tapping pay opens PayDialog, but only once an
 * address has been loaded. When the is_adv extra is true, the total uses the bean's amount field
 * instead of price.
 */
package com.evdavan.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.shop.bean.SingleAddressBean;
import com.evdavan.shop.dialog.PayDialog;
import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.NumberUtils;
import com.evdavan.tj.util.RxUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ShopBuyGoodsActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.address_text)
    TextView address_text;
    @BindView(R.id.address)
    View address;
    @BindView(R.id.address_null)
    View address_null;
    @BindView(R.id.address_exist)
    View address_exist;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.amount)
    TextView amount;

    /**
     * Read from the "bean" extra in initView. If it is null, initView returns before filling the
     * views or calling setAmount.
     */
    private HomeDataBean.BuysBean goodsBean;

    private boolean mIsAdv;

    public static void start(Context pContext, HomeDataBean.BuysBean pBean, boolean isADV) {
        Intent intent = new Intent(pContext, ShopBuyGoodsActivity.class);
        intent.putExtra("bean", pBean);
        intent.putExtra("is_adv", isADV);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_goods_shop);
        ButterKnife.bind(this);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onEventMainThread(int eventCode, Bundle bundle) {
        super.onEventMainThread(eventCode, bundle);
        // Only acts when pickUp is non-null. The total is num × price + freight, with the strings
        // parsed by string2Float, minus paid (0). E.g. 2 × 9.5 + 3 formats as "22.00".
        if (eventCode == EventBusCode.REFRESH_HAVED) {
            if (pickUp != null) {
                double paid = 0;

                double total = goodsBean.num * NumberUtils.string2Float(goodsBean.price) + NumberUtils.string2Float(goodsBean.freight);
                double amount = total - paid;
                // A negative total is shown as "0" rather than formatted.
                if (amount < 0) {
                    this.amount.setText("0");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String s = df.format(amount);
                    this.amount.setText(s);
                }
            }
        }
    }

    private void initView() {
        goodsBean = (HomeDataBean.BuysBean) getIntent().getSerializableExtra("bean");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("is_adv")) {
            mIsAdv = intent.getBooleanExtra("is_adv", false);
        }
        if (goodsBean == null) return;
        // The corner radius is 4 dp converted to pixels.
        Glide.with(this).load(goodsBean.image).transform(new RoundedCorners(new DensityUtil().dip2px(4))).into(img);
        // The price text has a literal ".00" appended, while freight is shown as given.
        price.setText("¥" + goodsBean.price + ".00");
        fee.setText("¥" + goodsBean.freight);
        goods_name.setText(goodsBean.name);
        num.setText("×" + goodsBean.num);

        //点击地址进入新增地址页面
        address.setOnClickListener(view -> {
            // On return from this screen, onResume reloads the address list, so a newly added
            // address shows up.
            Intent intent1 = new Intent(this, ShopAddAddressActivity.class);
            startActivity(intent1);
        });
        pay.setOnClickListener(view -> pay());
        setAmount();

    }

    private void pay() {
        // isFastDoubleClick drops taps that come too quickly, so repeated taps do not open several
        // dialogs.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }

        // addressBean is set only by a successful initData whose first entry is non-null.
        if (addressBean == null) {
            Toaster.toast("请先填写收货人地址");
            return;
        }

        // Only goodsBean and mIsAdv are passed to the dialog, not the address.
        PayDialog.start(this, goodsBean, mIsAdv);
    }

    String pickUp = null;
    String orderNo = "";
    String typeId = "";

    private SingleAddressBean addressBean;

    /**
     * 获取地址列表
     */
    private void initData() {
        // Loads the addresses for AppConstants.User.accountId1, and only the first entry is used.
        HttpManagerShop.getInstance().provideApiService().getAddressList(AppConstants.User.accountId1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<List<SingleAddressBean>>() {
                    @Override
                    public void onSucc(List<SingleAddressBean> pBeans) {

                        // A null or empty list shows the empty-address placeholder and hides the
                        // filled one.
                        if (pBeans == null || pBeans.size() <= 0) {
                            address_null.setVisibility(View.VISIBLE);
                            address_exist.setVisibility(View.GONE);
                        } else {
                            SingleAddressBean singleAddressBean = pBeans.get(0);
                            if (singleAddressBean != null) {
                                addressBean = singleAddressBean;
                                address_null.setVisibility(View.GONE);
                                address_exist.setVisibility(View.VISIBLE);
                                tel.setText(singleAddressBean.mobile);
                                user_name.setText(singleAddressBean.name);
                                // City and detail are joined with a tab.
                                address_text.setText(singleAddressBean.city + "\t" + singleAddressBean.detail);
                            } else {
                                address_null.setVisibility(View.VISIBLE);
                                address_exist.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the first load also happens here, after onCreate.
        initData();
    }

    private void setAmount() {
        // The cast to int truncates toward zero. E.g. num 3, amount 2.5 and freight 1.2 give 8.7,
        // which is shown as "8".
        int total = mIsAdv ? (int) (goodsBean.num * NumberUtils.string2Float(goodsBean.amount) + NumberUtils.string2Float(goodsBean.freight)) :
                (int) (goodsBean.num * NumberUtils.string2Float(goodsBean.price) + NumberUtils.string2Float(goodsBean.freight));
                // Negative totals are shown as "0".
                if (total < 0) {
                    amount.setText("0");
                } else {
                    amount.setText("" + total);
                }
    }
}
