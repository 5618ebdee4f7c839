/*
 * Holds the error code and result list of the suggested-terms response. Each entry carries only
 * the term text, and no field has a setter.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Suggested search terms.
 */
public class SearchHotBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String searchName;

        public String getSearchName() {
            return searchName;
        }
    }
}
