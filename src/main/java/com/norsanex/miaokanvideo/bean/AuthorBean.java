/*
 * Carries an author list reply as parsed data: an errorcode and a list of authors. Every author
 * field is read-only except isFollow, the one value callers change.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Author list response: followed authors, recommended authors and author search results. Paging
 * ends with errorcode "10007" or an empty result.
 */
public class AuthorBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One author as shown in a list row.
     */
    public static class ResultBean {

        private int aid;
        private String name;
        private String description;
        /**
         * Plain image URL, loaded as given (not Base64).
         */
        private String headPhoto;
        /**
         * 0 hides the verified badge; any other value shows it.
         */
        private int isV;
        /**
         * 0 means not followed, 1 followed. Callers flip it locally after a follow change.
         */
        private int isFollow;

        public int getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public int getIsV() {
            return isV;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * The only setter, so a local follow change stays in the list item until the list is
         * reloaded.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
