/*
 * Serializable holder for one news flash, with its publish time plus separate month, day and time
 * strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * description：快讯对象
 */

public class FastMsg implements Serializable {

    public String publish_time;
    public String month;
    public String day;
    public String time;
    public String date; // 没啥用
    public String content;
    public String act_type;
    public String img;

}
