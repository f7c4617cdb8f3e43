/*
 * Data holder for one member in a fans or follow list. marketCount and disCount are ints that
 * default to 0, while the status fields are strings.
 */
package com.evdavan.tj.entity;

public class FansAttentionBean {

    public String memberId;
    public String nickName;
    public String headImg;
    public String passiveNum;
    public String rankDetail;
    public String weekStatus;
    public String dayStatus;
    public int marketCount;
    public int disCount;
    public String toBuyStatus;
    public String winStatus;
    public String eachFollow;

}
