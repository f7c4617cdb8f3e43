/*
 * Single callback passing two boxed Float values, which may be null, to the implementer.
 */
package com.evdavan.tj.listener;

/**
 * 查看仓库回调，第一个是已选商品金额，第二个是商品重量
 */
public interface HavadwarehouseListener {
    void sendValue(Float price, Float weight);
}
