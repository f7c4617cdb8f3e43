/*
 * Serializable data holder for one analyst record. Every field is a String, including counts such
 * as follow, fans_num and order_num, so callers must parse them before doing any arithmetic.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class Analysts implements Serializable {

    public String id;
    public String user_name;
    public String header_img;
    public String uid;
    public String analyst_name;
    public String analyst_img;
    public String professional;
    public String intro;
    public String follow;
    public String order_num;
    public String count_follow;
    public String update_time;
    public String add_time;
    public String status;
    public String admin_id;
    public String mobile;
    public String fans_num;
    public String precision;
    public String level;
    public String target_url;

}
