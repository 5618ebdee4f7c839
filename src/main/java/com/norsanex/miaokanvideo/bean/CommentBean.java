/*
 * Carries one page of comments. Each comment's text and avatar arrive encoded and must be decoded
 * before display, and a reply also names the user it answers.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * One page of comments on a video. The next page is asked for with the smallest cid of this page.
 */
public class CommentBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One comment row; all of its fields are read-only.
     */
    public static class ResultBean {

        private int cid;
        private int vid;
        /**
         * Id of the user who wrote the comment.
         */
        private int uidx;
        private String nickname;
        /**
         * Avatar URL, Base64-encoded. The decoded text is URL-decoded as well.
         */
        private String headphoto;
        /**
         * URL-encoded UTF-8 text.
         */
        private String comment;
        /**
         * 1 marks a reply to the user named bnickname.
         */
        private int identify;
        /**
         * Read only when identify is 1.
         */
        private String bnickname;
        private int isV;
        private String cdate;
        private int praisenum;

        public int getCid() {
            return cid;
        }

        public int getVid() {
            return vid;
        }

        public int getUidx() {
            return uidx;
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

        public int getIdentify() {
            return identify;
        }

        public String getBnickname() {
            return bnickname;
        }

        public int getIsV() {
            return isV;
        }

        public String getCdate() {
            return cdate;
        }

        public int getPraisenum() {
            return praisenum;
        }
    }
}
