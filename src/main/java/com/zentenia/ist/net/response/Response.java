/*
 * Generic base for paged list replies: each subclass only fixes the item type T, and the page
 * counters and list are exposed through getters alone.
 */
package com.zentenia.ist.net.response;

import java.util.ArrayList;

/**
 * REST API响应结果
 */
public abstract class Response<T> {

    private int total;
    private int size;
    private int pageNum;
    private int pageSize;
    private ArrayList<T> list;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public ArrayList<T> getList() {
        // A missing list becomes an empty, kept list, so an empty page reads as zero items rather
        // than null.
        if (list == null) list = new ArrayList<>();
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        return "Response{" +
                "total=" + total +
                ", size=" + size +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", list=" + list +
                '}';
    }
}
