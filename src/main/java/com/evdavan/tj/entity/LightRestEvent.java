/*
 * Carries one boolean rest flag, set by the constructor and changeable later through setRest.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class LightRestEvent implements Serializable {


    private boolean isRest;

    public LightRestEvent(boolean isRest) {
        this.isRest = isRest;
    }

    public boolean isRest() {
        return isRest;
    }

    public void setRest(boolean rest) {
        isRest = rest;
    }
}
