/*
 * Holds deposit settings: a message, the minimum and maximum amounts, a list of preset amounts and
 * the payment channels.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class DepositConfigBean {

    public String message;
    public int minimumAmount;  //最小充值金额
    public int maximumAmount;  //最大充值金额
    public List<Integer> amount;
    public List<ChannelsBean> channels;

    /**
     * Non-static inner class; each channel starts with isCheck set to true.
     */
    public class ChannelsBean {

        public boolean isCheck = true;
        public String id;
        public String img;
        public String name;
        public String channel;
        public int is_disable;  // 1-暂不可用
        public String disable_msg;
        public String timeValue;

    }
}
