/*
 * Carries the user's feedback thread: an errorcode plus messages, each with its text, which side
 * wrote it, and its creation time as text.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Feedback conversation of the user.
 */
public class IssueBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;
        /**
         * 1 is a reply from the service side, 0 a message from the user.
         */
        private int type;
        /**
         * Kept as text; no date type is parsed here.
         */
        private String createtime;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
