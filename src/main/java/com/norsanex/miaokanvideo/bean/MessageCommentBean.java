/*
 * Carries the replies to the user's comments. Each entry pairs the new comment with the user's own
 * comment that it answers, together with the video's id, cover and description. Both comment texts
 * stay URL-encoded until the caller decodes them.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Comments and replies addressed to the user, each with the video it belongs to.
 */
public class MessageCommentBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int vid;
        private String nickname;
        /**
         * Avatar URL, Base64-encoded.
         */
        private String headphoto;
        /**
         * URL-encoded UTF-8 text.
         */
        private String comment;
        /**
         * The user's own comment that was answered, URL-encoded UTF-8 text.
         */
        private String bcomment;
        /**
         * Plain cover URL.
         */
        private String videoPicUrl;
        private String descriptions;
        private String cdate;

        public int getVid() {
            return vid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public String getComment() {
            return comment;
        }

        public String getBcomment() {
            return bcomment;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public String getCdate() {
            return cdate;
        }
    }
}
