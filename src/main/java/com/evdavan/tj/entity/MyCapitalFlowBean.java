/*
 * Entries stay untyped Objects; if absent, getList returns null.
 */
package com.evdavan.tj.entity;

import java.util.List;

/**
 * 资金流水；登录、注册后只用记录条数判断是否充值过
 */
public class MyCapitalFlowBean {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
