/*
 * Groups the main screen's MVP interfaces: each presenter request method pairs with a model method
 * returning a Flowable and a view method receiving its result. The coupon, register and recharge
 * advertisement images share AdvertisementBean, while the balance request yields UserBalanceBean.
 */
package com.evdavan.tj.mvp.contract;

import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.UserBalanceBean;
import com.evdavan.tj.mvp.base.BaseView;

import io.reactivex.Flowable;

public interface MainContract {
    interface MainView extends BaseView {

        void  showCouponImg(AdvertisementBean data);
        void showRegisterImg(AdvertisementBean data);
        /**
         *  获取优惠劵数量返回
         * @param data
         */
        void getUsedCouponAndBalance(UserBalanceBean data);

        void showRechargeImg(AdvertisementBean data);
    }

  public interface IPresenter {
        void requestCouponImg();
        void  getUsedCouponAndBalance();
      void requestRegisterImg();

      void requestRechargeImg();
    }

    public interface IModel {
        Flowable<AdvertisementBean> getCouponImg();
        Flowable<AdvertisementBean> showRegisterImg();
        Flowable<UserBalanceBean> getUsedCouponAndBalance();

        Flowable<AdvertisementBean> showRechargeImg();
    }
}
