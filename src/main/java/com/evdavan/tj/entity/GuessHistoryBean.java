/*
 * Data holder for one past guess on a data release. It joins release details such as previous,
 * consensus, actual and revised values with the member's guessStatus, prizeStatus and points.
 * Every field is a String, so values must be parsed before comparing them as numbers.
 */
package com.evdavan.tj.entity;

public class GuessHistoryBean {

    public String country;
    public String yingxiang;
    public String id;
    public String prizeStatus;
    public String unit;
    public String countryImg;
    public String sort;
    public String timestr;
    public String status_name;
    public String dataname;
    public String previous;
    public String time_show;
    public String title;
    public String url;
    public String datanameId;
    public String dataId;
    public String publictimeStr;
    public String star;
    public String datename;
    public String guessStatus;
    public String status_class;
    public String publictime;
    public String actual;
    public String consensus;
    public String revised;
    public String points;
    public String sendMsgStatus;
}
