/*
 * Holds two int totals that the only constructor sets together; getters and setters then read or
 * change them.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 撤单成功之后返回的信息实体类
 */
public class OnceDismissaSuccessBean implements Serializable {
    private int all_closeprofit;
    private int all_size;
    /**
     * No no-arg constructor is declared, so every new instance must be given both totals.
     */
    public OnceDismissaSuccessBean(int all_closeprofit, int all_size){
        this.all_closeprofit = all_closeprofit;
        this.all_size = all_size;

    }
    public int getAll_closeprofit() {
        return all_closeprofit;
    }

    public void setAll_closeprofit(int all_closeprofit) {
        this.all_closeprofit = all_closeprofit;
    }

    public int getAll_size() {
        return all_size;
    }

    public void setAll_size(int all_size) {
        this.all_size = all_size;
    }


}
