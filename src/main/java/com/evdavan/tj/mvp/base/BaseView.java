/*
 * Contract for MVP views: show and hide a loading indicator, and supply a lifecycle transformer
 * for binding Rx streams.
 */
package com.evdavan.tj.mvp.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();


    /**
     * RxLifecycle管理生命周期
     */
    <T> LifecycleTransformer<T> bindToLifecycle();


}
