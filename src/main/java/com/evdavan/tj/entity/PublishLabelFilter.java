/*
 * Serializable set of three strings, sort, type and label, read together as one filter.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PublishLabelFilter implements Serializable {
    public String sort;
    public String type;
    public String label;
}
