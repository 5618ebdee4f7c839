/*
 * Holds the error code and result list of one tag page. Each entry pairs a numeric id with its
 * display label. Every field is read-only here, with no setters.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * One page of interest tags.
 */
public class TagBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
