package com.evdavan.tj.entity;

import java.io.Serializable;

public class DangerEntity implements Serializable {
    /**
     * Compare isCheck against these with equals, since they are strings.
     */
    public static final String HAVE_DANGER = "1";
    public static final String NO_DANGER = "0";
    public String type; //风控flag
    public String checkContent;//风控文案  根据type显示文案
    public String isCheck;  //判断type 是不是有文案   是：1，1的时候 显示文案,不能点击购买   否：0，0的时候隐藏文案，可以点击购买
}
