/*
 * Describes a movie's source lookup as an error code plus results. Each result carries the movie's
 * name, cover, release date and grade, and one link and free-flag pair per site. The link and the
 * flag of a pair are read separately. An empty link with flag 0 would look like a free source, so
 * the link decides whether the site is offered at all.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Movie linked to a clip, with its play links on each video site. An empty link means the site has
 * none; a free flag of 0 means free to watch there.
 */
public class VideoSourceBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Read-only. Each site is a fixed pair of fields rather than a list entry, so adding a site
     * means adding two fields and two getters.
     */
    public static class ResultBean {

        private String movieName;
        private String cover;
        private String releaseDate;
        /**
         * Kept as text, not a number, so any numeric use has to parse it.
         */
        private String grade;
        private String tencentVideo;
        private int tencentFree;
        private String youkuVideo;
        private int youkuFree;
        private String sohuVideo;
        /**
         * The free flag paired with sohuVideo. Its getter is getSouhuFree, not getSohuFree.
         */
        private int souhuFree;
        private String IQIYIVideo;
        private int IQIYIFree;
        private String BVideo;
        private int BFree;
        /**
         * Link for the remaining site slot. otherFree is its flag.
         */
        private String otherVideo;
        private int otherFree;

        public String getMovieName() {
            return movieName;
        }

        public String getCover() {
            return cover;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getGrade() {
            return grade;
        }

        public String getTencentVideo() {
            return tencentVideo;
        }

        public int getTencentFree() {
            return tencentFree;
        }

        public String getYoukuVideo() {
            return youkuVideo;
        }

        public int getYoukuFree() {
            return youkuFree;
        }

        public String getSohuVideo() {
            return sohuVideo;
        }

        /**
         * Returns souhuFree; the spelling differs from getSohuVideo.
         */
        public int getSouhuFree() {
            return souhuFree;
        }

        public String getIQIYIVideo() {
            return IQIYIVideo;
        }

        public int getIQIYIFree() {
            return IQIYIFree;
        }

        public String getBVideo() {
            return BVideo;
        }

        public int getBFree() {
            return BFree;
        }

        public String getOtherVideo() {
            return otherVideo;
        }

        public int getOtherFree() {
            return otherFree;
        }
    }
}
