/*
 * Carries the home banner reply: an errorcode and the banners. Each banner holds an image plus
 * either a video id or a link, and its type decides which one is used.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Home banner response.
 */
public class BannerBean {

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
         * Plain image URL.
         */
        private String picUrl;
        /**
         * 1 opens the video vid; any other type opens linkUrl in a web page titled title.
         */
        private int type;
        /**
         * Read only when type is 1.
         */
        private int vid;
        /**
         * Read, together with title, only when type is not 1.
         */
        private String linkUrl;
        private String title;

        public String getPicUrl() {
            return picUrl;
        }

        public int getType() {
            return type;
        }

        public int getVid() {
            return vid;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
