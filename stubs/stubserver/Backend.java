/*
 * Stand-in for the app's backend: the in-memory state and the request handlers behind
 * StubServer. The state is seeded from stubserver/data.json (class path, else
 * stubs/stubserver/data.json) and then changed by the requests: likes, follows, comments, bullet
 * comments, counts, users, verification codes, wallets and the statistics the app reports.
 * Replies use the JSON member names of the app's bean classes.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * State and endpoint logic of the stand-in backend. Every handler runs while the server holds
 * this object's lock.
 */
public class Backend {

    static final String OK = "00000:ok";
    static final String FAILED = "00000:failed";
    static final String EXISTING = "10003";
    static final String FAILED_LOGIN = "10004";
    static final String NO_DATA = "10007";
    static final String SECURITY_CODE = "10013";

    /** Must equal the app's R.string.wallet_detail_text_succeed, which the wallet list compares. */
    private static final String WITHDRAW_DONE = "提现成功";
    /** A second code for the same phone is refused within this time. */
    private static final long CODE_INTERVAL_MS = 60_000;

    /** One path: its HTTP method and handler. */
    static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    interface Handler {
        Object handle(Map<String, String> p);
    }

    static final class User {
        int id, isV, isHaveWithDraw;
        String nickname, headimg, description = "", tel, pwd, invitationCode, alipayAccount, alipayTrueName;
        boolean loggedIn;
        double wallet, totalMoney, withDrawAmount;
        List<Integer> follows = new ArrayList<>(), likes = new ArrayList<>(), tags = new ArrayList<>();
    }

    static final class Video {
        int vid, aid, mid, ms, playNum, goodNum, notGoodNum, shareNum;
        String video, cover, descriptions, createTime, associatedMovie = "";
    }

    static final class Comment {
        int cid, vid, uidx, buidx, identify, replycid, pointTime, praisenum;
        String comment, cdate;
    }

    static final class Danmu {
        int vid, uidx, pointTime;
        String comment;
    }

    static final class Topic {
        int sid, playNum;
        String subject, subhead, bannerpic, backgroundpic;
        List<Integer> vids = new ArrayList<>();
    }

    static final class Banner {
        int type, vid;
        String picUrl, linkUrl, title;
    }

    static final class Tag {
        int id;
        String label;
    }

    static final class Message {
        String content, createTime, imgurl;
    }

    static final class Module {
        String moduleName;
        int isShow;
    }

    /** Member names as in the app's VideoSourceBean. */
    static final class Movie {
        int mid, tencentFree, youkuFree, souhuFree, IQIYIFree, BFree, otherFree;
        String movieName, cover, releaseDate, grade, tencentVideo, youkuVideo, sohuVideo, IQIYIVideo, BVideo, otherVideo;
    }

    static final class Feedback {
        int userId, type;
        String content, createtime;
    }

    static final class WalletEntry {
        int uidx;
        String detailName, createtime, withDrawState, messageInfo;
        double money;
    }

    static final class AppVersion {
        int isConstraint;
        String appVersion, message, phoneType, downLink;
    }

    /** The layout of data.json. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Danmu> danmu = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<String> rules = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<String> hotSearch = new ArrayList<>();
        List<Module> modules = new ArrayList<>();
        List<Movie> movies = new ArrayList<>();
        List<Feedback> feedback = new ArrayList<>();
        List<WalletEntry> walletDetail = new ArrayList<>();
        AppVersion appVersion;
    }

    private final StubServer server;
    private final Seed data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Liked vids per viewer key (see likeKey), oldest first. */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    /** Vids marked "not interested" per viewer key. */
    private final Map<String, Set<Integer>> notLiked = new HashMap<>();
    /** User id per third-party account ("platform:openid"). */
    private final Map<String, Integer> socialAccounts = new HashMap<>();
    /** Last code issued per "stype:phone", and when. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    /** Parameters of every statistics-like report, per path. */
    private final Map<String, List<Map<String, String>>> events = new HashMap<>();
    /** Plays per topic video ("sid:vid"). */
    private final Map<String, Integer> topicVideoPlays = new HashMap<>();
    private final Random random = new Random();
    /** False while work/GetPushLabel offers no tags (showTags). */
    private boolean tagsShown = true;
    private int nextUserId = 100;
    private int nextCid = 1;

    Backend(StubServer server) {
        this.server = server;
        try {
            byte[] json = StubServer.readResource("data.json");
            if (json == null) {
                throw new IllegalStateException("stubserver/data.json not found");
            }
            data = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User u : data.users) {
            nextUserId = Math.max(nextUserId, u.id + 1);
            likes.put("u" + u.id, new LinkedHashSet<>(u.likes));
        }
        for (Comment c : data.comments) {
            // stored as the app sends it: URL-encoded text
            c.comment = urlEncode(c.comment);
            nextCid = Math.max(nextCid, c.cid + 1);
        }
        for (Danmu d : data.danmu) {
            d.comment = urlEncode(d.comment);
        }
        registerRoutes();
    }

    Route route(String path) {
        return routes.get(path);
    }

    // ---- accessors for tests run in-process ----

    /**
     * The last verification code issued for the phone (stype 0 = register, 1 = reset), or null.
     */
    public synchronized String verificationCode(String phone, int stype) {
        return codes.get(stype + ":" + phone);
    }

    /**
     * The parameters of each report received on the path (statistics, app open/close, shares,
     * play time), oldest first.
     */
    public synchronized List<Map<String, String>> events(String path) {
        List<Map<String, String>> list = events.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** How often the video was played inside the topic (work/AddSpecialVideoPlayNum). */
    public synchronized int topicVideoPlays(int sid, int vid) {
        Integer n = topicVideoPlays.get(sid + ":" + vid);
        return n == null ? 0 : n;
    }

    /** The tag ids the user chose with work/ChoicePushLabel. */
    public synchronized List<Integer> chosenTags(int userId) {
        User u = user(userId);
        return u == null ? new ArrayList<Integer>() : new ArrayList<>(u.tags);
    }

    /** Offers this version on Work/GetAppVersion; isConstraint 1 makes the update a forced one. */
    public synchronized void setAppVersion(String appVersion, int isConstraint) {
        data.appVersion.appVersion = appVersion;
        data.appVersion.isConstraint = isConstraint;
    }

    /** Adds a row with no withdrawal state (an income) to the user's work/GetWalletDetail. */
    public synchronized void addWalletIncome(int userId, String detailName, double money) {
        WalletEntry e = new WalletEntry();
        e.uidx = userId;
        e.detailName = detailName;
        e.createtime = now();
        e.money = money;
        data.walletDetail.add(e);
    }

    /** Sets the videos that work/GetSpecialVideo pages through for the topic, in order. */
    public synchronized void setTopicVideos(int sid, List<Integer> vids) {
        topic(sid).vids = new ArrayList<>(vids);
    }

    /** With false, work/GetPushLabel offers no tags at all, as on a server that has none. */
    public synchronized void showTags(boolean shown) {
        tagsShown = shown;
    }

    /** Sets the isShow that work/getisshowmodule reports for the module. */
    public synchronized void showModule(String moduleName, boolean shown) {
        for (Module m : data.modules) {
            if (m.moduleName.equals(moduleName)) {
                m.isShow = shown ? 1 : 0;
            }
        }
    }

    /** Adds a message to the user's feedback thread: type 0 the user's own, 1 an official reply. */
    public synchronized void addFeedback(int userId, int type, String content) {
        Feedback f = new Feedback();
        f.userId = userId;
        f.type = type;
        f.content = content;
        f.createtime = now();
        data.feedback.add(f);
    }

    /** Adds a video by the author, newer than all the others, as an upload would; its vid. */
    public synchronized int addVideo(int aid, String descriptions) {
        Video v = new Video();
        for (Video other : data.videos) {
            v.vid = Math.max(v.vid, other.vid + 1);
        }
        v.aid = aid;
        v.video = "video1.mp4";
        v.cover = "cover1.png";
        v.descriptions = descriptions;
        v.createTime = "2018-05-09";
        v.ms = 1000;
        data.videos.add(v);
        return v.vid;
    }

    /** Takes the video away again. */
    public synchronized void removeVideo(int vid) {
        data.videos.remove(video(vid));
    }

    // ---- routing ----

    private void get(String path, Handler h) {
        routes.put(path, new Route("GET", h));
    }

    private void post(String path, Handler h) {
        routes.put(path, new Route("POST", h));
    }

    private void registerRoutes() {
        // statistics: recorded only
        post("Statistics/StatisticsInstallApp", p -> record("Statistics/StatisticsInstallApp", p));
        post("Statistics/StatisticsUserBehavior", p -> record("Statistics/StatisticsUserBehavior", p));
        post("User/OpenAppAndUpdateUserInfo", p -> record("User/OpenAppAndUpdateUserInfo", p));
        post("User/CloseAppAndUpdateUserInfo", p -> record("User/CloseAppAndUpdateUserInfo", p));
        get("work/StatisticPlayVideoTime", p -> record("work/StatisticPlayVideoTime", p));

        // accounts
        get("User/CheckPhone", p -> reply(userByTel(p.get("phone")) != null ? EXISTING : NO_DATA));
        get("User/Verification", this::verification);
        get("User/CheckVerificationCode", this::checkCode);
        get("User/PhoneRegister", this::register);
        get("User/LoginByPhone", this::loginByPhone);
        get("User/ResetPsw", this::resetPassword);
        get("User/WeChatLogin", p -> socialLogin("wechat", p.get("weChatOpenid"), null, null));
        get("User/QQLogin", p -> socialLogin("qq", p.get("qqOpenid"), null, null));
        get("User/WeiBoLogin", p -> socialLogin("weibo", p.get("weiboOpenid"), null, null));
        get("User/FaceBookLogin", p -> socialLogin("facebook", p.get("uid"), p.get("nickName"), p.get("headImg")));
        get("User/TwitterLogin", p -> socialLogin("twitter", p.get("uid"), p.get("nickName"), p.get("headImg")));
        get("user/GetUserInfo", p -> {
            User u = user(p.get("userid"));
            return u == null ? reply(NO_DATA) : ok(list(userJson(u, 0)));
        });
        get("User/GetFeedBackList", this::feedbackList);

        // follows
        post("User/AddFollow", p -> follow(p, true));
        post("User/CancleFollow", p -> follow(p, false));
        get("Work/GetFollowList", this::followList);
        get("Work/GetPushAuthorList", this::pushAuthors);
        get("work/GetAuthorSearchByKey", this::searchAuthors);

        // videos
        get("Work/GetVideoStreaming", this::videoStream);
        get("Work/GetVideoStreamingByAid", this::authorVideos);
        get("Work/GetVideoInfoById", this::videoInfo);
        get("Work/GetRelationVideoByVid", this::relatedVideos);
        get("Work/GetSearchVideoByKey", this::searchVideos);
        post("Work/AddWatchNum", this::addWatch);
        post("Work/UpdateGoodNum", this::updateGood);
        post("Work/UpdateNotGoodNum", this::updateNotGood);
        post("Work/UpdateVideoLength", this::updateLength);
        post("Work/AddShare", this::addShare);
        post("Work/DeletePraiseVideoByVids", this::deleteLikes);
        post("Work/DeleteAllPraiseVideo", this::deleteAllLikes);
        get("work/GetMovieByMid", this::movie);

        // comments and bullet comments
        get("Work/SelectVideoCommentList", this::commentList);
        post("Work/AddVideoComment", this::addComment);
        post("Work/DeleteVideoComment", this::deleteComment);
        get("Work/SelectVideoCommentListByUserId", this::commentMessages);
        get("Work/SelectVideoBarrageList", this::danmuList);
        post("Work/AddVideoBarrage", this::addDanmu);

        // home page, topics, search, tags, messages
        get("Work/GetBannerInfo", p -> ok(map(data.banners, b -> obj("picUrl", fileUrl(b.picUrl), "type", b.type,
                "vid", b.vid, "linkUrl", b.linkUrl, "title", b.title))));
        get("work/GetVideoFeatureBanner", p -> ok(topicsJson(data.topics)));
        get("work/GetHisVideoFeature", p -> ok(topicsJson(page(data.topics, p))));
        get("work/GetSpecialVideo", this::topicVideos);
        post("work/AddVideoFeaturePlayNum", p -> {
            Topic t = topic(num(p.get("sid"), -1));
            if (t == null) {
                return reply(FAILED);
            }
            t.playNum++;
            return reply(OK);
        });
        post("work/AddSpecialVideoPlayNum", p -> {
            Topic t = topic(num(p.get("sid"), -1));
            int vid = num(p.get("vid"), -1);
            if (t == null || !t.vids.contains(vid)) {
                return reply(FAILED);
            }
            topicVideoPlays.merge(t.sid + ":" + vid, 1, Integer::sum);
            return reply(OK);
        });
        get("Work/SelectPushSearchName", p -> ok(map(data.hotSearch, s -> obj("searchName", s))));
        get("work/GetPushLabel", p -> {
            List<Object> out = map(page(tagsShown ? data.tags : new ArrayList<Tag>(), p), t -> obj("id", t.id, "label", t.label));
            return out.isEmpty() ? reply(NO_DATA) : ok(out);
        });
        post("work/ChoicePushLabel", this::chooseTags);
        get("Work/GetSysMessages", p -> ok(map(data.messages, m -> obj("content", m.content,
                "createTime", m.createTime, "imgurl", m.imgurl == null ? "" : fileUrl(m.imgurl)))));
        get("work/getisshowmodule", p -> ok(map(data.modules, m -> obj("moduleName", m.moduleName, "isShow", m.isShow))));
        get("Work/GetAppVersion", p -> {
            AppVersion v = data.appVersion;
            return v == null ? ok(new ArrayList<>()) : ok(list(obj("appVersion", v.appVersion, "isConstraint", v.isConstraint,
                    "message", v.message, "phoneType", v.phoneType, "downLink", fileUrl(v.downLink))));
        });

        // wallet
        get("work/GetRulesList", p -> ok(map(data.rules, r -> obj("rules", r))));
        get("work/GetWalletDetail", this::walletDetail);
        post("work/WithDrawMoney", this::withdraw);
    }

    // ---- accounts ----

    private Object verification(Map<String, String> p) {
        String phone = p.get("phoneNum");
        int stype = num(p.get("stype"), 0);
        if (phone == null || phone.isEmpty()) {
            return reply(FAILED);
        }
        boolean known = userByTel(phone) != null;
        if (stype == 0 && known) {
            return reply(EXISTING);
        }
        if (stype == 1 && !known) {
            return reply(NO_DATA);
        }
        String key = stype + ":" + phone;
        Long last = codeTimes.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last < CODE_INTERVAL_MS) {
            return reply(SECURITY_CODE);
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(key, code);
        codeTimes.put(key, now);
        // there is no text message to send: the code is printed instead
        System.out.println("stubserver: verification code for " + phone + " (stype " + stype + "): " + code);
        return reply(OK);
    }

    private Object checkCode(Map<String, String> p) {
        String code = codes.get(num(p.get("stype"), 0) + ":" + p.get("tel"));
        return reply(code != null && code.equals(p.get("code")) ? OK : FAILED);
    }

    private Object register(Map<String, String> p) {
        String phone = p.get("phoneNum");
        String pwd = p.get("pwd");
        if (phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty()) {
            return reply(FAILED);
        }
        if (userByTel(phone) != null) {
            return reply(EXISTING);
        }
        User u = newUser("User " + phone.substring(Math.max(0, phone.length() - 4)), null);
        u.tel = phone;
        u.pwd = pwd;
        return ok(list(userJson(u, 0)));
    }

    private Object loginByPhone(Map<String, String> p) {
        User u = userByTel(p.get("tel"));
        if (u == null || u.pwd == null || !u.pwd.equalsIgnoreCase(String.valueOf(p.get("pwd")))) {
            return reply(FAILED_LOGIN);
        }
        return ok(list(login(u)));
    }

    private Object resetPassword(Map<String, String> p) {
        User u = userByTel(p.get("phone"));
        String pwd = p.get("newPsw");
        if (u == null) {
            return reply(NO_DATA);
        }
        if (pwd == null || pwd.isEmpty()) {
            return reply(FAILED);
        }
        u.pwd = pwd;
        return reply(OK);
    }

    private Object socialLogin(String platform, String openId, String nickName, String headImg) {
        if (openId == null || openId.isEmpty()) {
            return reply(FAILED);
        }
        String key = platform + ":" + openId;
        User u = user(socialAccounts.containsKey(key) ? socialAccounts.get(key) : -1);
        if (u == null) {
            String name = nickName == null || nickName.isEmpty() ? platform + " user " + nextUserId : nickName;
            u = newUser(name, headImg == null || headImg.isEmpty() ? null : headImg);
            socialAccounts.put(key, u.id);
        }
        return ok(list(login(u)));
    }

    private User newUser(String nickname, String headimg) {
        User u = new User();
        u.id = nextUserId++;
        u.nickname = nickname;
        u.headimg = headimg == null ? "head3.png" : headimg;
        u.invitationCode = "MK" + u.id;
        u.withDrawAmount = 10.0;
        data.users.add(u);
        return u;
    }

    /** The user's info, with isFirstLogin 1 on the first login only. */
    private Map<String, Object> login(User u) {
        int first = u.loggedIn ? 0 : 1;
        u.loggedIn = true;
        return userJson(u, first);
    }

    private Map<String, Object> userJson(User u, int isFirstLogin) {
        return obj("userid", u.id, "nickname", u.nickname, "headimg", fileUrl(u.headimg),
                "invitationCode", u.invitationCode, "isFirstLogin", isFirstLogin, "isV", u.isV,
                "wallet", u.wallet, "totalMoney", u.totalMoney, "withDrawAmount", u.withDrawAmount,
                "isHaveWithDraw", u.isHaveWithDraw, "alipayAccount", u.alipayAccount,
                "alipayTrueName", u.alipayTrueName);
    }

    private Object feedbackList(Map<String, String> p) {
        int uid = num(p.get("userId"), -1);
        List<Object> all = new ArrayList<>();
        for (Feedback f : data.feedback) {
            if (f.userId == uid) {
                all.add(obj("content", f.content, "type", f.type, "createtime", f.createtime));
            }
        }
        return ok(page(all, p));
    }

    // ---- follows ----

    private Object follow(Map<String, String> p, boolean add) {
        User u = user(p.get("userId"));
        int aid = num(p.get("aid"), -1);
        if (u == null || !isAuthor(aid) || aid == u.id) {
            return reply(FAILED);
        }
        u.follows.remove(Integer.valueOf(aid));
        if (add) {
            u.follows.add(aid);
        }
        return reply(OK);
    }

    private Object followList(Map<String, String> p) {
        User u = user(p.get("userId"));
        List<Object> all = new ArrayList<>();
        if (u != null) {
            List<Integer> ids = new ArrayList<>(u.follows);
            Collections.reverse(ids);
            for (int aid : ids) {
                all.add(authorJson(user(aid), u));
            }
        }
        List<Object> out = page(all, p);
        return out.isEmpty() ? reply(NO_DATA) : ok(out);
    }

    private Object pushAuthors(Map<String, String> p) {
        User viewer = user(p.get("userId"));
        List<Object> out = map(page(authors(), p), a -> authorJson(a, viewer));
        return out.isEmpty() ? reply(NO_DATA) : ok(out);
    }

    private Object searchAuthors(Map<String, String> p) {
        String key = lower(p.get("skey"));
        User viewer = user(p.get("uidx"));
        List<User> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (User a : authors()) {
                if (lower(a.nickname).contains(key)) {
                    found.add(a);
                }
            }
        }
        return ok(map(page(found, p), a -> authorJson(a, viewer)));
    }

    private Map<String, Object> authorJson(User a, User viewer) {
        return obj("aid", a.id, "name", a.nickname, "description", a.description,
                "headPhoto", fileUrl(a.headimg), "isV", a.isV, "isFollow", follows(viewer, a.id) ? 1 : 0);
    }

    private List<User> authors() {
        List<User> out = new ArrayList<>();
        for (User u : data.users) {
            if (isAuthor(u.id)) {
                out.add(u);
            }
        }
        return out;
    }

    private boolean isAuthor(int id) {
        for (Video v : data.videos) {
            if (v.aid == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean follows(User viewer, int aid) {
        return viewer != null && viewer.follows.contains(aid);
    }

    // ---- videos ----

    /** type 0: home feed (wraps around), 1: followed authors' videos, 2: liked videos. */
    private Object videoStream(Map<String, String> p) {
        User viewer = user(p.get("uidx"));
        String key = likeKey(p.get("uidx"), p.get("unique"));
        int type = num(p.get("type"), 0);
        List<Video> chosen = new ArrayList<>();
        if (type == 0) {
            int total = data.videos.size();
            int begin = Math.max(num(p.get("begin"), 1) - 1, 0);
            int n = Math.min(Math.max(num(p.get("num"), 10), 0), total);
            for (int i = 0; i < n; i++) {
                chosen.add(data.videos.get((begin + i) % total));
            }
        } else if (type == 1) {
            if (viewer != null && !viewer.follows.isEmpty()) {
                for (Video v : newestFirst(data.videos)) {
                    if (viewer.follows.contains(v.aid)) {
                        chosen.add(v);
                    }
                }
            } else {
                // follows nobody: recommended videos, grouped by author on the device
                chosen.addAll(data.videos);
            }
            chosen = page(chosen, p);
        } else if (type == 2) {
            List<Integer> liked = new ArrayList<>(likeSet(key));
            Collections.reverse(liked);
            for (int vid : liked) {
                Video v = video(vid);
                if (v != null) {
                    chosen.add(v);
                }
            }
            chosen = page(chosen, p);
        } else {
            return reply(FAILED);
        }
        return ok(videosJson(chosen, viewer, key));
    }

    private Object authorVideos(Map<String, String> p) {
        int aid = num(p.get("aid"), -1);
        List<Video> all = new ArrayList<>();
        for (Video v : newestFirst(data.videos)) {
            if (v.aid == aid) {
                all.add(v);
            }
        }
        return ok(videosJson(page(all, p), user(p.get("uidx")), likeKey(p.get("uidx"), p.get("unique"))));
    }

    private Object videoInfo(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        if (v == null) {
            return reply(NO_DATA);
        }
        return ok(videosJson(list(v), user(p.get("userid")), likeKey(p.get("userid"), p.get("unique"))));
    }

    /** The author's other videos first, then the rest; at most six. */
    private Object relatedVideos(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        if (v == null) {
            return ok(new ArrayList<>());
        }
        List<Video> out = new ArrayList<>();
        for (Video o : data.videos) {
            if (o.aid == v.aid && o.vid != v.vid) {
                out.add(o);
            }
        }
        for (Video o : data.videos) {
            if (o.aid != v.aid) {
                out.add(o);
            }
        }
        return ok(videosJson(out.subList(0, Math.min(6, out.size())), null, null));
    }

    private Object searchVideos(Map<String, String> p) {
        String key = lower(p.get("skey"));
        List<Video> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Video v : data.videos) {
                User a = user(v.aid);
                if (lower(v.descriptions).contains(key) || (a != null && lower(a.nickname).contains(key))) {
                    found.add(v);
                }
            }
        }
        // A key matching nothing is answered as no data, which the video results page shows as
        // nothing found; a page past the last match is an empty list, which ends its paging.
        if (found.isEmpty()) {
            return reply(NO_DATA);
        }
        return ok(videosJson(page(found, p), user(p.get("uidx")), likeKey(p.get("uidx"), p.get("unique"))));
    }

    private Object topicVideos(Map<String, String> p) {
        Topic t = topic(num(p.get("sid"), -1));
        List<Video> all = new ArrayList<>();
        if (t != null) {
            for (int vid : t.vids) {
                Video v = video(vid);
                if (v != null) {
                    all.add(v);
                }
            }
        }
        return ok(videosJson(page(all, p), user(p.get("uidx")), likeKey(p.get("uidx"), p.get("unique"))));
    }

    private Object addWatch(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        if (v == null) {
            return reply(FAILED);
        }
        v.playNum++;
        return reply(OK);
    }

    /** opr is the current state: 0 = not liked yet, so like; 1 = liked, so take the like back. */
    private Object updateGood(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        if (v == null) {
            return reply(FAILED);
        }
        Set<Integer> set = likeSet(likeKey(p.get("userId"), p.get("unique")));
        if (num(p.get("opr"), 0) == 0) {
            if (set.add(v.vid)) {
                v.goodNum++;
            }
        } else if (set.remove(v.vid)) {
            v.goodNum = Math.max(0, v.goodNum - 1);
        }
        return reply(OK);
    }

    private Object updateNotGood(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        if (v == null) {
            return reply(FAILED);
        }
        String key = likeKey(p.get("userId"), p.get("unique"));
        Set<Integer> set = notLiked.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            notLiked.put(key, set);
        }
        if (set.add(v.vid)) {
            v.notGoodNum++;
        }
        return reply(OK);
    }

    private Object updateLength(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        int ms = num(p.get("ms"), 0);
        if (v == null || ms <= 0) {
            return reply(FAILED);
        }
        v.ms = ms;
        return reply(OK);
    }

    private Object addShare(Map<String, String> p) {
        record("Work/AddShare", p);
        Video v = video(num(p.get("vid"), -1));
        if (v != null) {
            v.shareNum++;
        }
        return reply(OK);
    }

    private Object deleteLikes(Map<String, String> p) {
        Set<Integer> set = likeSet(likeKey(p.get("userId"), p.get("unique")));
        String vids = p.get("vids");
        if (vids == null || vids.isEmpty()) {
            return reply(FAILED);
        }
        for (String s : vids.split(",")) {
            Video v = video(num(s.trim(), -1));
            if (v != null && set.remove(v.vid)) {
                v.goodNum = Math.max(0, v.goodNum - 1);
            }
        }
        return reply(OK);
    }

    private Object deleteAllLikes(Map<String, String> p) {
        Set<Integer> set = likeSet(likeKey(p.get("userId"), p.get("unique")));
        for (int vid : set) {
            Video v = video(vid);
            if (v != null) {
                v.goodNum = Math.max(0, v.goodNum - 1);
            }
        }
        set.clear();
        return reply(OK);
    }

    private Object movie(Map<String, String> p) {
        int mid = num(p.get("mid"), -1);
        for (Movie m : data.movies) {
            if (m.mid == mid) {
                return ok(list(obj("movieName", m.movieName, "cover", fileUrl(m.cover),
                        "releaseDate", m.releaseDate, "grade", m.grade,
                        "tencentVideo", fileUrl(m.tencentVideo), "tencentFree", m.tencentFree,
                        "youkuVideo", fileUrl(m.youkuVideo), "youkuFree", m.youkuFree,
                        "sohuVideo", fileUrl(m.sohuVideo), "souhuFree", m.souhuFree,
                        "IQIYIVideo", fileUrl(m.IQIYIVideo), "IQIYIFree", m.IQIYIFree,
                        "BVideo", fileUrl(m.BVideo), "BFree", m.BFree,
                        "otherVideo", fileUrl(m.otherVideo), "otherFree", m.otherFree)));
            }
        }
        return ok(new ArrayList<>());
    }

    private List<Object> videosJson(List<Video> videos, User viewer, String likeKey) {
        Set<Integer> liked = likeKey == null ? Collections.<Integer>emptySet() : likeSet(likeKey);
        List<Object> out = new ArrayList<>();
        for (Video v : videos) {
            User a = user(v.aid);
            int comments = 0;
            for (Comment c : data.comments) {
                if (c.vid == v.vid) {
                    comments++;
                }
            }
            out.add(obj("vid", v.vid, "aid", v.aid, "mid", v.mid,
                    "videoUrl", base64(fileUrl(v.video)), "videoPicUrl", base64(fileUrl(v.cover)),
                    "descriptions", v.descriptions, "createTime", v.createTime, "ms", v.ms,
                    "playNum", v.playNum, "goodNum", v.goodNum, "CNum", comments,
                    "isPraiseByuidx", liked.contains(v.vid) ? 1 : 0, "isFollow", follows(viewer, v.aid) ? 1 : 0,
                    "isv", a == null ? 0 : a.isV, "author", a == null ? "" : a.nickname,
                    "authorHeadPhoto", a == null ? "" : base64(fileUrl(a.headimg)),
                    "authorDescriptions", a == null ? "" : a.description,
                    "associatedMovie", v.associatedMovie == null ? "" : v.associatedMovie));
        }
        return out;
    }

    private static List<Video> newestFirst(List<Video> videos) {
        List<Video> out = new ArrayList<>(videos);
        out.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return out;
    }

    // ---- comments and bullet comments ----

    /** Newest first; a non-zero cid returns only older comments (cid below it). */
    private Object commentList(Map<String, String> p) {
        int vid = num(p.get("vid"), -1);
        int cursor = num(p.get("cid"), 0);
        int n = num(p.get("num"), 10);
        List<Object> out = new ArrayList<>();
        for (Comment c : newestComments()) {
            if (out.size() >= n) {
                break;
            }
            if (c.vid == vid && (cursor == 0 || c.cid < cursor)) {
                User w = user(c.uidx);
                User b = user(c.buidx);
                out.add(obj("cid", c.cid, "vid", c.vid, "uidx", c.uidx,
                        "nickname", w == null ? "" : w.nickname,
                        "headphoto", w == null ? "" : base64(fileUrl(w.headimg)),
                        "comment", c.comment, "identify", c.identify,
                        "bnickname", b == null ? "" : b.nickname, "isV", w == null ? 0 : w.isV,
                        "cdate", c.cdate, "praisenum", c.praisenum));
            }
        }
        return ok(out);
    }

    private Object addComment(Map<String, String> p) {
        User writer = user(p.get("uidx"));
        Video v = video(num(p.get("vid"), -1));
        String text = p.get("comment");
        if (writer == null || v == null || text == null || text.trim().isEmpty()) {
            return reply(FAILED);
        }
        Comment c = new Comment();
        c.cid = nextCid++;
        c.vid = v.vid;
        c.uidx = writer.id;
        c.buidx = num(p.get("buidx"), v.aid);
        c.comment = text;
        c.identify = num(p.get("identify"), 0);
        c.replycid = num(p.get("replycid"), 0);
        c.pointTime = num(p.get("pointTime"), 0);
        c.cdate = now();
        data.comments.add(c);
        return reply(OK);
    }

    private Object deleteComment(Map<String, String> p) {
        int vid = num(p.get("vid"), -1);
        int cid = num(p.get("cid"), -1);
        for (Comment c : data.comments) {
            if (c.cid == cid && c.vid == vid) {
                data.comments.remove(c);
                return reply(OK);
            }
        }
        return reply(FAILED);
    }

    /** Comments addressed to the user (on the user's videos, or replies to the user), newest first. */
    private Object commentMessages(Map<String, String> p) {
        int uid = num(p.get("userId"), -1);
        int cursor = num(p.get("cid"), 0);
        int n = num(p.get("num"), 100);
        List<Object> out = new ArrayList<>();
        for (Comment c : newestComments()) {
            if (out.size() >= n) {
                break;
            }
            if (c.buidx == uid && c.uidx != uid && (cursor == 0 || c.cid < cursor)) {
                User w = user(c.uidx);
                Video v = video(c.vid);
                Comment answered = c.identify == 1 ? comment(c.replycid) : null;
                out.add(obj("vid", c.vid, "nickname", w == null ? "" : w.nickname,
                        "headphoto", w == null ? "" : base64(fileUrl(w.headimg)),
                        "comment", c.comment, "bcomment", answered == null ? "" : answered.comment,
                        "videoPicUrl", v == null ? "" : fileUrl(v.cover),
                        "descriptions", v == null ? "" : v.descriptions, "cdate", c.cdate));
            }
        }
        return ok(out);
    }

    private List<Comment> newestComments() {
        List<Comment> out = new ArrayList<>(data.comments);
        out.sort((a, b) -> b.cid - a.cid);
        return out;
    }

    private Comment comment(int cid) {
        for (Comment c : data.comments) {
            if (c.cid == cid) {
                return c;
            }
        }
        return null;
    }

    /** The bullet comments of the 10-second window starting at pointTime (seconds). */
    private Object danmuList(Map<String, String> p) {
        int vid = num(p.get("vid"), -1);
        int from = num(p.get("pointTime"), 0);
        List<Object> out = new ArrayList<>();
        for (Danmu d : data.danmu) {
            if (d.vid == vid && d.pointTime >= from && d.pointTime < from + 10) {
                out.add(obj("comment", d.comment));
            }
        }
        return ok(out);
    }

    private Object addDanmu(Map<String, String> p) {
        Video v = video(num(p.get("vid"), -1));
        String text = p.get("comment");
        if (v == null || text == null || text.trim().isEmpty()) {
            return reply(FAILED);
        }
        Danmu d = new Danmu();
        d.vid = v.vid;
        d.uidx = num(p.get("uidx"), 0);
        d.comment = text;
        d.pointTime = num(p.get("pointTime"), 0);
        data.danmu.add(d);
        return reply(OK);
    }

    // ---- topics and tags ----

    private List<Object> topicsJson(List<Topic> topics) {
        return map(topics, t -> obj("sid", t.sid, "subject", t.subject, "subhead", t.subhead,
                "bannerpic", fileUrl(t.bannerpic), "backgroundpic", fileUrl(t.backgroundpic), "playNum", t.playNum));
    }

    private Topic topic(int sid) {
        for (Topic t : data.topics) {
            if (t.sid == sid) {
                return t;
            }
        }
        return null;
    }

    private Object chooseTags(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) {
            return reply(FAILED);
        }
        List<Integer> chosen = new ArrayList<>();
        String ids = p.get("ids");
        for (String s : ids == null ? new String[0] : ids.split(",")) {
            int id = num(s.trim(), -1);
            for (Tag t : data.tags) {
                if (t.id == id && !chosen.contains(id)) {
                    chosen.add(id);
                }
            }
        }
        u.tags = chosen;
        return reply(OK);
    }

    // ---- wallet ----

    private Object walletDetail(Map<String, String> p) {
        int uid = num(p.get("uidx"), -1);
        List<Object> all = new ArrayList<>();
        for (int i = data.walletDetail.size() - 1; i >= 0; i--) {
            WalletEntry e = data.walletDetail.get(i);
            if (e.uidx == uid) {
                all.add(obj("uidx", e.uidx, "detailName", e.detailName, "createtime", e.createtime,
                        "withDrawState", e.withDrawState == null ? "" : e.withDrawState,
                        "messageInfo", e.messageInfo == null ? "" : e.messageInfo, "money", e.money));
            }
        }
        List<Object> out = page(all, p);
        return out.isEmpty() ? reply(NO_DATA) : ok(out);
    }

    /** Refused for an unknown user, a bad amount, one past the balance or under the minimum. */
    private Object withdraw(Map<String, String> p) {
        User u = user(p.get("uidx"));
        String account = p.get("alipayAccount");
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(p.get("withDrawMoney")).trim());
        } catch (NumberFormatException e) {
            return reply(FAILED);
        }
        if (u == null || account == null || account.trim().isEmpty() || !(amount > 0)
                || amount > u.wallet || amount < u.withDrawAmount || u.isHaveWithDraw != 0) {
            return reply(FAILED);
        }
        u.wallet = Math.round((u.wallet - amount) * 100) / 100.0;
        u.alipayAccount = account;
        u.alipayTrueName = p.get("alipayTrueName");
        WalletEntry e = new WalletEntry();
        e.uidx = u.id;
        e.detailName = "Withdrawal to Alipay";
        e.createtime = now();
        e.withDrawState = WITHDRAW_DONE;
        e.messageInfo = account;
        e.money = amount;
        data.walletDetail.add(e);
        return reply(OK);
    }

    // ---- helpers ----

    private Object record(String path, Map<String, String> p) {
        Map<String, String> copy = new LinkedHashMap<>(p);
        copy.put("time", now());
        List<Map<String, String>> list = events.get(path);
        if (list == null) {
            list = new ArrayList<>();
            events.put(path, list);
        }
        list.add(copy);
        return reply(OK);
    }

    /** Likes belong to the user, or to the device (unique) when signed out. */
    private String likeKey(String userId, String unique) {
        User u = user(userId);
        return u != null ? "u" + u.id : "d" + (unique == null ? "" : unique);
    }

    private Set<Integer> likeSet(String key) {
        Set<Integer> set = likes.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            likes.put(key, set);
        }
        return set;
    }

    private User user(String id) {
        return user(num(id, -1));
    }

    private User user(int id) {
        for (User u : data.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User userByTel(String tel) {
        if (tel == null || tel.isEmpty()) {
            return null;
        }
        for (User u : data.users) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    private Video video(int vid) {
        for (Video v : data.videos) {
            if (v.vid == vid) {
                return v;
            }
        }
        return null;
    }

    /** Items begin..begin+num-1 (begin counts from 1). */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from = Math.max(num(p.get("begin"), 1) - 1, 0);
        int n = Math.max(num(p.get("num"), 10), 0);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** A file of stubs/stubserver/files/ as an address of this server; full URLs stay as they are. */
    private String fileUrl(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return name.startsWith("http://") || name.startsWith("https://") ? name : server.fileUrl(name);
    }

    /** The app Base64-decodes these (some screens then URL-decode too, a no-op on these URLs). */
    private static String base64(String s) {
        return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static Map<String, Object> reply(String code) {
        return obj("errorcode", code, "result", new ArrayList<>());
    }

    private static Map<String, Object> ok(List<?> result) {
        return obj("errorcode", OK, "result", result);
    }

    private static <T> List<Object> map(List<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T item : items) {
            out.add(f.apply(item));
        }
        return out;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> out = new ArrayList<>();
        Collections.addAll(out, items);
        return out;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
