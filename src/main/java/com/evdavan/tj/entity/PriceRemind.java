/*
 * Serializable pair of public strings, a title and a price, with no logic.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PriceRemind implements Serializable{
    public String title;
    public String price;
}
