/*
 * Carries a bullet-comment reply: an errorcode and the comment texts, each still URL-encoded until
 * the caller decodes it.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Bullet comments of a video near one playback position.
 */
public class DanmuBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * URL-encoded UTF-8 text.
         */
        private String comment;

        public String getComment() {
            return comment;
        }
    }
}
