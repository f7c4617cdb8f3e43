/*
 * Drives the main screen's advertisement requests. Each request method asks MainModel for a
 * Flowable, passes it through RxUtil.rxSchedulerHelper with the current view, and subscribes a
 * CommonResponse that hands the result to the matching MainView method. All the error callbacks
 * are empty, so failures surface only through CommonResponse's own debug-build toast and log for
 * non-API errors. getModel and getView come from BasePresenter.
 */
package com.evdavan.tj.mvp.presenter;

import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.mvp.base.BasePresenter;
import com.evdavan.tj.mvp.contract.MainContract;
import com.evdavan.tj.mvp.model.MainModel;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.AndroidUtil;

public class MainPresenter extends  BasePresenter<MainContract.MainView, MainModel> implements MainContract.IPresenter{
    @Override
    public void requestCouponImg() {
        // subscribeWith returns the subscriber, but that result is not kept; the other two
        // requests use subscribe, which starts the request the same way.
        getModel().getCouponImg()
                .compose(RxUtil.rxSchedulerHelper(getView()))
                .subscribeWith(new CommonResponse<AdvertisementBean>() {

                    @Override
                    public void onSucc(AdvertisementBean o) {
                        // The view receives the bean as delivered, with no null or content check
                        // here.
                        getView().showCouponImg(o);
                        }
                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    @Override
    public void getUsedCouponAndBalance() {
        if (!AndroidUtil.isLogin()) {
            return;
        }

    }

    @Override
    public void requestRegisterImg() {
        getModel().showRegisterImg()
                .compose(RxUtil.rxSchedulerHelper(getView()))
                .subscribe(new CommonResponse<AdvertisementBean>() {
                    @Override
                    public void onSucc(AdvertisementBean o) {
                        getView().showRegisterImg(o);
                    }
                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    @Override
    public void requestRechargeImg() {
        getModel().showRechargeImg()
                .compose(RxUtil.rxSchedulerHelper(getView()))
                .subscribe(new CommonResponse<AdvertisementBean>() {
                    @Override
                    public void onSucc(AdvertisementBean o) {
                        getView().showRechargeImg(o);
                    }
                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
