/*
 * Carries a user's honor summary: win, day and week counts and follower numbers as ints, and the
 * matching ranks, nickname and head image as strings. Each field has one getter and one setter and
 * no other logic. Counts read 0 and strings read null until they are set.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class MeHonorInformationBean implements Serializable {

    /**
     * Each count is paired with a rank of String type (winCount with winRank, dayCount with
     * dayRank, weekCount with weekRank), so the ranks are kept as text rather than numbers.
     */
    private int winCount;
    private int followNum;
    private int dayCount;
    private String headImg;
    private String weekRank;
    private String nickname;
    private int weekCount;
    private String dayRank;
    private int followPassiveNum;
    private String winRank;

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(String weekRank) {
        this.weekRank = weekRank;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public String getDayRank() {
        return dayRank;
    }

    public void setDayRank(String dayRank) {
        this.dayRank = dayRank;
    }

    public int getFollowPassiveNum() {
        return followPassiveNum;
    }

    public void setFollowPassiveNum(int followPassiveNum) {
        this.followPassiveNum = followPassiveNum;
    }

    public String getWinRank() {
        return winRank;
    }

    public void setWinRank(String winRank) {
        this.winRank = winRank;
    }
}
