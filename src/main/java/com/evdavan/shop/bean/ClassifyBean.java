/*
 * Holds one goods classification as an id and display-name pair.
 */
package com.evdavan.shop.bean;

public class ClassifyBean {

    public String type_id, type_name;

}
