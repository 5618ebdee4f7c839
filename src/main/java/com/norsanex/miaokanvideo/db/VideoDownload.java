/*
 * An entity whose copied video fields stay as first set. The download fields (task id, status,
 * sizes, file path) change as the download progresses. greenDAO loads rows through the full
 * constructor. The no-arg constructor lets a record be built empty and filled by setters or a Gson
 * copy.
 */
package com.norsanex.miaokanvideo.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A video queued for or finished downloading, stored by greenDAO and keyed by the video id. It is
 * filled from a VideoBean.ResultBean by a Gson round trip, so the shared fields keep the same
 * names as there.
 */
@Entity
public class VideoDownload {

    /**
     * Because the key is the video id, one video has at most one row, and saving again for the
     * same vid refers to that row. The key is a boxed Long, so it can be null before it is set.
     */
    @Id
    private Long vid;
    /**
     * Base64 text of the video URL, as the server sent it.
     */
    private String videoUrl;
    /**
     * Base64 text of the cover URL, as the server sent it.
     */
    private String videoPicUrl;
    private String descriptions;
    /**
     * Length in milliseconds, 0 while unknown.
     */
    private int ms;
    /**
     * Copied from the video. A download started from the share dialog replaces it with its start
     * time, the text its file is named after. The finished list is ordered by it.
     */
    private String createTime;
    /**
     * Local location of the downloaded file. It is null until a caller sets it.
     */
    private String filePath;
    /**
     * FileDownloader task id, used to pause or clear the task.
     */
    private int downloadId;
    /**
     * 0 waiting, 1 downloading, 2 paused, 3 finished, 4 failed.
     */
    private int downloadStatus;
    /**
     * Sizes in megabytes.
     */
    private float totalSize;
    /**
     * Same unit as totalSize. Progress is downloadedSize / totalSize; for example, 12.5 of 50 MB
     * gives 0.25. While totalSize is 0, the float division gives NaN or Infinity rather than an
     * exception.
     */
    private float downloadedSize;
    /**
     * Selection state of the edit mode in the download lists.
     */
    private boolean isSelected;

    /**
     * Arguments follow the field order. Several int and float parameters sit next to each other,
     * so a swapped argument still compiles.
     */
    public VideoDownload(Long vid, String videoUrl, String videoPicUrl, String descriptions, int ms,
            String createTime, String filePath, int downloadId, int downloadStatus, float totalSize,
            float downloadedSize, boolean isSelected) {
        this.vid = vid;
        this.videoUrl = videoUrl;
        this.videoPicUrl = videoPicUrl;
        this.descriptions = descriptions;
        this.ms = ms;
        this.createTime = createTime;
        this.filePath = filePath;
        this.downloadId = downloadId;
        this.downloadStatus = downloadStatus;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.isSelected = isSelected;
    }

    /**
     * Leaves every field at its default: null key and strings, status 0 (waiting), sizes 0, not
     * selected.
     */
    public VideoDownload() {
    }

    public Long getVid() {
        return this.vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPicUrl() {
        return this.videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getDescriptions() {
        return this.descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getMs() {
        return this.ms;
    }

    public void setMs(int ms) {
        this.ms = ms;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    /**
     * Takes any int. Values outside 0 to 4 are stored as given.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    public float getDownloadedSize() {
        return this.downloadedSize;
    }

    public void setDownloadedSize(float downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * Named getIsSelected, not isSelected, to match the field name isSelected.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
