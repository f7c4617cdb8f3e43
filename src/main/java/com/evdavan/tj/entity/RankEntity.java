/*
 * Serializable ranking row for one user: avatar, names, profit amount, order, today's rank and
 * overall success rate, all as strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class RankEntity implements Serializable {
    public String headimgurl;
    public String user_name;
    public String avater;
    public String name;
    public String plamount;
    public String order;
    public String today_rank;
    public String total_success_rate;

}
