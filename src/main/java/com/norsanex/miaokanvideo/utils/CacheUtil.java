/*
 * Process-wide in-memory holder for a card code and one VideoBean.ResultBean, shared through a
 * lazily created singleton; both start null and nothing is persisted.
 */
package com.norsanex.miaokanvideo.utils;

import com.norsanex.miaokanvideo.bean.VideoBean;

public class CacheUtil {
    private static CacheUtil cacheUtil ;
    private String cardCode;
    private VideoBean.ResultBean videoBean;

    /**
     * Creation happens under the class lock with a second null check, so concurrent first callers
     * end up sharing one instance.
     */
    public static CacheUtil instace(){
        if (cacheUtil == null){
            synchronized (CacheUtil.class){
                if (cacheUtil == null){
                    cacheUtil = new CacheUtil() ;
                }
            }
        }
        return  cacheUtil ;
    }
    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public VideoBean.ResultBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean.ResultBean videoBean) {
        this.videoBean = videoBean;
    }
}
