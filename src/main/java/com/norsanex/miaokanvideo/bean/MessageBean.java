/*
 * Carries the system message reply: an errorcode and messages, each with its text, a creation time
 * kept as text, and an image URL.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * System messages.
 */
public class MessageBean {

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
        private String createTime;
        private String imgurl;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
