/*
 * Describes one recharge channel: its id, type, name, description, single-payment limits and
 * flags, plus a select flag. Each value sits in a private field with a getter and a setter.
 * Several yes/no values are ints or strings rather than booleans, so callers compare them against
 * the codes they receive.
 */
package com.evdavan.tj.entity;

public class NewRechargeChannelBean {
     private int browserType;//是否打开浏览器支付
     private String channelCode;//通道编码

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private int id;//充值通道ID
     /**
      * A plain boolean, false until setSelect(true) is called, and read through isSelect.
      */
     private boolean select;
     private int type;//充值通道类型
     private String visibleName;//充值通道名称
     /**
      * Both limits are strings, so comparing them with an entered amount means the caller has to
      * parse them and handle null or non-numeric text.
      */
     private String singleMin;//单笔充值金额下限
     private String singleMax;//单笔充值金额上限
     private String desc;//充值通道说明
     /**
      * isRecommend and isFixed are ints, not booleans. A new object holds 0 in both, and their
      * getters return the raw number.
      */
     private int isRecommend;//是否为推荐充值通道
     private int isFixed;//是否为固定金额充值

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setVisibleName(String visibleName) {
        this.visibleName = visibleName;
    }

    public String getVisibleName() {
        return visibleName;
    }

    public void setSingleMin(String singleMin) {
        this.singleMin = singleMin;
    }

    public String getSingleMin() {
        return singleMin;
    }

    public void setSingleMax(String singleMax) {
        this.singleMax = singleMax;
    }

    public String getSingleMax() {
        return singleMax;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setFourNOtSign(boolean fourNOtSign) {
        this.fourNOtSign = fourNOtSign;
    }

    public boolean getFourNOtSign() {
        return fourNOtSign;
    }

    /**
     * Declared after its accessors. Although the field is a primitive boolean, its getter is named
     * getFourNOtSign, not isFourNOtSign.
     */
    private boolean  fourNOtSign;

    public void setIsRecharge(String isRecharge) {
        this.isRecharge = isRecharge;
    }

    public String getIsRecharge() {
        return isRecharge;
    }

    /**
     * A string rather than a boolean, so it can be null and callers have to compare its text.
     */
    private  String isRecharge;//是否可以支付

    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }

    public int getBrowserType() {
        return browserType;
    }
}
