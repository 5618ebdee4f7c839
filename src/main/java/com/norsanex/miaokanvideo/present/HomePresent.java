/*
 * Serves a home feed screen through IHomeView: banner and topic-banner data, a paged video stream,
 * danmu comments for a video, like updates, and fire-and-forget reports such as watch counts,
 * video length and play statistics. Each method builds one request from App.host, usually with the
 * stored userId or "0", and either forwards the reply to mView or ignores it. Three of the reads
 * forward only when errorcode equals "00000:ok", so other replies never reach the view. The
 * methods share no state and can run in any order.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.BannerBean;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.bean.BaseBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IHomeView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HomePresent extends XPresenter<IHomeView> {
    private static final String TAG = "HomePresent";

    public void getBanner() {
        String url = App.host + "Work/GetBannerInfo";
        OkHttpClientManager.get(url, new OKHttpCallback<BannerBean>() {
            @Override
            public void onResponse(BannerBean response) {
                if (mView != null) {
                    // The whole BannerBean is forwarded without an errorcode check.
                    mView.bannerResult(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void getHomeVideo(final Context mContext, int begin, int num) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        // Example: no stored userId, begin 10 and num 5 give type=0&uidx=0&begin=10&num=5&unique=
        // followed by the MD5 string from ToolsUtil.
        String url = App.host + "Work/GetVideoStreaming?type=0"
                + "&uidx=" + uidx + "&begin=" + begin + "&num=" + num + "&unique="
                + ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {

            @Override
            public void onResponse(VideoBean response) {
                // Replies with any other errorcode are dropped here, so the view gets neither a
                // result nor onError for them.
                if (response.getErrorcode().equals("00000:ok")) {
                    if (mView != null) {
                        mView.homeVideoResult(response);
                    }
                }
            }

            @Override
            public void onError(IOException e) {
                ToolsUtil.showToast(ToolsUtil.getContext(),ToolsUtil.getContext().getString(R.string.connect_timeout));
                if (mView != null) {
                    // The request URL and the exception are both handed over, so the view receives
                    // which load failed and why.
                    mView.onError(url, e);
                }
            }
        });
    }

    /**
     * Only reports the watch; both callbacks are empty, so the view never sees the result.
     */
    public void addPlayNum(Context mContext, int aid, int vid) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        String url = App.host + "Work/AddWatchNum";
        Map<String, String> map = new HashMap<>();
        map.put("aid", String.valueOf(aid));
        map.put("vid", String.valueOf(vid));
        map.put("userId", uidx);
        // This endpoint takes the device digest under the key uniques, while UpdateGoodNum takes
        // it as unique.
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
                    // The reply goes back as text without the vid, unlike
                    // FollowPresent.updateGoodNum, which also returns the bean.
                    mView.updateGoodNum(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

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
            // The comment is URL-encoded before it goes into the form map; if that encoding threw,
            // the comment key would be left out and the rest still sent.
            map.put("comment", URLEncoder.encode(comment, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pointTime is sent as given; getDanmu queries by the same pointTime field.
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

    public void getDanmu(int vid, int pointTime) {
        // vid and pointTime are ints, so the query needs no encoding.
        String url = App.host + "Work/SelectVideoBarrageList?vid=" + vid + "&pointTime=" + pointTime;
        Log.e("getDanmu", "url = " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<DanmuBean>() {
            @Override
            public void onResponse(DanmuBean response) {
                // Danmu data reaches the view only when errorcode equals "00000:ok".
                if (response.getErrorcode().equals("00000:ok")) {
                    if (mView != null) {
                        mView.getDanmu(response);
                    }
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });

    }

    //上传视频时长
    public void updateVideoLenth(int vid, int ms) {
        // Reports the length in ms for vid; the log line prints ms before the request is sent, and
        // the reply is ignored.
        String url = App.host + "Work/UpdateVideoLength";
        Map<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("ms", String.valueOf(ms));
        Log.d("onResponse", "onResponse: " + ms);
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    //统计用户对视频的行为
    public void statisticsUserFollow(Context context, int vid) {
        // This form uses the lowercase key userid, where the other forms use userId.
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
     * 获取TOP位置的数据
     */

    public void getToppicBanner() {
        // The reply is forwarded only on "00000:ok", and only its result part.
        String url = App.host + "work/GetVideoFeatureBanner";
        Log.e("getToppicBanner","url = "+url);
        OkHttpClientManager.get(url, new OKHttpCallback<BannerThemeBean>() {
            @Override
            public void onResponse(BannerThemeBean response) {
                if (response.getErrorcode().equals("00000:ok")) {
                    if (mView != null) {
                        mView.getTopicBannerData(response.getResult());
                    }
                }

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    //统计播放视频的时间
    public void statisticPlayVideoTime(Context mContext) {
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        // The stored userId goes into the query unchanged, without the "0" substitution the other
        // methods apply.
        String url = App.host + "work/StatisticPlayVideoTime?uidx=" + uidx;
        OkHttpClientManager.get(url, new OKHttpCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // The reply is only logged; nothing reaches the view.
                Log.d("HomePresent", "statisticPlayVideoTime: " + response.getErrorcode());
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void getAnswer() {
        String url = App.host + "work/getisshowmodule";
        OkHttpClientManager.get(url, new OKHttpCallback<IsAnswerBean>() {
            @Override
            public void onResponse(IsAnswerBean response) {
                if (mView != null) {
                    // The IsAnswerBean is forwarded whole, with no errorcode check.
                    mView.getAnswer(response);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
