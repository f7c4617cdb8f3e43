/*
 * Holds one advisor order message for a multi-type list, reporting CLOSE_ODER or BUY_ODER through
 * MultiItemEntity.
 */
package com.evdavan.tj.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 投顾订单消息类型
 * 1平仓消息
 * 2买入消息
 *
 */

public class HomeOderMessageBean implements MultiItemEntity {

    public final static int CLOSE_ODER = 1;
    public final static int BUY_ODER = 2;
    public String nickname;
    public String productName;
    public String flag;
    public String progress;
    public String headImg;
    public String openPrice;
    public String closePrice;
    public String openTime;
    public String closeTime;
    //    数据增加时需要注意type和itemType区别
    public int type;
    //    浮盈|浮亏
    public int point;
    public String memberId;
    //   1平仓消息   2买入消息
    private int itemType = type;

    @Override
    public int getItemType() {

        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
