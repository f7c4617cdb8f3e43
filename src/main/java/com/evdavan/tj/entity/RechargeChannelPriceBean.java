/*
 * Pairs one payment channel with its list of price entries, each exposed through its own getter
 * and setter.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class RechargeChannelPriceBean {

    /**
     * Stays null until set, because no empty list is created. Check for null before iterating.
     */
    private List<RechargePriceBean> tbPayChannelPrice;

    private NewRechargeChannelBean tbPayChannel;

    public List<RechargePriceBean> getTbPayChannelPrice() {
        return tbPayChannelPrice;
    }

    public void setTbPayChannelPrice(List<RechargePriceBean> tbPayChannelPrice) {
        this.tbPayChannelPrice = tbPayChannelPrice;
    }

    public NewRechargeChannelBean getTbPayChannel() {
        return tbPayChannel;
    }

    public void setTbPayChannel(NewRechargeChannelBean tbPayChannel) {
        this.tbPayChannel = tbPayChannel;
    }
}
