package com.evdavan.shop.activity;

import com.evdavan.tj.arrangement.ui.activity.AddAddressActivity;

/**
 * 商城新增收货地址，表单同AddAddressActivity（ShopApiService也没有保存地址的请求；
 * ShopBuyGoodsActivity返回时用getAddressList重新读取）
 */
public class ShopAddAddressActivity extends AddAddressActivity {
}
