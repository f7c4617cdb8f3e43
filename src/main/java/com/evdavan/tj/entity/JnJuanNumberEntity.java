/*
 * Holds one coupon record as public Strings; Status, ValidEndDt, ID and GoodsCode keep their
 * capitalized names.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class JnJuanNumberEntity  implements Serializable {

    /**
     * 券类型
     */
    public String typeCode;
    /**
     * 金额
     */
    public String money;
    /**
     * 状态
     */
    public String Status;
    /**
     * 有效期
     */
    public String ValidEndDt;
    /**
     * 券编号
     */
    public String ID;
    /**
     * 产品代码
     */
    public String GoodsCode;
    public String productName;
}
