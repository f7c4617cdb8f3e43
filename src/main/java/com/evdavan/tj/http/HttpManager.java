/*
 * Provides the app-wide Retrofit ApiService and rebuilds it whenever the tj.server system property
 * names a different host:port. It also derives the market websocket URL from the same address.
 * Every Retrofit it builds adds cookies through an OkHttp interceptor, unwraps response bodies
 * with its own converter and returns RxJava 2 types.
 */
package com.evdavan.tj.http;

import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.constans.ApiService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求管理：服务器地址取自系统属性 tj.server（host:port），地址变化时重建Retrofit
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private String address;
    private ApiService apiService;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * 服务器地址 host:port
     */
    public static String serverAddress() {
        return System.getProperty("tj.server", "127.0.0.1:8090");
    }

    /**
     * 行情socket地址：同一主机，端口+1
     */
    public static String socketUrl() {
        String address = serverAddress();
        int i = address.lastIndexOf(':');
        int port = Integer.parseInt(address.substring(i + 1)) + 1;
        return "ws://" + address.substring(0, i) + ":" + port + "/websocket";
    }

    /**
     * Synchronized so two threads cannot build two services at once. The property is re-read on
     * every call, so a change takes effect the next time a caller fetches the service.
     */
    public synchronized ApiService provideApiService() {
        String current = serverAddress();
        if (apiService == null || !current.equals(address)) {
            address = current;
            apiService = createRetrofit("http://" + current + "/api/").create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Retrofit：解包返回数据的converter，Flowable适配，添加cookie的拦截器
     */
    public static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor(ApplicationEntrance.getApp()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new WrapperConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static class WrapperConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new WrapperResponseBodyConverter<>(type);
        }
    }
}
