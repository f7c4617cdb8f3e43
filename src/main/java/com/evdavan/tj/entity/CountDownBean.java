/*
 * Serializable record of one scheduled data release. status starts at 2 rather than the int
 * default of 0, so an entry whose status is never set reads as already released.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class CountDownBean implements Serializable {

    public String publish_time;
    public String existing;
    public String predicted;
    public String content;
    public String product;
    public String influence;
    public String fall;
    public String title;
    public int second;
    public String urls;
    public String publish;
    public int status = 2;//等于0是项目界面这是倒计时 //数据已经给出 等于2
    public String images; //图标
    public String data_type; //20591代表 非农，等等
    public String up;
    public int num;
}
