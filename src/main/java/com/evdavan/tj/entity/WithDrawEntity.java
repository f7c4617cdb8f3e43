package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 提现
 */
public class WithDrawEntity implements Serializable {
    public String icon;        //icon连接
    public String title;       //标题
    public String desc;        //文字描述
    public String linkurl;     //H5连接
    /**
     * status is an unchecked string; this class defines no allowed values.
     */
    public String status;      //状态
}
