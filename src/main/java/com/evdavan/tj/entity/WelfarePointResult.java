/*
 * Serializable result holding only a status string and a description text.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class WelfarePointResult implements Serializable {

    public String status;
    public String descr;
}
