/*
 * Holds one stored search term. All values are set once in the constructor, and only id and name
 * can be read back afterwards.
 */
package com.norsanex.miaokanvideo.bean;

/**
 * One row of the local search history table (id, name, position), read back by SearchActivity.
 */
public class SearchHistoryBean {

    /**
     * Row id, used to delete the row.
     */
    private int id;
    private String name;
    /**
     * Stored with the row, but there is no getter, so nothing reads it through this class.
     */
    private String position;
    /**
     * View id the caller passes along with the row; nothing reads it back.
     */
    private int timeViewId;

    public SearchHistoryBean(int id, String name, String position, int timeViewId) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.timeViewId = timeViewId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
