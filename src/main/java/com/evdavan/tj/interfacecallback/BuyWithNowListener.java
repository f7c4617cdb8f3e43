/*
 * Callbacks for opening a product's detail, starting a buy-with purchase from an order entry, or
 * opening the talent order center.
 */
package com.evdavan.tj.interfacecallback;

import com.evdavan.tj.entity.BuyWithBean;
import com.evdavan.tj.entity.ExpertOrderCenterBeingBean;

/**
 * 买买买模块，立即支付时候的回调接口
 */
public interface BuyWithNowListener {
    void goToProductDetail(ExpertOrderCenterBeingBean entity);

    void startBuyWith(ExpertOrderCenterBeingBean expertOrderCenterBeingBean);

    void goToTalentOrderCenter(BuyWithBean buyWithBean);
}
