/*
 * Describes the video list response as an error code plus one ResultBean per clip. Most entry
 * fields are read-only. The counters (ms, playNum, goodNum, CNum), the praise and follow flags and
 * the selection flag have setters, so these are the only values that can change on an entry after
 * it is parsed. No setter ties one value to another: changing a flag leaves its counter as it was.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Video list response, used by the feeds, the detail page, search, likes, topics and author pages.
 */
public class VideoBean {

    /**
     * Kept as text; this class does not interpret its values.
     */
    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One clip in a flat record: playback data, counters, author profile and linked movie
     * together, with no nested objects.
     */
    public static class ResultBean {

        /**
         * Video id. Callers use it as the clip's identity.
         */
        private int vid;
        /**
         * Author id.
         */
        private int aid;
        /**
         * Linked movie id, 0 when there is none.
         */
        private int mid;
        /**
         * Video URL, Base64-encoded. Some callers URL-decode the decoded text as well.
         */
        private String videoUrl;
        /**
         * Cover URL, Base64-encoded. Some callers URL-decode the decoded text as well.
         */
        private String videoPicUrl;
        private String descriptions;
        /**
         * Kept exactly as the server's text; it is never parsed into a date here.
         */
        private String createTime;
        /**
         * Length in milliseconds, 0 while unknown; the player fills it in.
         */
        private int ms;
        /**
         * Play count. It has a setter, so it can be raised on the entry after parsing.
         */
        private int playNum;
        /**
         * Like count. It can be changed separately from isPraiseByuidx.
         */
        private int goodNum;
        /**
         * Comment count.
         */
        private int CNum;
        /**
         * 1 when the current user or device has liked the video.
         */
        private int isPraiseByuidx;
        /**
         * 1 when the current user follows the author.
         */
        private int isFollow;
        /**
         * Verified badge of the author, 0 for none.
         */
        private int isv;
        /**
         * Author display name, plain text and not encoded, unlike the avatar URL.
         */
        private String author;
        /**
         * Author avatar URL, Base64-encoded. Some callers URL-decode the decoded text as well.
         */
        private String authorHeadPhoto;
        private String authorDescriptions;
        /**
         * Name of the linked movie, empty when there is none.
         */
        private String associatedMovie;
        /**
         * Selection state of the edit mode in lists; never sent by the server.
         */
        private boolean selected;

        public int getVid() {
            return vid;
        }

        public int getAid() {
            return aid;
        }

        public int getMid() {
            return mid;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getMs() {
            return ms;
        }

        /**
         * Replaces the 0 placeholder with a measured length. For example, a clip measured at 15.2
         * s is stored as 15200.
         */
        public void setMs(int ms) {
            this.ms = ms;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public int getGoodNum() {
            return goodNum;
        }

        /**
         * Does not touch isPraiseByuidx. A caller toggling a like has to update both, or the count
         * and the flag disagree; for example, goodNum 10 becomes 11 and the flag becomes 1.
         */
        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getCNum() {
            return CNum;
        }

        /**
         * Sets the comment count shown for the clip. Nothing here keeps it in step with any list
         * of comments.
         */
        public void setCNum(int CNum) {
            this.CNum = CNum;
        }

        public int getIsPraiseByuidx() {
            return isPraiseByuidx;
        }

        /**
         * Under the field's rule, only 1 means liked; any other stored value reads as not liked.
         */
        public void setIsPraiseByuidx(int isPraiseByuidx) {
            this.isPraiseByuidx = isPraiseByuidx;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Only 1 means followed. Setting it on one entry does not change other entries by the same
         * author.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIsv() {
            return isv;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorHeadPhoto() {
            return authorHeadPhoto;
        }

        public String getAuthorDescriptions() {
            return authorDescriptions;
        }

        public String getAssociatedMovie() {
            return associatedMovie;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The flag lives on this object. If the same entry sits in two lists, both lists share one
         * selection state.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
