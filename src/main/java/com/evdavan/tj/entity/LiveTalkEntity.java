/*
 * Holds one live chat message: sender uid, user name and content.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class LiveTalkEntity implements Serializable {
    public String uid;
    public String content;
    public String user_name;
}
