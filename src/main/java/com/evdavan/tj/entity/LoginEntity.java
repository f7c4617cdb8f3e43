/*
 * Holds a login response: a result code and description, a token, the member profile in memberVo
 * and a DataBean with account details.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    public LocalUserInfo memberVo;
    public int code;
    public String desc;
    /**
     * DataBean has its own token field; the two are independent and either may be null.
     */
    public String token;
    public DataBean data;

    public static class DataBean {
        public int flag;
        public int userId;
        public int sex;
        public int isRealName;
        public int userType;
        /**
         * Held as a long, so a mobile number with a leading zero or plus sign cannot be kept as
         * written.
         */
        public long mobile;
        public int hasFundPassword;
        public String userPic;
        public String token;
        public String wid;
        public String unitNo;
        public String invitationCode;
        public String memberChannel;
        public int memberUnitsId;
        public String userName;
        public String accountMemberunitId;
        public String accountUserId;
    }
}
