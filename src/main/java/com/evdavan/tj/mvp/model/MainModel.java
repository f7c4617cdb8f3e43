/*
 * Builds the main screen's network requests. The three advertisement methods share one recipe: a
 * JSON object holding only a seatId string is serialized, encrypted with DES3Utils.encryptMode,
 * and sent through the showActivity endpoint, so they differ only in the seatId value. The balance
 * request takes no parameters and builds no body. Callers get back the Flowable and subscribe to
 * it themselves.
 */
package com.evdavan.tj.mvp.model;

import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.UserBalanceBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.mvp.base.BaseModel;
import com.evdavan.tj.mvp.contract.MainContract;

import io.reactivex.Flowable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel  extends BaseModel implements MainContract.IModel {
    @Override
    public Flowable<AdvertisementBean> getCouponImg() {
        try {
            JSONObject jsonObject = new JSONObject();
            // seatId is sent as a string, not a number; the register and recharge methods use the
            // same key with a different value.
            jsonObject.put("seatId", "5");
            String reqJS = jsonObject.toString();
            String res = DES3Utils.encryptMode(reqJS);
            return HttpManager.getInstance().provideApiService().showActivity(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws JSONException; the caller then receives null
        // instead of a Flowable.
        return null;
    }

    /**
     * 获取优惠劵数量
     * @return
     */
    @Override
    public Flowable<UserBalanceBean> getUsedCouponAndBalance() {
      // No request body is built or encrypted here, unlike the advertisement calls.
      return   HttpManager.getInstance().provideApiService().getUsedCouponAndBalance();
    }

    /**
     * 获取注册后的优惠活动弹窗
     * @return
     */
    @Override
    public Flowable<AdvertisementBean> showRegisterImg() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("seatId", "3");
            String reqJS = jsonObject.toString();
            String res = DES3Utils.encryptMode(reqJS);
            return HttpManager.getInstance().provideApiService().showActivity(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户充值优惠活动
     * @return
     */
    @Override
    public Flowable<AdvertisementBean> showRechargeImg() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("seatId", "7");
            String reqJS = jsonObject.toString();
            String res = DES3Utils.encryptMode(reqJS);
            return HttpManager.getInstance().provideApiService().showActivity(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
