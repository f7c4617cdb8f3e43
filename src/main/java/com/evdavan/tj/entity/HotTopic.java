/*
 * Serializable holder for one hot topic: id, title, image, intro, follow counts and time, all as
 * Strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class HotTopic implements Serializable {
    public  String hot_id;
    public String title;
    public String follow;
    public String img;
    public String num_follow;
    public String intro;
    public String add_time;
}
