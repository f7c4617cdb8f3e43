/*
 * Holds one row of a market forecast list, where type chooses whether the row is a section title,
 * a forecast not yet published, or a published one. The countdown pieces, guess percentages,
 * participant count and values are all strings, so any formatting or parsing is done by the
 * caller. The class only stores these values and hands them back through plain getters and
 * setters.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * @Description: 市场预测
 */
public class MarketForecastBean implements Serializable {
    /**
     * The three TYPE constants are the values expected in type, but nothing here checks that type
     * holds one of them. A new object has type 0, which is the section value.
     */
    public static final int MARKET_FORECAST_BEAN_TYPE_SECTION=0;
    public static final int MARKET_FORECAST_BEAN_TYPE_UNPUBLIC=1;  //预测未公布

    public static final int MARKET_FORECAST_BEAN_TYPE_PUBLIC=2;  //预测已公布
    /**
     * The remaining time is split into three strings for hours, minutes and seconds, each set on
     * its own, so a reader must put them together.
     */
    private String unPublicRestHours;  //未公布 剩余时间

    private String unPublicRestMinutes;

    private String unPublicRestSeconds;

    private String percentageGuessEmpty;

    /**
     * This is a boxed Boolean, so it starts as null, and unboxing getProhibitMore into a boolean
     * throws NullPointerException until a value is set.
     */
    private Boolean isProhibitMore;

    private String countOfPeopleParticipate;

    private String myGuess;
    /**
     * Also a boxed Boolean that is null until set, so null can be told apart from true and false.
     */
    private Boolean myGuessResult;

    private int type;  //标题 0  预测未公布 1  预测已公布2
    private String title;

    private String precedingValuel;

    private String forecastValue;

    private String publicValue;



    private String percentageGuessUp;

    public String getUnPublicRestHours() {
        return unPublicRestHours;
    }

    public void setUnPublicRestHours(String unPublicRestHours) {
        this.unPublicRestHours = unPublicRestHours;
    }

    public String getUnPublicRestMinutes() {
        return unPublicRestMinutes;
    }

    public void setUnPublicRestMinutes(String unPublicRestMinutes) {
        this.unPublicRestMinutes = unPublicRestMinutes;
    }

    public String getUnPublicRestSeconds() {
        return unPublicRestSeconds;
    }

    public void setUnPublicRestSeconds(String unPublicRestSeconds) {
        this.unPublicRestSeconds = unPublicRestSeconds;
    }

    public String getPercentageGuessEmpty() {
        return percentageGuessEmpty;
    }

    public void setPercentageGuessEmpty(String percentageGuessEmpty) {
        this.percentageGuessEmpty = percentageGuessEmpty;
    }

    /**
     * The getter and setter drop the "is" prefix of the field, so JavaBeans introspection sees a
     * property named prohibitMore.
     */
    public Boolean getProhibitMore() {
        return isProhibitMore;
    }

    public void setProhibitMore(Boolean prohibitMore) {
        isProhibitMore = prohibitMore;
    }

    public String getCountOfPeopleParticipate() {
        return countOfPeopleParticipate;
    }

    public void setCountOfPeopleParticipate(String countOfPeopleParticipate) {
        this.countOfPeopleParticipate = countOfPeopleParticipate;
    }

    public String getMyGuess() {
        return myGuess;
    }

    public void setMyGuess(String myGuess) {
        this.myGuess = myGuess;
    }

    public Boolean getMyGuessResult() {
        return myGuessResult;
    }

    public void setMyGuessResult(Boolean myGuessResult) {
        this.myGuessResult = myGuessResult;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrecedingValuel() {
        return precedingValuel;
    }

    public void setPrecedingValuel(String precedingValuel) {
        this.precedingValuel = precedingValuel;
    }

    public String getForecastValue() {
        return forecastValue;
    }

    public void setForecastValue(String forecastValue) {
        this.forecastValue = forecastValue;
    }

    public String getPublicValue() {
        return publicValue;
    }

    public void setPublicValue(String publicValue) {
        this.publicValue = publicValue;
    }

    public String getPercentageGuessUp() {
        return percentageGuessUp;
    }

    public void setPercentageGuessUp(String percentageGuessUp) {
        this.percentageGuessUp = percentageGuessUp;
    }
}
