/*
 * Single no-argument callback; the implementer decides how to react.
 */
package com.evdavan.tj.listener;

/**
 * 创建订单后刷新列表
 */
public interface AddDocumentaryListener {
    void addOrder();
}
