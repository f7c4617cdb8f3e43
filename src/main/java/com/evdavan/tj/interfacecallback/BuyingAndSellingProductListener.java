/*
 * Single callback that receives a clicked product's id to show its details.
 */
package com.evdavan.tj.interfacecallback;

public interface BuyingAndSellingProductListener {

    /**
     * 点击产品进去的详情页面
     * @param id
     */
    void productPopWin(String id);
}
