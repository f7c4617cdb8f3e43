/*
 * Holds five WithDrawEntity entries, one per H5 withdrawal channel; any left unset is null.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 各H5提现渠道的账号状态
 */
public class WithdrawByH5 implements Serializable {

    public WithDrawEntity gg;
    public WithDrawEntity hg;
    public WithDrawEntity lx;
    public WithDrawEntity sh;
    public WithDrawEntity jn;
}
