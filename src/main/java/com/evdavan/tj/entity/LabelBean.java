/*
 * Pairs a display name with an int icon, which reads 0 until set.
 */
package com.evdavan.tj.entity;

public class LabelBean {

    public String name;
    public int icon;

}
