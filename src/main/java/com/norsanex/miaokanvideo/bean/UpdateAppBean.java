/*
 * Holds an update-check reply: an error code plus a list of ResultBean entries. Each entry carries
 * a version string, an int flag, a message, a phone type and a download link. Unlike BaseEntity it
 * has no isSuccess, so callers compare errorcode themselves.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

public class UpdateAppBean {

    private String errorcode;
    /**
     * Stays null until setResult or a deserializer fills it, so callers check it before iterating.
     */
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * No annotations rename these fields, so any name-based JSON mapping has to use these
         * exact names, isConstraint included.
         */
        private String appVersion;
        private int isConstraint;
        private String message;
        private String phoneType;
        private String downLink;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public int getIsConstraint() {
            return isConstraint;
        }

        public void setIsConstraint(int isConstraint) {
            this.isConstraint = isConstraint;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public String getDownLink() {
            return downLink;
        }

        public void setDownLink(String downLink) {
            this.downLink = downLink;
        }
    }
}
