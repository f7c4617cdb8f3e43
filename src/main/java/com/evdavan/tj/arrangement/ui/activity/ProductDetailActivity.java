/*
 * Works as a redirect into the main screen. onCreate reads the PRODUCT_ID extra and finishes at
 * once when it is empty. Otherwise it posts LEADER_GOTO_MAIN_TWO, then SELECTED_PRODUCT with a
 * "ProductID" bundle, starts MainActivity and finishes. newIntent posts the same two events when
 * it is called and returns an intent aimed at MainActivity, not this class.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseFragmentActivity;

/**
 * @desc 商品详情
 */
public class ProductDetailActivity extends BaseFragmentActivity {

    private static final String PRODUCT_ID = "PRODUCT_ID";

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    /**
     * Both events are posted at call time, before the caller starts the returned intent, and
     * productID is carried only in the event bundle, not in the intent.
     */
    public static Intent newIntent(Context context, String productID) {
        EventBusUtil.postEvent(EventBusCode.LEADER_GOTO_MAIN_TWO);
        Bundle bundle = new Bundle();
        bundle.putString("ProductID", productID);
        EventBusUtil.postEvent(EventBusCode.SELECTED_PRODUCT,bundle);
        return new Intent(context,MainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Read with the PRODUCT_ID key, while the posted bundle uses the key "ProductID".
        String ProductId = getIntent().getStringExtra(PRODUCT_ID);
        if (TextUtils.isEmpty(ProductId)) {
            finish();
            return;
        }
        // Posted before MainActivity is started, in the same order as newIntent: first
        // LEADER_GOTO_MAIN_TWO, then SELECTED_PRODUCT.
        EventBusUtil.postEvent(EventBusCode.LEADER_GOTO_MAIN_TWO);
        Bundle bundle = new Bundle();
        bundle.putString("ProductID", ProductId);
        EventBusUtil.postEvent(EventBusCode.SELECTED_PRODUCT,bundle);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sets the bound TitleBar's title; it depends on ButterKnife.bind having run in onCreate.
     */
    public void setTitleText(String text) {
        titleBar.setTitle(text);
    }
}
