/*
 * Each test opens the detail screen through the home feed with openFromFeed. That helper builds
 * the main screen, scrolls the feed until the row with the wanted description is bound, taps it
 * and then the comment count, and launches the screen that starts. Assertions compare the screen
 * with the server's own answers, read through videoOnServer as user 10. Counts are checked as
 * differences from a first reading rather than as fixed numbers. Every video lasts 30 s, so
 * playback stays in the playing state throughout.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The video detail screen, opened from the home feed as a viewer does: playing with bullet
 * comments, the header and related videos, comments, bullet comments, play sources, likes,
 * follows and the share dialog. A Chinese device, as the play sources need one.
 */
@Config(qualifiers = "zh-rCN")
public class DetailTest extends AppHost {
    private static final String DUMPLINGS = "Crispy street dumplings at dawn";
    private static final String TRAM = "A tram ride through the old town";

    @Before
    public void videosPlay() {
        // Long enough that no video reaches its end during a test, which keeps the player in its
        // playing state.
        videosPlayFor(30000);
    }

    @Test
    public void playsWithBulletCommentsHeaderAndRelatedVideos() throws Exception {
        signIn("10");
        // Read before opening, since opening and playing change the server's counts; the play
        // count is expected to rise by exactly one.
        VideoBean.ResultBean before = videoOnServer(101);
        Activity detail = openFromFeed(DUMPLINGS);
        assertEquals("Lina Chen", text(detail, R.id.tv_video_name));
        assertEquals(DUMPLINGS, text(detail, R.id.tv_detail_desc));
        assertEquals(String.valueOf(before.getCNum()), text(detail, R.id.tv_count_comment));
        assertEquals(string(R.string.follow_tv_follow_text), text(detail, R.id.detail_follow));
        assertNotNull(find(detail.findViewById(R.id.rv_related_video), "Hand-pulled noodles at the night market"));

        JCVideoPlayerStandard player = detail.findViewById(R.id.detail_video_player);
        // After the start press, the test expects the player to be playing, the seeded bullet
        // texts loaded and one more play recorded on the server.
        player.startButton.performClick();
        settle(500);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue(bullets(detail.findViewById(R.id.detail_danmakuView)).containsAll(List.of("so crispy", "hungry now")));
        assertEquals(before.getPlayNum() + 1, videoOnServer(101).getPlayNum());
        // The play label is the count followed by a string resource; for example, 8 plays read as
        // 8 plus that suffix.
        assertEquals((before.getPlayNum() + 1) + string(R.string.video_detail_text_video_play),
                text(detail, R.id.detail_play_num));

        // Opened after the comments were scrolled to their end, a related video shows its own only.
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // Bringing the last row into view before the swipe puts the list at its end, so the swipe
        // asks this video for more comments.
        row(comments, comments.getAdapter().getItemCount() - 1);
        swipeUp(comments);
        settle(500);
        // Back to the top, so the first comment rows are bound again before the related video is
        // tapped.
        row(comments, 0);
        row(detail.findViewById(R.id.rv_related_video), "Sunrise over the mountain pass").performClick();
        settle(500);
        assertEquals("Sunrise over the mountain pass", text(detail, R.id.tv_detail_desc));
        assertEquals("Marco Rossi", text(detail, R.id.tv_video_name));
        assertEquals("What a view.", text(row(comments, 1), R.id.tv_comment_content));
        // The adapter holds one extra item beyond the comments, as in the other test's 1 + 10. The
        // count must equal the new video's comments alone.
        assertEquals(1 + videoOnServer(104).getCNum(), comments.getAdapter().getItemCount());
    }

    @Test
    public void commentsLoadMoreAreWrittenAnsweredAndDeleted() throws Exception {
        // Eleven comments by user 2 give video 105 more than one page of ten, so the first load
        // cannot show them all.
        for (int i = 1; i <= 11; i++) {
            call("Work/AddVideoComment", "uidx", "2", "buidx", "2", "vid", "105", "comment", "older" + i,
                    "identify", "0", "replycid", "0", "pointTime", "0");
        }
        signIn("10");
        Activity detail = openFromFeed(TRAM);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        int total = videoOnServer(105).getCNum();
        // 1 + 10: the adapter holds one item besides the first page of ten comments.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        row(list, 10);
        swipeUp(list);
        settle(500);
        // After one load-more, the list holds every comment the server reports.
        assertEquals(1 + total, list.getAdapter().getItemCount());

        detail.findViewById(R.id.rl_add_comment).performClick();
        settle(300);
        // The latest dialog is the comment dialog the tap just opened; the test writes into it
        // directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_comment)).setText("mine");
        dialog.findViewById(R.id.dialog_send_comment).performClick();
        settle(500);
        assertEquals(string(R.string.video_detail_text_comment_succeed), toast());
        assertEquals(total + 1, videoOnServer(105).getCNum());
        assertEquals(String.valueOf(total + 1), text(detail, R.id.tv_count_comment));
        // Position 1 is the first comment after the leading item, so the new comment is listed
        // first.
        assertEquals("mine", text(row(list, 1), R.id.tv_comment_content));

        // Another viewer's comment is answered
        row(list, 2).performClick();
        settle(300);
        dialog = ShadowDialog.getLatestDialog();
        EditText reply = dialog.findViewById(R.id.et_dialog_comment);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_dialog_text_reply_hint,
                "Marco Rossi"), reply.getHint().toString());
        reply.setText("thanks");
        dialog.findViewById(R.id.dialog_send_comment).performClick();
        settle(500);
        // The reply now leads the list, and its reply-name field names the answered author.
        assertEquals("@Marco Rossi：", text(row(list, 1), R.id.tv_reply_name));

        // One's own comment is deleted after the confirm
        row(list, 2).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.del_comment).performClick();
        settle(500);
        // Still total + 1: the reply added one comment and the delete removed one.
        assertEquals(total + 1, videoOnServer(105).getCNum());
        assertEquals(String.valueOf(total + 1), text(detail, R.id.tv_count_comment));
        // With mine gone, the comment that followed it moves up to position 2.
        assertEquals("older11", text(row(list, 2), R.id.tv_comment_content));
        // Asks the server directly, so the delete is confirmed there as well as on screen.
        assertFalse(call("Work/SelectVideoCommentList?cid=0&vid=105&num=10").contains("mine"));
    }

    @Test
    public void bulletCommentsAreSentSwitchedOffAndOn() throws Exception {
        signIn("10");
        Activity detail = openFromFeed(DUMPLINGS);
        JCVideoPlayerStandard player = detail.findViewById(R.id.detail_video_player);
        player.startButton.performClick();
        settle(500);
        DanmakuView overlay = detail.findViewById(R.id.detail_danmakuView);
        EditText input = detail.findViewById(R.id.et_detail_danmu);
        input.setText("yummy");
        detail.findViewById(R.id.btn_send_danmu).performClick();
        settle(500);
        assertTrue(bullets(overlay).contains("yummy"));
        // A send empties the input, and the text must show up both in the overlay and in the
        // server's list.
        assertEquals("", input.getText().toString());
        assertTrue(call("Work/SelectVideoBarrageList?vid=101&pointTime=0").contains("yummy"));

        // Switching off hides both the overlay and the send bar. The player's own control, found
        // by its text, turns them back on.
        detail.findViewById(R.id.detail_bullet_screen_on).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_send_danmu).getVisibility());
        find(player, "弹").performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail_send_danmu).getVisibility());

        // Full screen, sent through DanmuDialog
        player.startWindowFullscreen();
        settle(500);
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The full-screen player is added as the last child of the content view, so it is read
        // from there.
        JCVideoPlayerStandard full = (JCVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        find(full, string(R.string.common_send)).performClick();
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_danmu)).setText("wow");
        dialog.findViewById(R.id.dialog_send_danmu).performClick();
        settle(500);
        // Full screen has its own DanmakuView, found by type under the full-screen player.
        assertTrue(bullets(find(full, view -> view instanceof DanmakuView)).contains("wow"));
        assertTrue(call("Work/SelectVideoBarrageList?vid=101&pointTime=0").contains("wow"));

        // Full screen left by its button, then back: the screen stays and the inline player plays on.
        ((ViewGroup) find(full, "弹").getParent()).getChildAt(1).performClick();
        settle(300);
        // With full screen already left, back must neither finish the detail screen nor stop the
        // inline player.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(500);
        assertFalse(detail.isFinishing());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    @Test
    public void aPercentSignInACommentOrBulletCommentIsNoCrash() throws Exception {
        // Another client stores its texts as typed, not URL-encoded.
        call("Work/AddVideoComment", "uidx", "2", "buidx", "3", "vid", "107", "comment", "100% magic",
                "identify", "0", "replycid", "0", "pointTime", "0");
        // Both texts carry a raw percent sign. The test passes when the screen lists the comment
        // and the video plays with the bullet loaded.
        call("Work/AddVideoBarrage", "vid", "107", "uidx", "2", "pointTime", "0", "comment", "100% real");
        // Opened through ShareTest's helper for video 107 rather than through the feed.
        Activity detail = ShareTest.detail(107);
        assertEquals("Marco Rossi", text(row(detail.findViewById(R.id.rv_comment), 1), R.id.tv_comment_name));
        JCVideoPlayerStandard player = detail.findViewById(R.id.detail_video_player);
        player.startButton.performClick();
        settle(500);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    @Test
    public void playSourcesOpenInWebActivity() throws Exception {
        Activity detail = openFromFeed(DUMPLINGS);
        assertEquals("Flavours of the Street", text(detail, R.id.tv_detail_video_name));
        // The source count is 2 followed by a string resource, matching the two rows the dialog
        // then lists.
        assertEquals("2" + string(R.string.video_source_upgrade_source_text), text(detail, R.id.tv_detail_video_count));
        detail.findViewById(R.id.rl_video_source).performClick();
        settle(500);
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.rv_video_source);
        assertEquals(2, sources.getChildCount());
        assertEquals(string(R.string.video_source_upgrade_free_text), text(sources.getChildAt(0), R.id.tv_source_type));
        assertEquals(string(R.string.video_source_upgrade_other_text), text(sources.getChildAt(1), R.id.tv_source_name));
        // Tapping a source row starts WebActivity, whose toolbar shows the series title and the
        // file's address on the server.
        row(sources, string(R.string.video_source_upgrade_tencen_text)).performClick();
        Intent web = nextStarted(detail, 2000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = launch(web);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("Flavours of the Street", toolbar.getTitle().toString());
        // The subtitle is the server's URL plus the file path, so the check holds whatever port
        // the server got.
        assertEquals(server().url() + "files/video1.mp4", toolbar.getSubtitle().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void goodAndFollowReachTheServer() throws Exception {
        signIn("10");
        Activity detail = openFromFeed(DUMPLINGS);
        VideoBean.ResultBean before = videoOnServer(101);
        View good = detail.findViewById(R.id.iv_detail_favorite);
        good.performClick();
        settle(500);
        // The like toggles from what the server recorded for user 10. Not liked before means
        // selected now, and the good count moves by one in the matching direction.
        assertEquals(before.getIsPraiseByuidx() == 0, good.isSelected());
        assertEquals(before.getGoodNum() + (good.isSelected() ? 1 : -1), videoOnServer(101).getGoodNum());
        good.performClick();
        settle(500);
        // A second tap undoes the first, bringing the count back to where it started.
        assertEquals(before.getGoodNum(), videoOnServer(101).getGoodNum());

        int followed = before.getIsFollow();
        detail.findViewById(R.id.detail_follow).performClick();
        settle(500);
        // 1 - followed swaps 0 and 1, so the test works whichever way the follow state started.
        assertEquals(1 - followed, videoOnServer(101).getIsFollow());
        assertEquals(string(followed == 1 ? R.string.follow_tv_follow_no_text : R.string.follow_tv_follow_text),
                text(detail, R.id.detail_follow));

        // The share dialog's follow entry sets it back
        detail.findViewById(R.id.iv_detail_share_1).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_follow_author).performClick();
        settle(500);
        // The share dialog's entry flips the follow once more, back to the starting state, and the
        // button text follows it.
        assertEquals(followed, videoOnServer(101).getIsFollow());
        assertEquals(string(followed == 1 ? R.string.follow_tv_follow_text : R.string.follow_tv_follow_no_text),
                text(detail, R.id.detail_follow));

    }

    @Test
    public void signedOutViewerIsSentToLoginAndEmptyCommentsAreRefused() throws Exception {
        signOut();
        Activity detail = openFromFeed(TRAM);
        detail.findViewById(R.id.rl_add_comment).performClick();
        // 500 ms is enough because a signed-out tap starts the login screen without waiting on the
        // server.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail, 500).getComponent().getClassName());
        detail.findViewById(R.id.detail_follow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail, 500).getComponent().getClassName());

        signIn("10");
        int comments = videoOnServer(105).getCNum();
        detail.findViewById(R.id.rl_add_comment).performClick();
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_comment)).setText("   ");
        dialog.findViewById(R.id.dialog_send_comment).performClick();
        settle(500);
        assertEquals(string(R.string.video_detail_text_comment_content_no_empty), toast());
        assertTrue(dialog.isShowing());
        assertEquals(comments, videoOnServer(105).getCNum());

        // The raw reply is taken before the attempt and compared whole afterwards, which shows
        // nothing was added.
        String danmu = call("Work/SelectVideoBarrageList?vid=105&pointTime=0");
        ((EditText) detail.findViewById(R.id.et_detail_danmu)).setText("  ");
        detail.findViewById(R.id.btn_send_danmu).performClick();
        settle(500);
        assertEquals(string(R.string.video_detail_text_danmaku_content_no_empty), toast());
        assertEquals(danmu, call("Work/SelectVideoBarrageList?vid=105&pointTime=0"));
    }

    /** Starts the app's main screen, taps the feed row of the video and then its comment count. */
    private static Activity openFromFeed(String description) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_home);
        // Waits until the feed holds more than nine items, polling with a 10 s limit.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 9);
        View row = null;
        // Each position is scrolled to and given one 20 ms step to bind before its holder is read.
        // The loop stops at the first row whose title equals the description.
        for (int p = 0; p < feed.getAdapter().getItemCount() && row == null; p++) {
            feed.scrollToPosition(p);
            settle(20);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(p);
            View title = holder == null ? null : holder.itemView.findViewById(R.id.tv_home_title);
            if (title != null && description.equals(((TextView) title).getText().toString())) {
                row = holder.itemView;
            }
        }
        // row is still null if no loaded row matched, and then this call ends the test with a
        // NullPointerException.
        row.performClick();
        // Tapping the row first and then the comment-count view makes the main screen start the
        // detail screen, which is checked below.
        main.findViewById(R.id.ll_comment_num).performClick();
        Intent intent = nextStarted(main, 2000);
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = launch(intent);
        RecyclerView related = detail.findViewById(R.id.rv_related_video);
        // The related videos arriving shows the detail screen has its data; settle(300) then lets
        // the rest bind.
        waitFor(() -> related.getAdapter().getItemCount() > 0);
        settle(300);
        return detail;
    }

    /** The list's row at the adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(100);
        // The holder is null if the row is still not laid out after 100 ms, and reading itemView
        // then fails the test.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger moving up the view and resting before it lifts. */
    private static void swipeUp(View view) {
        // All three events share the down time t, which ties them into one gesture. The 200 px
        // move is past any touch slop.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        // The up comes about a second after the move at the same spot, so the list sees no fling
        // speed and does not keep scrolling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    private static VideoBean.ResultBean videoOnServer(int vid) {
        // userid=10 in the query makes the reply carry user 10's own fields, such as liked and
        // followed; only the first result is read.
        return new Gson().fromJson(call("Work/GetVideoInfoById?vid=" + vid + "&userid=10"), VideoBean.class)
                .getResult().get(0);
    }
}
