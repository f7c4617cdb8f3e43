/*
 * Data holder for a member's profile, follow counts and publish total, plus a list giving a post
 * count per bbsType.
 */
package com.evdavan.tj.entity;

import java.util.List;

public class BBSUserInfoBean {

    public String memberId;
    public String mobile;
    public String nickname;
    public String headImg;
    public String followNum;
    public String followPassiveNum;
    public String publishTotal;
    public String isFollow;
    public String level;
    public List<BbsMbPublishGroupByPtNumVoBean> bbsMbPublishGroupByPtNumVo;

    /**
     * Inner, non-static class, so creating one directly needs an outer BBSUserInfoBean instance.
     */
    public class BbsMbPublishGroupByPtNumVoBean {

        public String bbsType;
        public String memberId;
        public String num;
    }
}
