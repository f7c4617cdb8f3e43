/*
 * Serializable summary of a recommended user: name, avatar, id, attention count and follow value,
 * all strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class Recommend implements Serializable {
    public String follow;//跟投
    public String headimgurl;
    public String user_name;
    public String attention_num;
    public String uid;
}
