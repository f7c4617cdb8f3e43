/*
 * Amount and tag are read-only Strings. select is the only mutable field; callers toggle it to
 * mark a tier as chosen.
 */
package com.evdavan.tj.entity;

/**
 * 充值金额档位；amount 为 "-1" 时是自定义金额，select 是本地选中状态
 */
public class RechargePriceBean {

    private String amount;
    private String tag;
    private boolean select;

    public String getAmount() {
        return amount;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
