/*
 * Drives the home tab of MainActivity under Robolectric against the server reached through call
 * and server(). openHome signs in user 10, builds the activity, and caches the feed, the inline
 * player, the banner pager and the "updated" notice from the HomeFragment's view. Every test then
 * acts through taps, scrolls and synthetic touches. settle, until and advance move the main looper
 * on so that replies, timers and animations can finish. video and serverComments read the server's
 * own records, so the tests can check what the screen claims. Counts are taken before each action
 * and compared against it, and server switches are reset in finally blocks.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.TopicActivity;
import com.norsanex.miaokanvideo.activity.TopicHotRecommendActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.dialog.DanmuDialog;
import com.norsanex.miaokanvideo.fragment.HomeFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home tab (HomeFragment with HomePresent in MainActivity), in the Chinese locale, where the
 * app also asks the server which modules to show.
 */
@Config(qualifiers = "zh-rCN")
public class HomeTest extends AppHost {
    /**
     * Media length in ms that every source reports once openHome sets its provider (700 s); it is
     * also the length the server is expected to store for a video that had none.
     */
    private static final int DURATION = 700000;
    private static final String MANGO = "Mango sticky rice in three minutes";
    private static final String DUMPLINGS = "Crispy street dumplings at dawn";

    /**
     * Kept so a test can pause and resume the same MainActivity and trigger the home screen's
     * resume handling.
     */
    private ActivityController<MainActivity> controller;
    private Activity main;
    private View home;
    private RecyclerView feed;
    private JCVideoPlayerStandard player;
    /** In the feed's header, found while that is shown. */
    private ViewPager banner;
    /**
     * The notice shown after a pull to refresh; the first test expects it GONE, then VISIBLE, then
     * GONE again after 2 s.
     */
    private View updated;

    /**
     * Must run before any other helper that uses these fields. Calling it again, as the
     * answer-module test does, replaces them all with the views of a freshly built activity.
     */
    private void openHome() throws Exception {
        // Every media source prepares at once (delay 0) and lasts DURATION, so the player can
        // reach the playing state and report a known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        App.videoPlayTime = 0; // as in a fresh process
        signIn("10");
        // setup() takes the activity through create, start, resume and visible before the fragment
        // list is read.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = controller.get();
        settle(1500);
        // If no HomeFragment is attached, home stays null and the findViewById calls below throw.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        feed = home.findViewById(R.id.rv_home);
        player = home.findViewById(R.id.home_video_player);
        banner = ((RollPagerView) home.findViewById(R.id.rollPagerView)).getViewPager();
        updated = home.findViewById(R.id.tv_home_update_video);
    }

    /** A tap, then the main looper runs (ButterKnife's click handlers wait for that). */
    private static void tap(View view) {
        assertTrue(view.performClick());
        settle(50);
    }

    /** The feed row showing the title, scrolled into view. */
    private View row(String title) {
        // Rows are bound only near the visible area, so each position is scrolled to and settled
        // before its holder is looked up. Positions without a title view, such as headers, are
        // skipped because text stays null.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            settle(30);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_home_title);
            if (text != null && title.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A number of the video on the server, for user 10. */
    private static int video(int vid, String member) {
        // Reads the server's record as user 10. The member is taken from the first element of the
        // JSON "result" array and must be an integer, or getAsInt throws.
        String json = call("Work/GetVideoInfoById?userid=10&vid=" + vid);
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("result").get(0)
                .getAsJsonObject().get(member).getAsInt();
    }

    /** The server's bullet comments for the video's first 10 seconds. */
    private static String serverComments(int vid) {
        return call("Work/SelectVideoBarrageList?pointTime=0&vid=" + vid);
    }


    /** Waits for the server; the clock moves on meanwhile, as animations need. */
    private static void until(String what, BooleanSupplier condition) {
        // At most 100 rounds, each idling the main looper 16 ms before settle(50). That gives
        // about 1.6 s of looper time plus whatever settle adds before the final assertion fails
        // with the message.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            settle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static void advance(long seconds) {
        // Idles the looper for whole seconds, so delayed posts fire. advance(601) moves past ten
        // minutes of play time, for example.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle(100);
    }



    /** A control of the player stand-in, which keeps them private. */
    private static View control(View player, String name) {
        // Reads the player's private field by name; a wrong name fails inside ReflectionHelpers.
        return ReflectionHelpers.getField(player, name);
    }

    /** The full-screen copy of the player, lying over the activity. */
    private View fullScreen() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Takes the last child of the content frame, which is the view added most recently on top;
        // this only holds while the full-screen player is open.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Drags the feed down from its top and lets go. */
    private void pullDown() {
        feed.scrollToPosition(0);
        settle(50);
        long t = SystemClock.uptimeMillis();
        // Thirteen events at x = 100 that share one timestamp: DOWN at y = 100, eleven MOVEs in
        // steps of 50 px, and UP at y = 700, a 600 px drag from the top.
        for (int y = 100; y <= 700; y += 50) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 700 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
    }

    /** The picture of the banner page shown now. */
    private View bannerPage() {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the page whose left edge equals the current
            // scroll offset is the one fully in view. Its first child is the picture that takes
            // the click.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                return ((ViewGroup) banner.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no banner page shown");
    }

    @Test
    public void feedShowsBannerTopicsAndVideosAndPagesOnRefreshAndLoadMore() throws Exception {
        openHome();
        // getRealCount gives the three banners themselves rather than the larger looping count the
        // pager sees.
        assertEquals(3, ((LoopPagerAdapter) banner.getAdapter()).getRealCount());
        assertTrue(describe(main), describe(main).contains("Street food week"));
        row(DUMPLINGS);
        // Item count taken once the feed is loaded, as the baseline for the refresh check.
        int rows = feed.getAdapter().getItemCount();

        // Pulling the feed down puts new videos first (and the "click to refresh" row among them)
        // and shows the "updated" notice for 2 s.
        assertEquals(View.GONE, updated.getVisibility());
        pullDown();
        until("no refresh", () -> updated.getVisibility() == View.VISIBLE);
        // More than rows + 1: besides the "click to refresh" row, at least one new video must have
        // arrived.
        assertTrue(feed.getAdapter().getItemCount() > rows + 1);
        advance(2);
        assertEquals(View.GONE, updated.getVisibility());
        int refreshed = feed.getAdapter().getItemCount();

        // Scrolling to the end loads the next page behind.
        feed.scrollToPosition(0);
        settle(50);
        // Smooth-scrolling to the last row is what the feed watches for before asking for the next
        // page; advance(3) lets the scroll and the request run.
        feed.smoothScrollToPosition(refreshed - 1);
        advance(3);
        until("no next page", () -> feed.getAdapter().getItemCount() > refreshed);

        // A video of that page, played on its detail screen, shows its new play count back here.
        int last = feed.getAdapter().getItemCount() - 2;
        feed.scrollToPosition(last);
        settle(50);
        tap(feed.findViewHolderForAdapterPosition(last).itemView);
        tap(home.findViewById(R.id.ll_comment_num));
        // Robolectric records started activities without running them, so the detail screen is
        // built from the recorded intent.
        Activity detail = launch(shadowOf(main).getNextStartedActivity());
        settle(1000);
        tap(((JCVideoPlayerStandard) detail.findViewById(R.id.detail_video_player)).startButton);
        controller.pause().resume();
        settle(50);
        View row = feed.findViewHolderForAdapterPosition(last).itemView;
        // The row is expected to show the count stored under video_play_num, followed by the
        // Chinese play suffix.
        assertEquals(prefs().getInt("video_play_num") + "次播放", ((TextView) row.findViewById(R.id.tv_home_play_num)).getText().toString());
    }

    @Test
    public void feedThatCouldNotLoadRecoversOnRefreshAndLoadMore() throws Exception {
        // Every request fails from here on. The finally block turns this off even if an assertion
        // throws, so later tests get working requests.
        requestsFail(true);
        try {
            signIn("10");
            main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            settle(1500);
            feed = main.findViewById(R.id.rv_home);
            // Tapping the home tab twice refreshes the feed, also before a first page has come.
            View tab = main.findViewById(R.id.ll_main_home);
            // Two taps while requests fail: the refresh is asked for before any page has loaded.
            tap(tab);
            tap(tab);
            settle(300);
            requestsFail(false);
            tap(tab);
            tap(tab);
            // More than three items shows real videos have arrived, not just header rows.
            until("no feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
            settle(600);
            // A pull that fails leaves the short feed as it was, down to its last row, and the
            // next pages still come behind it.
            requestsFail(true);
            // A pull while requests fail; the rows already shown must stay for the load-more loop
            // below.
            pullDown();
            settle(300);
            requestsFail(false);
            // Two pages in a row show that paging continues after the failed refresh.
            for (int page = 0; page < 2; page++) {
                int rows = feed.getAdapter().getItemCount();
                feed.smoothScrollToPosition(rows - 1);
                advance(3);
                until("no next page", () -> feed.getAdapter().getItemCount() > rows);
            }
        } finally {
            requestsFail(false);
        }
    }

    @Test
    public void playingInlineShowsBulletCommentsAndReportsThePlay() throws Exception {
        openHome();
        // Tapping a row opens the inline player area and binds that video to it.
        tap(row(DUMPLINGS));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_video).getVisibility());
        assertEquals("Lina Chen", text(R.id.tv_video_name));
        // Off Wi-Fi the cover shows until the user starts the video.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        tap(player.startButton);
        DanmakuView danmaku = home.findViewById(R.id.danmaku);
        // Both checks use bullets(danmaku), which is expected to contain the texts on the view;
        // the two phrases are the comments the server holds for this video.
        until("no bullet comments", () -> bullets(danmaku).contains("so crispy") && bullets(danmaku).contains("hungry now"));
        assertTrue(danmaku.isShown());

        // The switch under the player hides the comments; the player's own switch shows them again.
        tap(home.findViewById(R.id.home_bullet_screen_on));
        // Both switches share one state: after the lower switch, the player's
        // getIsOpenBulletScreen reads false.
        assertFalse(player.getIsOpenBulletScreen());
        assertFalse(danmaku.isShown());
        tap(control(player, "bulletScreenButton"));
        assertTrue(danmaku.isShown());

        // Full screen turns the screen sideways; its back button returns to the inline player.
        tap(control(player, "fullscreenButton"));
        View full = fullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // Taken from the full-screen copy, not from the inline player, whose back control is
        // separate.
        tap(control(full, "backButton"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertFalse(full.isAttachedToWindow());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);

        // Tapping beside the player closes it; another video plays and is reported: the play, its
        // length when the server had none, and after ten minutes the play time.
        int plays = video(103, "playNum");
        int length = video(103, "ms");
        int reports = server().backend().events("work/StatisticPlayVideoTime").size();
        tap(home.findViewById(R.id.rl_home_video));
        tap(row(MANGO));
        tap(player.startButton);
        until("play not counted", () -> video(103, "playNum") == plays + 1);
        // Example: if the server stored 0 ms, the player must send DURATION, 700000; otherwise the
        // stored value must stay as it was.
        until("length not sent", () -> video(103, "ms") == (length == 0 ? DURATION : length));
        // 601 s, just past the ten minutes after which a play-time report is expected.
        advance(601);
        until("play time not reported",
                () -> server().backend().events("work/StatisticPlayVideoTime").size() == reports + 1);

        // The next video shows its film's name again; deleted from its share dialog, it stays off.
        tap(home.findViewById(R.id.rl_home_video));
        tap(row(DUMPLINGS));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_movie_name).getVisibility());
        assertEquals("Flavours of the Street", text(R.id.home_movie_name));
        tap(home.findViewById(R.id.iv_video_share));
        // The share dialog's delete action; once it closes, the inline player is back at its cover
        // state.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_unlike));
        until("not deleted", () -> !ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void goodCountAnswerModuleAndSendingBulletComments() throws Exception {
        openHome();
        // The server hides the answer module at first.
        assertEquals(View.GONE, home.findViewById(R.id.iv_home_answer).getVisibility());
        tap(row(DUMPLINGS));

        // Good counts up (down for a video already liked) on the server and on screen.
        int good = video(101, "goodNum");
        // isPraiseByuidx equal to 1 means user 10 has already liked video 101.
        boolean liked = video(101, "isPraiseByuidx") == 1;
        tap(home.findViewById(R.id.ll_favorite_num));
        // Example: 5 goods, not yet liked, gives 6; already liked gives 4.
        int changed = liked ? good - 1 : good + 1;
        until("good not counted", () -> text(R.id.tv_favorite_num).equals(String.valueOf(changed)));
        assertEquals(!liked, home.findViewById(R.id.iv_favorite).isSelected());
        assertEquals(changed, video(101, "goodNum"));
        tap(home.findViewById(R.id.ll_favorite_num)); // and back, as other tests found it
        until("good not taken back", () -> video(101, "goodNum") == good);

        // A blank bullet comment is refused; a real one goes to the server and over the video.
        EditText input = home.findViewById(R.id.et_home_danmu);
        String refused = main.getString(R.string.video_detail_text_danmaku_content_no_empty);
        // Whitespace only, so the blank check has to ignore spaces as well as an empty field.
        input.setText("   ");
        tap(home.findViewById(R.id.home_send_danmu));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        input.setText("Delicious");
        tap(home.findViewById(R.id.home_send_danmu));
        // A cleared input is the sign the send has finished.
        until("bullet comment not sent", () -> input.length() == 0);
        assertTrue(serverComments(101).contains("Delicious"));
        assertTrue(bullets(home.findViewById(R.id.danmaku)).contains("Delicious"));

        // In full screen the send button opens the comment dialog, which refuses an empty one.
        tap(control(player, "fullscreenButton"));
        tap(control(fullScreen(), "sendDanmu"));
        DanmuDialog dialog = (DanmuDialog) ShadowDialog.getLatestDialog();
        // Clears the toast from the earlier refusal, so the next assertion can only pass on a new
        // toast.
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.dialog_send_danmu));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_danmu)).setText("Sideways");
        tap(dialog.findViewById(R.id.dialog_send_danmu));
        assertFalse(dialog.isShowing());
        until("dialog comment not sent", () -> serverComments(101).contains("Sideways"));

        // Once the server shows the answer module, its button appears and opens the quiz page.
        server().backend().showModule("答题", true);
        try {
            openHome();
            tap(home.findViewById(R.id.iv_home_answer));
            Intent quiz = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), quiz.getComponent().getClassName());
            // The quiz URL has to end with the signed-in user's id, 10.
            assertTrue(quiz.getStringExtra("url"), quiz.getStringExtra("url").endsWith("u=10"));
        } finally {
            server().backend().showModule("答题", false);
        }
    }

    @Test
    public void feedOpensVideoDetailBannersAndTopics() throws Exception {
        openHome();
        // The first banner opens its video, the third its web page.
        tap(bannerPage());
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(101, video.getIntExtra("vid", 0));
        // Two pages ahead without animation: from the first banner to the third.
        banner.setCurrentItem(banner.getCurrentItem() + 2, false);
        settle(50);
        tap(bannerPage());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Street food guide", web.getStringExtra("title"));

        RecyclerView topics = home.findViewById(R.id.rv_home_banner_hot_theme);
        // Child 1 is the second topic shown in the header's topic list.
        tap(topics.getChildAt(1));
        Activity topic = launch(shadowOf(main).getNextStartedActivity());
        settle(1000);
        assertEquals(TopicActivity.class, topic.getClass());
        assertTrue(describe(topic), describe(topic).contains("Small science"));
        tap(home.findViewById(R.id.ll_home_banner_more));
        assertEquals(TopicHotRecommendActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The comment count under the playing video opens its detail screen.
        tap(row(MANGO));
        tap(home.findViewById(R.id.ll_comment_num));
        Activity detail = launch(shadowOf(main).getNextStartedActivity());
        settle(1000);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        assertTrue(describe(detail), describe(detail).contains(MANGO));
    }

    @Test
    public void withoutNetworkTheHomeTabSaysSoInsteadOfAsking() throws Exception {
        openHome();
        String noNetwork = main.getString(R.string.no_network);
        tap(row(DUMPLINGS));
        int good = video(101, "goodNum");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's network check fails; each action below must show the
        // no_network toast instead of calling the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        tap(home.findViewById(R.id.ll_favorite_num));
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        EditText input = home.findViewById(R.id.et_home_danmu);
        input.setText("Offline");
        // Resets the toast so the send must raise its own no_network toast, not leave the
        // favourite's in place.
        ShadowToast.reset();
        tap(home.findViewById(R.id.home_send_danmu));
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

        // A pull to refresh gives up after a second.
        ShadowToast.reset();
        pullDown();
        advance(1);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        // The server values are unchanged, which proves the offline taps never reached it.
        assertEquals(good, video(101, "goodNum"));
        assertFalse(serverComments(101).contains("Offline"));
    }
}
