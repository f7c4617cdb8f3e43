/*
 * Serializable holder for a user's id, name, avatar URL and follow value, all strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class AttutudeUser implements Serializable {
    public String uid;
    public String user_name;
    public String headimgurl;
    public String follow;

}
