/*
 * Sends the video detail screen's network requests and passes the results to an IDetailView. Each
 * method builds a URL from App.host plus an endpoint path, reads the stored userId from
 * SharedPreferencesUtil where the request needs one, and sends a GET or a form POST through
 * OkHttpClientManager. Handlers that report back check mView for null before calling it. Every
 * onError body is empty, so a network failure produces no view callback. The play-time,
 * play-count, video-length and behaviour-statistics requests ignore their responses entirely.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.BaseBean;
import com.norsanex.miaokanvideo.bean.CommentBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.bean.VideoSourceBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IDetailView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DetailPresent extends XPresenter<IDetailView> {
    /**
     * Fire-and-forget GET that puts the stored userId straight into the query. Unlike most methods
     * here, it does not swap in "0" when no userId is stored.
     */
    public void statisticPlayVideoTime(Context mContext) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        String url = App.host + "work/StatisticPlayVideoTime?uidx=" + uidx;
        OkHttpClientManager.get(url, new OKHttpCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a watch-count increment for author aid and video vid. The uniques value is
     * ToolsUtil.getUniUUID() hashed by ToolsUtil.stringToMD5, and the same scheme is used in
     * addDanmu and statisticsUserFollow.
     */
    public void addPlayNum(Context mContext, int aid, int vid) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        // TextUtils.isEmpty is true for both null and "", so either case is sent as userId "0".
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        String url = App.host + "Work/AddWatchNum";
        Map<String, String> map = new HashMap<>();
        map.put("aid", String.valueOf(aid));
        map.put("vid", String.valueOf(vid));
        map.put("userId", uidx);
        map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a follow request with the stored userId as is, without the "0" fallback. The response
     * is passed to the view through String.valueOf, so a null response arrives as the text "null".
     */
    public void followAuthor(Context mContext, int aid) {
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
        map.put("aid", String.valueOf(aid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.followAuthor(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Same form and reply handling as followAuthor, sent to User/CancleFollow and reported through
     * cancleFollow.
     */
    public void cancleFollow(Context mContext, int aid) {
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
        map.put("aid", String.valueOf(aid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.cancleFollow(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Fetches comments for video vid with a fixed num of 10. For example, cid=0 and vid=5 give the
     * query ?cid=0&vid=5&num=10. The parsed CommentBean is forwarded whole.
     */
    public void getComment(int cid, int vid) {
        String url = App.host + "Work/SelectVideoCommentList?cid=" + cid + "&vid=" + vid + "&num=" + 10;
        OkHttpClientManager.get(url, new OKHttpCallback<CommentBean>() {
            @Override
            public void onResponse(CommentBean response) {
                if (mView != null) {
                    mView.getComment(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Fetches the videos related to vid and forwards the VideoBean unchanged.
     */
    public void getRelationVideo(int vid) {
        String url = App.host + "Work/GetRelationVideoByVid?vid=" + vid;
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                if (mView != null) {
                    mView.getRelationVideo(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a new comment. buidx, identify, replycid and pointTime are sent as decimal strings
     * exactly as given, and uidx is the stored userId with no fallback.
     */
    public void addComment(Context mContext, int buidx, int vid, String comment, int identify, int replycid, int pointTime) {
        String url = App.host + "Work/AddVideoComment";
        Map<String, String> map = new HashMap<>();
        map.put("uidx", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
        map.put("buidx", String.valueOf(buidx));
        map.put("vid", String.valueOf(vid));
        try {
            // Percent-encodes the text as UTF-8 before it goes into the form, so "a b&c" is sent
            // as "a+b%26c". If encoding throws, the comment key is left out and the request is
            // still sent.
            map.put("comment", URLEncoder.encode(comment, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("identify", String.valueOf(identify));
        map.put("replycid", String.valueOf(replycid));
        map.put("pointTime", String.valueOf(pointTime));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.addComment(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a length ms for video vid. The reply is ignored.
     */
    public void updateVideoLenth(int vid, int ms) {
        String url = App.host + "Work/UpdateVideoLength";
        Map<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("ms", String.valueOf(ms));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a deletion for comment cid on video vid. The form carries no user id.
     */
    public void deleteComment(int cid, int vid) {
        String url = App.host + "Work/DeleteVideoComment";
        Map<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("cid", String.valueOf(cid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.deleteComment(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Fetches danmu for vid at pointTime. Unlike the other handlers, this one calls the view only
     * when the error code equals "00000:ok", so a response with any other code is dropped.
     */
    public void getDanmu(int vid, int pointTime) {
        String url = App.host + "Work/SelectVideoBarrageList?vid=" + vid + "&pointTime=" + pointTime;
        OkHttpClientManager.get(url, new OKHttpCallback<DanmuBean>() {
            @Override
            public void onResponse(DanmuBean response) {
                if (response.getErrorcode().equals("00000:ok") && mView != null) {
                    mView.getDanmu(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a danmu at pointTime. It uses the same "0" userId fallback as addPlayNum and the same
     * UTF-8 encoding of comment as addComment.
     */
    public void addDanmu(Context mContext, int vid, int buidx, String comment, int pointTime) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        String url = App.host + "Work/AddVideoBarrage";
        Map<String, String> map = new HashMap<>();
        map.put("uidx", uidx);
        map.put("vid", String.valueOf(vid));
        map.put("buidx", String.valueOf(buidx));
        try {
            map.put("comment", URLEncoder.encode(comment, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("pointTime", String.valueOf(pointTime));
        map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.addDanmu(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a like update and passes opr through unchanged. The device hash goes under the key
     * "unique" here, not "uniques" as in addPlayNum and addDanmu.
     */
    public void updateGoodNum(Context mContext, int vid, int opr) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        String url = App.host + "Work/UpdateGoodNum";
        Map<String, String> map = new HashMap<>();
        map.put("userId", uidx);
        map.put("vid", String.valueOf(vid));
        map.put("unique", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        map.put("opr", String.valueOf(opr));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.updateGoodNum(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Loads one video's info by GET. userid falls back to "0", and the device hash is appended to
     * the query as computed, without URL encoding.
     */
    public void getVideoData(Context mContext, int vid) {
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "Work/GetVideoInfoById?vid=" + vid + "&userid="
                + userId + "&unique=" + unique;
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                if (mView != null) {
                    mView.getVideoData(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Posts a behaviour statistic for vid with the "0" userid fallback and the uniques hash. The
     * response is ignored.
     */
    public void statisticsUserFollow(Context context, int vid) {
        String userid = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        String url = App.host + "Statistics/StatisticsUserBehavior";
        Map<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("userid", userid);
        map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Fetches sources by mid and forwards the VideoSourceBean whole.
     */
    public void getVideoSource(int mid) {
        String url = App.host + "work/GetMovieByMid?mid=" + mid;
        OkHttpClientManager.get(url, new OKHttpCallback<VideoSourceBean>() {
            @Override
            public void onResponse(VideoSourceBean response) {
                if (mView != null) {
                    mView.getVideoSource(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
