package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * One money-log row; orderType and payType use the codes listed beside them.
 */
public class Account implements Serializable {

    public Integer moneyLogId;
    public Double money;
    public Integer orderType; //  1:充值，2币币交易，3:充值优惠，4：领取抵用券，5：抵用券返佣，6：领取体验金，7体验金返佣，
    // -- 8抽奖券领取返金， 9抽奖券提现佣金， 10承兑购买佣金， 11收取管理费， 12收取延期费， 13强制平仓返点， 14返点， 15提现解冻金额，  16承兑事物购买
    public Integer payType; // 0:余额 -1：微信 -2：支付宝 -3：银行卡 -4：苹果
    public String remark;
    public String addTime;
    public String balance;
    public String orderNum;
    public Integer orderId;
    public Integer reType;
}
