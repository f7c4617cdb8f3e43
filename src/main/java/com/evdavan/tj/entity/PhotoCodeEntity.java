/*
 * Serializable holder for one public string, src, which is read and written directly.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PhotoCodeEntity implements Serializable {

    public String src;
}
