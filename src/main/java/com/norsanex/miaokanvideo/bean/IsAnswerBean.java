/*
 * Carries the module switch reply. Entries are picked by their position, so the order the server
 * sends decides which switch is which.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Switches for optional modules. Callers read fixed positions of the list: entry 4 for the answer
 * module and entry 5 for the wallet.
 */
public class IsAnswerBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String moduleName;
        /**
         * 1 shows the module.
         */
        private int isShow;

        public String getModuleName() {
            return moduleName;
        }

        public int getIsShow() {
            return isShow;
        }
    }
}
