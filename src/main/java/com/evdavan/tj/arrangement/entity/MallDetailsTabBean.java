package com.evdavan.tj.arrangement.entity;

/**
 * 商城分类标签；isSelected 是本地选中状态
 */
public class MallDetailsTabBean {

    private String name;
    private boolean show;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }
}
