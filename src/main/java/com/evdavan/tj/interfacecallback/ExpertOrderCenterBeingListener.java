/*
 * Callbacks for an order-center entry: open its product detail or start a buy-with purchase.
 */
package com.evdavan.tj.interfacecallback;

import com.evdavan.tj.entity.ExpertOrderCenterBeingBean;

public interface ExpertOrderCenterBeingListener {
    void goToProductDetail(ExpertOrderCenterBeingBean entity);

    void startBuyWith(ExpertOrderCenterBeingBean expertOrderCenterBeingBean);
}
