/*
 * Product page for one mall item passed as a serialized "bean" extra. It shows the images, weight,
 * price and freight, lets the user pick a quantity of at least 1, and starts a purchase. A
 * purchase first fetches the user's address, and the result decides the next screen. A user who is
 * not logged in is sent to the login screen with isNoLogin set; onResume then retries the purchase
 * once if login succeeded. initData runs before initView because initView reads goodsBean.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.entity.AddressBean;
import com.evdavan.tj.arrangement.entity.HomeMallGoodsBean;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tips)
    View tips;

    @BindView(R.id.detail_img)
    ImageView detailImg;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.weight)
    TextView weight;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.fee)
    TextView fee;

    @BindView(R.id.reduce)
    ImageView reduce;

    @BindView(R.id.add)
    ImageView add;

    @BindView(R.id.but)
    View but;

    HomeMallGoodsBean goodsBean;

    /**
     * Set from the "isIndulge" extra. When true, tips is shown and buy may send the user to add an
     * address first.
     */
    boolean isIndulge = false;
    /**
     * One-shot flag: set when the buy button launches login, and cleared in onResume so the retry
     * happens at most once.
     */
    boolean isNoLogin = false;
    /**
     * The chosen quantity. It starts at 1, and the reduce button never takes it below 1.
     */
    int _num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // With no bean, nothing is filled in and none of the buttons get listeners.
        if (goodsBean == null) {
            return;
        }

        Glide.with(this).load(goodsBean.getImage())
                .into(img);
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        Glide.with(this)
                .asBitmap()
                .apply(requestOptions)
                .load(goodsBean.getDetailImage())
                .into(detailImg);

        weight.setText("重量:" + goodsBean.getWeight());
        // For example, a price of 12 is shown as "¥12.00".
        price.setText("¥" + goodsBean.getPrice() + ".00");
        name.setText(goodsBean.getRetaillName());
        fee.setText("运费:" + goodsBean.getFreight() + " 元");
        reduce.setOnClickListener(view -> {
            // For example, at 2 the test 2-1>0 holds, so the quantity drops to 1. At 1 the test
            // fails, and a toast says the minimum quantity is 1.
            if (_num - 1 > 0) {
                num.setText("" + --_num);
            } else {
                Toaster.toast("商品数量最小为1");
            }
        });
        // Each tap adds one; there is no upper limit.
        add.setOnClickListener(view -> num.setText("" + ++_num));
        but.setOnClickListener(view -> {
            boolean login = AndroidUtil.isLogin();
            if (!login) {
                isNoLogin = true;
                startIntent(LoginAndRegisterActivity2.class);
                return;
            }
            buy();
        });
    }

    /**
     * Requests the user's address, then builds the next intent. It is BuyGoodsActivity by default.
     * In isIndulge mode it becomes AddAddressActivity when the address or its name is null, and
     * the "isIndulge" flag is forwarded either way. The current quantity is written into goodsBean
     * before the bean is attached, and a "pickUp" extra is copied through when present.
     */
    private void buy() {
        HttpManager.getInstance().provideApiService().getAddress()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<AddressBean>() {
                    @Override
                    public void onSucc(AddressBean purchaseBean) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, BuyGoodsActivity.class);
                        if (isIndulge) {
                            if (purchaseBean == null || purchaseBean.getName() == null) {
                                intent = new Intent(GoodsDetailsActivity.this, AddAddressActivity.class);
                            }
                            intent.putExtra("isIndulge", "true");
                        }
                        // The bean carries the chosen quantity to the next screen.
                        goodsBean.setNum(_num);
                        intent.putExtra("bean", goodsBean);
                        if (getIntent().getStringExtra("pickUp") != null) {
                            intent.putExtra("pickUp", getIntent().getStringExtra("pickUp"));
                        }
                        intent.putExtra("bean", goodsBean);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toaster.toast(msg);
                    }
                });
    }

    private void initData() {
        // Null when the extra is absent, in which case initView does nothing.
        goodsBean = (HomeMallGoodsBean) getIntent().getSerializableExtra("bean");
        // Only the exact string "true" turns the mode on; a missing extra or any other value
        // leaves it false.
        if (getIntent().getStringExtra("isIndulge") != null) {
            String isIndulge = getIntent().getStringExtra("isIndulge");
            this.isIndulge = isIndulge.equals("true");
        }
        tips.setVisibility(isIndulge ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only right after the buy button sent the user to log in.
        // If login did not happen, the flag is just cleared.
        if (isNoLogin) {
            isNoLogin = false;
            boolean login = AndroidUtil.isLogin();
            if (login) {
                buy();
            }
        }
    }
}
