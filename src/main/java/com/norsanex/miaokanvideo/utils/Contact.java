/*
 * Shared constants: service roots, endpoint paths to join onto a root, result-code strings,
 * SharedPreferences and broadcast keys, share-action ids, the search-history database schema and
 * storage paths. Nothing here is computed per call; the storage paths are fixed once when the
 * class initializes.
 */
package com.norsanex.miaokanvideo.utils;

import android.os.Environment;

public class Contact {

    /**
     * HOST and HOST_TH are alternative service roots ending in a slash, which is why the endpoint
     * paths below carry no leading slash.
     */
    public static final String HOST = "http://service.clipapp.example/";
    public static final String HOST_TH = "http://thailandservice.clipapp.example/";
    /**
     * Path case differs between entries, "Work/" and "work/", and each string is sent exactly as
     * written.
     */
    public final static String BANNER = "Work/GetBannerInfo";
    public final static String VIDEO = "Work/GetVideoStreaming";
    public final static String TOPIC = "work/GetSpecialVideo";
    public final static String TOPIC_HOT_RECOMMEND = "work/GetHisVideoFeature";
    public final static String TOPIC_BANNER = "work/GetVideoFeatureBanner";
    public final static String TOPIC_PLAY_NUM = "work/AddVideoFeaturePlayNum";
    public final static String TOPIC_VIDEO_PLAY_NUM = "work/AddSpecialVideoPlayNum";
    public final static String ADD_SHARE = "Work/AddShare";
    public final static String ADD_PLAY_NUM = "Work/AddWatchNum";
    public final static String UPDATE_GOOD_NUM = "Work/UpdateGoodNum";
    public final static String UPDATE_NOT_GOOD_NUM = "Work/UpdateNotGoodNum";
    public final static String GET_FOLLOW = "Work/GetFollowList";
    public final static String GET_FOLLOW_AUTHOR_DETAIL = "Work/GetVideoStreamingByAid";
    public final static String GET_COMMENT = "Work/SelectVideoCommentList";
    public final static String GET_DANMU = "Work/SelectVideoBarrageList";
    public final static String ADD_COMMENT = "Work/AddVideoComment";
    public final static String ADD_DANMU = "Work/AddVideoBarrage";
    public final static String DELETE_COMMENT = "Work/DeleteVideoComment";
    public final static String GET_MESSAGE_COMMENT = "Work/SelectVideoCommentListByUserId";
    public final static String GET_MESSAGE_COMMENT_VIDEO = "Work/GetVideoInfoById";
    public final static String GET_WALLET_DETAIL = "work/GetWalletDetail";
    public final static String GET_SHOW_ANSWER = "work/getisshowmodule";
    public final static String GET_MESSAGE = "Work/GetSysMessages";
    public final static String GET_PUSH_LABEL = "work/GetPushLabel";
    public final static String CHOICE_PUSH_LABEL= "work/ChoicePushLabel";
    public final static String DELETE_VIDEO = "Work/DeletePraiseVideoByVids";
    public final static String DELETE_ALL_VIDEO = "Work/DeleteAllPraiseVideo";

    /**
     * Unlike its neighbours, this value is a plain key with no path segment.
     */
    public static final String IS_FROM_GUIDE = "isFromGuide";
    public final static String AUTHORLIST = "Work/GetPushAuthorList";
    /**
     * WalletPresent.getWallentRules builds this same path by hand, so the two must change
     * together.
     */
    public final static String GET_RULES = "work/GetRulesList";
    public final static String WITH_DRAW_MONEY = "work/WithDrawMoney";
    public final static String ADD_FOLLOW = "User/AddFollow";
    public final static String CANCEL_FOLLOW = "User/CancleFollow";
    /**
     * WalletPresent.getWallet also builds this path by hand and adds the userid query itself.
     */
    public final static String GET_USER_INFO = "user/GetUserInfo";

    public static final String CHECKPHONE = "User/CheckPhone";
    public final static String GETCODE = "User/Verification";
    public final static String CHECKCODE = "User/CheckVerificationCode";
    public static final String PHONEREGISTER = "User/PhoneRegister";
    public static final String LOGINPHONE = "User/LoginByPhone";
    public final static String RESETPASSWORD = "User/ResetPsw";
    /**
     * Social login paths, one per provider, all under "User/".
     */
    public final static String LOGIN_WECHAT = "User/WeChatLogin";
    public final static String LOGIN_QQ = "User/QQLogin";
    public final static String LOGIN_SINA = "User/WeiBoLogin";
    public final static String LOGIN_FACEBOOK = "User/FaceBookLogin";
    public final static String LOGIN_TWITTER = "User/TwitterLogin";

    public static final String ZH_EN_VERSION = "zh_en_version";

    /**
     * The statistics paths share the "Statistics/" root, while the open and close user updates
     * live under "User/".
     */
    public static final String UPLOAD_CRASH = "Statistics/MobileErrorLog";

    public final static String APP_OPEN_CLOSE = "Statistics/StatisticsOpenAndCloseApp";
    public final static String CLOSE_APP = "User/CloseAppAndUpdateUserInfo";
    public final static String STATISTICS_USER_FOLLOW = "Statistics/StatisticsUserBehavior";
    public final static String UPDATE_USERINFO_BY_OPEN = "User/OpenAppAndUpdateUserInfo";
    public final static String STATISTICS_APP = "Statistics/StatisticsInstallApp";

    /**
     * A second pair of roots, separate from HOST and HOST_TH, with the same regional split.
     */
    public final static String HOST_ISSUE_TH = "http://thailandupload.clipapp.example/";
    public final static String HOST_ISSUE = "http://upload.clipapp.example/";
    public final static String ADD_ISSUE = "User/UserFeedBack";
    public final static String GET_ISSUE = "User/GetFeedBackList";

    public final static String GET_RELATED = "Work/GetRelationVideoByVid";

    public final static String GET_SEARCH_VIDEO = "Work/GetSearchVideoByKey";

    public final static String UPDATE_APP_VERSION = "Work/GetAppVersion";

    /**
     * Distinct int codes that are not in declaration order: they run from 112 to 116, with CANCLE
     * at 115.
     */
    public static final int REGISTER = 113;
    public static final int FORGET = 112;
    public static final int LOGIN = 114;
    public static final int FORGET_LOGIN = 116;
    public static final int CANCLE = 115;

    /**
     * FAILED and ERROR_OK share the "00000:" prefix and differ only after the colon, so a prefix
     * check alone cannot tell them apart.
     */
    public static final String FAILED = "00000:failed";

    public static final String EXISTING = "10003";
    public static final String FAILED_LOGIN = "10004";
    public static final String SECURITY_CODE = "10013";

    public static final String NO_DATA = "10007";

    /**
     * This is the literal text "null", not a null reference.
     */
    public static final String ERROR_NULL = "null";
    public static final String ERROR_OK = "00000:ok";
    /**
     * 相关的block
     */
    public static final String PROTOCOL = "protocol.html";
    public static final String SHARE = "share.html";

    //SharedPreferences Name
    public static final String USER_NAME = "userName";
    public static final String USER_HEAD = "userHead";
    //broadcast key
    public static final String UPDATE_MY = "updateMy";
    /**
     * Broadcast keys; a sender and a receiver match only on the exact string.
     */
    public static final String HOME_REFESH = "home_refesh";
    public static final String FOLLOW_REFESH = "follow_refesh";
    public static final String FOLLOW_WIFI_AUTO_PLAY = "follow_wifi_auto_play";
    public static final String NO_LIKE = "noLike";
    public static final String WECHAT_CODE = "wechat_code";

    //SharedPreferencesUtil Name
    public static final String WIFI_AUTO_PLAY = "wifi_auto_play";
    public static final String ON_OFF_DANMAKU = "on_off_danmaku";
    public static final String VIDEO_PLAY_NUM = "video_play_num";
    public static final String IS_START_MAIN = "is_start_main";
    public static final String CURRENT_LOGIN = "current_login";
    public static final String DATE_BEGIN = "date_begin";
    public static final String RECORD_BEGIN = "record_begin";
    /**
     * This is the same key string WalletPresent reads directly, so both must stay "userId".
     */
    public static final String USER_ID = "userId";
    /**
     * Share action ids run from 0 to 7 without gaps; CARD_CODE is a preference key placed among
     * them.
     */
    public static final int SHARE_QQ = 0;
    public static final String CARD_CODE = "card_code";
    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_SINA = 3;
    public static final int SHARE_COPY_LINK = 4;
    public static final int SHARE_UNLIKE = 5;
    public static final int SHARE_FOLLOW_AUTHOR = 6;
    public static final int START_DETAIL = 7;
    //搜索历史的字段
    public static final String SEARCH_HISTORY_CREATE_HISTORY = "create table " + Contact.SEARCH_HISTORY_TABLENAME +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,position TEXT NOT NULL)";
    /**
     * The create statement above names this table before this line declares it. That compiles with
     * the right value because both are compile-time constants, giving "create table searchvideo(id
     * INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,position TEXT NOT NULL)".
     */
    public static final String SEARCH_HISTORY_TABLENAME = "searchvideo";
    public static final String DB_SEARCH_HISTORY_NAME = "searchhistory.db";
    public static final int DB_VERSION = 1;
    /**
     * Column names that must match those in the create statement.
     */
    public static final String NAME = "name";
    public static final String POSITION = "position";
    public static final String ROW_ID = "id";
    public static final int LOAD_NUM = 20;
    public static final String GET_HOT_SEARCH_NAME = "Work/SelectPushSearchName";
    public static final String GET_AUTHOR_SEARCH = "work/GetAuthorSearchByKey";
    public static final String GET_MOVIE_MID = "work/GetMovieByMid";
    public static final int VIDEO_LOAD_NUM = 10;
    public static final String STATISTIC_PLAY_VIDEO_TIME = "work/StatisticPlayVideoTime";
    public static final String UPDATE_VIDEO_LENTH = "Work/UpdateVideoLength";
    /**
     * Evaluated once, when Contact is first loaded, from the external storage root; each path ends
     * in a slash so that a file name can be appended directly.
     */
    public static final String DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    public static final String MAIN_FILE_PATH = Environment.getExternalStorageDirectory() + "/";
    /**
     * DownloadUtils creates this folder if it is missing and writes downloads into it.
     */
    public static final String APP_FILE_PATH = MAIN_FILE_PATH + "Download/";
    public static final int GET_DANMU_DURATION = 10000;
}
