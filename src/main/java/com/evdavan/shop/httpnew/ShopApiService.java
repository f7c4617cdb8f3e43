/*
 * Retrofit interface for the shop endpoints, each a POST returning an RxJava Flowable; the paths
 * are relative, so they resolve against the /shop/ base URL that HttpManagerShop builds.
 */
package com.evdavan.shop.httpnew;

import com.evdavan.shop.bean.ClassifyBean;
import com.evdavan.shop.bean.HomeDataBean;
import com.evdavan.shop.bean.LoginBean;
import com.evdavan.shop.bean.OrderBean;
import com.evdavan.shop.bean.SingleAddressBean;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商城接口
 */
public interface ShopApiService {

    /**
     * Methods taking a RequestBody send it unchanged, so callers build the body themselves, as
     * ShopAddAddressActivity does through ParamsUtils.getRequestBody.
     */
    @POST("addAddress")
    Flowable<Object> addAddress(@Body RequestBody body);

    @POST("advanceOrder")
    Flowable<List<OrderBean>> advanceOrder();

    @POST("createOrder")
    Flowable<Object> createOrder(@Body RequestBody body);

    /**
     * Unlike the others, this one is form-encoded: the whole argument is sent as a single field
     * named data.
     */
    @FormUrlEncoded
    @POST("getAddressList")
    Flowable<List<SingleAddressBean>> getAddressList(@Field("data") String data);

    @POST("getHomeMallGoods2")
    Flowable<HomeDataBean> getHomeMallGoods2();

    @POST("getOrderNum")
    Flowable<String> getOrderNum();

    @POST("goodsCategory")
    Flowable<List<ClassifyBean>> goodsCategory();

    @POST("sendSmsByLogin")
    Flowable<Object> sendSmsByLogin(@Body RequestBody body);

    @POST("smsLogin")
    Flowable<LoginBean> smsLogin(@Body RequestBody body);
}
