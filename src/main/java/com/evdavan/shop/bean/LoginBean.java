/*
 * Login response holding a token and the user's profile, with every profile field kept as a
 * string.
 */
package com.evdavan.shop.bean;

public class LoginBean {

    public String token;
    public UserInfoBean userInfo;

    public static class UserInfoBean {

        public String id;
        public String mobile;
        public String nick_name;
        public String header_img; //头像图片
        public String remarks;
        public String create_time;
        public String update_time;

    }
}
