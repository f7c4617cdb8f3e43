/*
 * Shows one shop product passed in by start() and lets the user pick a quantity and go on to
 * purchase. onCreate binds the views, then initData reads the product into goodsBean before
 * initView fills the text, images and click handlers. The is_adv flag switches between a deposit
 * layout and a full-price layout, and the flag is passed on to ShopBuyGoodsActivity. If the user
 * is not logged in when tapping the button, isNoLogin records that, and onResume continues the
 * purchase once login has succeeded.
 */
package com.evdavan.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.bumptech.glide.request.target.Target;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.views.ShapeTextView;

public class ShopGoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.detail_img)
    ImageView detailImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.but)
    ShapeTextView but;
    @BindView(R.id.reduce)
    ImageView reduce;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout2)
    View layout2;
    private boolean mIsAdv;

    /**
     * Both extras are read back by this activity: "bean" through getSerializableExtra in initData
     * and "is_adv" in initView.
     */
    public static void start(Context context, HomeDataBean.BuysBean bean, boolean isAdv) {
        Intent intent = new Intent(context, ShopGoodsDetailsActivity.class);
        intent.putExtra("is_adv", isAdv);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_shop);
        ButterKnife.bind(this);
        // initData must run first because initView reads goodsBean and returns at once, leaving
        // the views unfilled, when it is null.
        initData();
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        if (goodsBean == null) {
            return;
        }
        Intent intent = getIntent();
        // mIsAdv keeps its default of false when the extra is absent.
        if(intent!=null&&intent.hasExtra("is_adv")){
            mIsAdv =  intent.getBooleanExtra("is_adv", false);
        }
        // In deposit mode the second price row is shown with goodsBean.price, and the main price
        // row shows goodsBean.amount under the deposit title. Otherwise the second row is hidden
        // and the main row shows goodsBean.price as the sale price.
        if(mIsAdv){
            layout2.setVisibility(View.VISIBLE);
            price1.setText(goodsBean.price + "");
            tv_title1.setText("订金");
            price.setText(goodsBean.amount + "");
            but.setText("预订");
        }else{
            layout2.setVisibility(View.GONE);
            tv_title1.setText("售价");
            price.setText(goodsBean.price + "");
            but.setText("全款购买");
        }
        Glide.with(this)
                .load(goodsBean.image)
                .into(img);
        // The detail image is decoded as a full-size ARGB_8888 bitmap instead of being scaled to
        // the ImageView, and both source and transformed data are cached on disk.
        Glide.with(this)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .load(goodsBean.detail_image)
                .into(detailImg);
        weight.setText("重量:" + goodsBean.weight);

        name.setText(goodsBean.name);

        fee.setText("运费:" + goodsBean.freight + " 元");

        // The quantity cannot go below 1: at 1, 1 - 1 = 0 triggers the toast and returns, while at
        // 2 it drops to 1.
        reduce.setOnClickListener(v -> {
            if (_num - 1 <= 0) {
                Toaster.toast("商品数量最小为1");
                return;
            }
            _num--;
            num.setText(_num + "");
        });
        // No upper bound is enforced on the quantity.
        add.setOnClickListener(v -> {
            _num++;
            num.setText(_num + "");
        });

        // When not logged in, the flag is set so onResume can continue after the login screen
        // returns. When logged in, the chosen quantity is copied into the bean before it is handed
        // to the order screen.
        but.setOnClickListener(v -> {
            if (!AndroidUtil.isLogin1()){
                isNoLogin = true;
                LoginPhoneActivity.start(this);
            }else{
                goodsBean.num = _num;
                ShopBuyGoodsActivity.start(this, goodsBean, mIsAdv);
            }
        });

    }

    /**
     * Same hand-off as the logged-in branch of the buy button; onResume calls it after a
     * successful login.
     */
    private void buy() {
        goodsBean.num = _num;
        ShopBuyGoodsActivity.start(this, goodsBean, mIsAdv);
    }

    HomeDataBean.BuysBean goodsBean;
    private void initData() {
        goodsBean = (HomeDataBean.BuysBean)getIntent().getSerializableExtra("bean");
    }
    /**
     * Selected quantity; it starts at 1 and only the reduce and add buttons change it.
     */
    int _num = 1;
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the login check, so a failed login does not retry on later
        // resumes. The purchase goes ahead only if the user is now logged in.
        if (isNoLogin){
            isNoLogin = false;
            if (AndroidUtil.isLogin1()){
                buy();
            }
        }
    }
    boolean isNoLogin = false;
}
