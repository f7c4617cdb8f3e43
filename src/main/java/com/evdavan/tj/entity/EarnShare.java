/*
 * Serializable holder for a share or reward message, with its title, image, content and share URL,
 * all as strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class EarnShare implements Serializable {

    public String message;
    public String message_cw;

    public String profitType; //0 ：获取抵用券 1：领取体验金  2： 领取一万元体验金   3： 新年金币    4： 注册送振金币   后面再加
    // 内容
    public String content;

    public String img;
    public String title;
    public String messageShareDesc;
    public String shareUrl;

    public String shareContent;
}
