/*
 * Serializable record of one points task: name, reward, logic code, required and completed counts,
 * limit, type, link and completion and receive flags.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 积分任务
 */
public class WelfareTaskBean implements Serializable {

    public String id;
    public String taskName;          //任务名称
    public String taskIntegral;      //获得积分
    public String taskLogicCode;     //逻辑码
    /**
     * Counts and flags are all Strings, so comparing progress against taskNum or limitNum requires
     * parsing them to numbers first.
     */
    public String taskNum;           //任务次数
    public String taskNumProcess;    //已经完成次数
    public String limitNum;          //次数限制
    public String status;            //任务状态
    public String taskType;          //任务类型
    public String appUrl;
    public String descr;
    public String isComplete;       //任务完成
    public String isReceive;        //领取状态
}
