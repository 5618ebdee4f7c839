/*
 * A mutable record that callers fill field by field after construction. Until each setter is
 * called, strings are null and logoResId and isFree are 0. Because 0 means free, an unset record
 * reads as free.
 */
package com.norsanex.miaokanvideo.bean;

/**
 * One playable site of a movie, built on the device from VideoSourceBean for the source dialog.
 */
public class VideoPlaySourceBean {

    private String sourceName;
    /**
     * Play link for this one site, stored exactly as the caller passes it.
     */
    private String videoUrl;
    /**
     * Drawable resource of the site logo.
     */
    private int logoResId;
    /**
     * 0 means free to watch on that site; any other value means paid.
     */
    private int isFree;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public int getIsFree() {
        return isFree;
    }

    /**
     * Takes any int. Only 0 is treated as free, so 1, 2 or -1 all read as paid.
     */
    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
