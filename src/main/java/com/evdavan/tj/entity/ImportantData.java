/*
 * Read-only holder of an int id and text content, with getters and no setters.
 */
package com.evdavan.tj.entity;

public class ImportantData {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
