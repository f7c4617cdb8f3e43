/*
 * A member's sign-in state: last sign and current dates, sign count, current points and follow
 * counts, all as strings.
 */
package com.evdavan.tj.entity;

public class SignBean {

    public String lastSignTime;
    public String followNum;
    public String createTime;
    public String currentDate;
    public String memberId;
    public String passiveNum;
    public String id;
    public String currIntegral;
    public String signNum;
}
