/*
 * Read-only settings for a K-line activity dialog: title, image, three prompts, link, user group
 * and enabled status, exposed only through getters.
 */
package com.evdavan.tj.entity;

public class KLineActivityDialogData {
    /**
     * 标题
     */
    private String title = "";
    /**
     * 图片
     */
    private String images = "";
    private String topPrompt = "";
    private String middlePrompt = "";
    private String belowPrompt = "";
    /**
     * 跳转链接
     */
    private String url = "";
    /**
     * 用户组
     */
    private Integer userGroup = 0;
    /**
     * 是否启用
     */
    private Integer status = 0;

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getTopPrompt() {
        return topPrompt;
    }

    public String getMiddlePrompt() {
        return middlePrompt;
    }

    public String getBelowPrompt() {
        return belowPrompt;
    }

    public String getUrl() {
        return url;
    }

    public Integer getUserGroup() {
        return userGroup;
    }

    public Integer getStatus() {
        return status;
    }
}
