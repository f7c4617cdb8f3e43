/*
 * One socket message made of an integer type tag and its string data.
 */
package com.evdavan.tj.entity;

public class SocketData {
    public int type;
    public String data;
}
