/*
 * Serializable holder for an exchange value and its name, both strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class Exchange implements Serializable {

    public String exchange;
    public String name;

}
