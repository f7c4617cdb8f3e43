package com.evdavan.tj.arrangement.entity;

/**
 * 已绑银行卡；code 为 3 表示已绑定
 */
public class ConfirmBindCardBean {

    private int code;
    private InfoDTO info;

    public int getCode() {
        return code;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public static class InfoDTO {

        private String name;
        private String idCard;
        private String cardNo;
        private String bankMobile;
        private String belongBank;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankMobile() {
            return bankMobile;
        }

        public String getBelongBank() {
            return belongBank;
        }
    }
}
