/*
 * Hands out one shared ShopApiService for the shop endpoints and rebuilds it whenever HttpManager
 * reports a different server address.
 */
package com.evdavan.shop.httpnew;

import com.evdavan.tj.http.HttpManager;

/**
 * 商城接口管理，与HttpManager同一服务器，路径 /shop/
 */
public class HttpManagerShop {

    private static final HttpManagerShop INSTANCE = new HttpManagerShop();

    private String address;
    private ShopApiService apiService;

    public static HttpManagerShop getInstance() {
        return INSTANCE;
    }

    public synchronized ShopApiService provideApiService() {
        String current = HttpManager.serverAddress();
        if (apiService == null || !current.equals(address)) {
            address = current;
            apiService = HttpManager.createRetrofit("http://" + current + "/shop/").create(ShopApiService.class);
        }
        return apiService;
    }
}
