/*
 * Holds one leaderboard response: a date, the caller's own ranking and five separate ranking
 * lists, all reached through getter and setter pairs. Every value, row numbers, profits and point
 * counts included, is a String, so callers parse numbers themselves. OwnRankBean and RankBean
 * carry the same fields except that only RankBean has rate.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

public class LeaderBoarBean implements Serializable {

    /**
     * Kept as text exactly as set; nothing here parses it as a date.
     */
    private String currentDate;
    /**
     * Null until setOwnRank is called.
     */
    private OwnRankBean ownRank;
    /**
     * The five lists are independent and no accessor checks or fills them, so any of them may be
     * null.
     */
    private List<RankBean> rank1;
    private List<RankBean> rank5;
    private List<RankBean> rank2;
    private List<RankBean> rank3;
    private List<RankBean> rank4;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public OwnRankBean getOwnRank() {
        return ownRank;
    }

    public void setOwnRank(OwnRankBean ownRank) {
        this.ownRank = ownRank;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up here
     * too.
     */
    public List<RankBean> getRank1() {
        return rank1;
    }

    /**
     * Stores the reference as given; passing null makes getRank1 return null again.
     */
    public void setRank1(List<RankBean> rank1) {
        this.rank1 = rank1;
    }

    public List<RankBean> getRank5() {
        return rank5;
    }

    public void setRank5(List<RankBean> rank5) {
        this.rank5 = rank5;
    }

    public List<RankBean> getRank2() {
        return rank2;
    }

    public void setRank2(List<RankBean> rank2) {
        this.rank2 = rank2;
    }

    public List<RankBean> getRank3() {
        return rank3;
    }

    public void setRank3(List<RankBean> rank3) {
        this.rank3 = rank3;
    }

    public List<RankBean> getRank4() {
        return rank4;
    }

    public void setRank4(List<RankBean> rank4) {
        this.rank4 = rank4;
    }

    /**
     * Static nested class, so an instance can exist without an outer LeaderBoarBean.
     */
    public static class OwnRankBean {

        /**
         * All eight fields start null and change only through their setters.
         */
        private String rowNum;
        private String closeProfit;
        private String memberId;
        private String nickName;
        private String headImg;
        private String pointNum;
        private String mobile;
        private String rankData;

        public String getRowNum() {
            return rowNum;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        /**
         * Returned as text; a caller comparing profits must parse it and handle null or
         * non-numeric values.
         */
        public String getCloseProfit() {
            return closeProfit;
        }

        public void setCloseProfit(String closeProfit) {
            this.closeProfit = closeProfit;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRankData() {
            return rankData;
        }

        public void setRankData(String rankData) {
            this.rankData = rankData;
        }
    }

    /**
     * Element type of the five rank lists; rate, which OwnRankBean lacks, behaves like the other
     * fields.
     */
    public static class RankBean {

        private String rowNum;
        private String closeProfit;
        private String memberId;
        private String nickName;
        private String headImg;
        private String pointNum;
        private String mobile;
        private String rate;
        private String rankData;

        /**
         * Returns null until setRate is called.
         */
        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRowNum() {
            return rowNum;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        /**
         * Same text-only rule as OwnRankBean.getCloseProfit: parse before comparing.
         */
        public String getCloseProfit() {
            return closeProfit;
        }

        public void setCloseProfit(String closeProfit) {
            this.closeProfit = closeProfit;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRankData() {
            return rankData;
        }

        public void setRankData(String rankData) {
            this.rankData = rankData;
        }
    }
}
