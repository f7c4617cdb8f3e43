/*
 * Serializable system-message record holding id, title, body, image, link, type and creation time.
 * read and open are its only mutable fields. Their setters mark a message read and toggle whether
 * it is expanded.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 系统消息；open 是列表里展开与否的本地状态
 */
public class MessageBean130 implements Serializable {

    private int id;
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    //消息类型 8、9、10 ...
    private String msgType;
    private String createTime;
    /**
     * Has a setter so callers can mark the message read in place, without reloading it.
     */
    private boolean read;
    private boolean open;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
