/*
 * Reuses the address form of AddAddressActivity and overrides only its addAddress hook, so the
 * form's params are wrapped by ParamsUtils.getRequestBody and posted through the shop service that
 * HttpManagerShop builds.
 */
package com.evdavan.shop.activity;

import com.evdavan.shop.httpnew.HttpManagerShop;
import com.evdavan.tj.arrangement.ui.activity.AddAddressActivity;
import com.evdavan.tj.util.ParamsUtils;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * 商城新增收货地址，表单同AddAddressActivity，保存到商城接口 /shop/addAddress（json请求体）；
 * ShopBuyGoodsActivity返回时用getAddressList重新读取
 */
public class ShopAddAddressActivity extends AddAddressActivity {

    @Override
    protected Flowable<Object> addAddress(HashMap<String, Object> params) {
        return HttpManagerShop.getInstance().provideApiService().addAddress(ParamsUtils.getRequestBody(params));
    }
}
