package com.evdavan.tj.arrangement.entity;

import java.util.List;

/**
 * Public fields with no accessors; list holds the current page's items and stays null until
 * assigned.
 */
public class PageData<T> {
    public int pageNum;//	当前页
    public int pageSize;//	每页数量
    public int size;//	当前页的数量
    public int startRow;//	当前页面第一个元素在数据库中的行号
    public int endRow;//	当前页面最后一个中的行号
    public int total;//	总记录
    public int pages;//	总页数
    public List<T> list;
}
