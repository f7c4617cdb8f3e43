/*
 * Data holder for one member's guess on a data item, with guess and publish status kept as
 * strings.
 */
package com.evdavan.tj.entity;

public class GuessBean {

    public String id;
    public String userId;
    public String memberId;
    public String dataId;
    public String mobile;
    public String guessStatus;
    public String guessId;
    public String publishStatus;
    public String updateTime;
    public String createTime;
}
