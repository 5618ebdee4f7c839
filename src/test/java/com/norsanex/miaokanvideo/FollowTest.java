/*
 * Checks the follow tab, and the screens reached from it, against the test server's seeded
 * authors: Lina Chen, Marco Rossi and Sam Okafor, whom follows and follow treat as users 1, 2 and
 * 3. Each test creates a fresh signed-in user through newUser and sets up follows through the
 * server. It then opens mainTab(1), or a screen opened from it, and compares the texts and button
 * labels shown with the server's state read back through follows, video and call. Tests that
 * change the server, by adding a video or forcing requests to fail, undo it in finally, so later
 * tests see the seeded data.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The follow tab, the recommended and followed authors' screens and an author's page, each opened
 * the way the app opens it.
 */
public class FollowTest extends AppHost {
    @Before
    public void videosPlay() {
        videosPlayFor(20000);
    }

    @Test
    public void followingNobodyShowsRecommendedAuthorsToFollow() throws Exception {
        // A new user follows nobody, so the tab falls back to recommended authors.
        int user = newUser();
        View tab = mainTab(1);
        String shown = texts(tab.findViewById(R.id.rv_no_follow_video_data));
        // One row per author, with that author's videos.
        assertTrue(shown, shown.startsWith("[Lina Chen] [Street food in one minute] [+ 关注] [00:01] [Crispy street dumplings at dawn]"));
        View row = row(tab, "Lina Chen");
        // The same button toggles: the first tap follows author 1 on the server and relabels the
        // button as followed, and the second tap unfollows.
        tapAndSettle(row, R.id.item_follow_no_isfollow);
        assertTrue(follows(user, 1));
        assertEquals("已关注", text(row, R.id.item_follow_no_isfollow));
        tapAndSettle(row, R.id.item_follow_no_isfollow);
        assertFalse(follows(user, 1));
        assertEquals("+ 关注", text(row, R.id.item_follow_no_isfollow));
    }

    @Test
    public void followedVideosPlayWithBulletCommentsAndLikes() throws Exception {
        int user = newUser();
        follow(user, 1);
        // Added before the tab loads, at point 0, so it is among the bullets fetched when playback
        // starts.
        call("Work/AddVideoBarrage", "vid", "103", "uidx", "2", "pointTime", "0", "comment", "hi" + user);
        View tab = mainTab(1);
        assertEquals("[Lina Chen]", texts(tab.findViewById(R.id.rv_follow_head_data)));
        View row = row(tab, "Mango sticky rice in three minutes");
        // Counters are read from the server before playing, so the checks below are relative to
        // them, whatever other tests added.
        int plays = number(video(103), "playNum");
        int likes = number(video(103), "goodNum");
        ((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).startButton.performClick();
        settle(800);
        // Starting playback counts one play on the server.
        assertEquals(plays + 1, number(video(103), "playNum"));
        // The bullet screen opens with the video's bullet comments; a sent one joins them.
        assertTrue(row.findViewById(R.id.ll_follow_video_danmaku_on).isShown());
        assertTrue(bullets(row.findViewById(R.id.item_danmaku_view)).contains("hi" + user));
        // Added after playback began, at point 7, so the screen can only get it from a later
        // fetch.
        call("Work/AddVideoBarrage", "vid", "103", "uidx", "2", "pointTime", "7", "comment", "later" + user);
        ((EditText) row.findViewById(R.id.et_follow_danmaku_start)).setText("yum" + user);
        tapAndSettle(row, R.id.tv_follow_danmaku_start);
        // A sent bullet is stored on the server at point 0 and also shown at once.
        assertTrue(call("Work/SelectVideoBarrageList?vid=103&pointTime=0").contains("yum" + user));
        assertTrue(bullets(row.findViewById(R.id.item_danmaku_view)).contains("yum" + user));
        tapAndSettle(row, R.id.item_follow_ll_favorite_num);
        // Liking adds one on the server, and the count label follows it.
        assertEquals(likes + 1, number(video(103), "goodNum"));
        assertEquals(String.valueOf(likes + 1), text(row, R.id.item_follow_favorite_num));
        // Every 5 s the playing video's next bullet comments are asked for, also once the list has
        // scrolled on to other videos.
        ((RecyclerView) tab.findViewById(R.id.rv_follow_video_data)).scrollBy(0, row.getHeight() / 2);
        waitFor(() -> bullets(row.findViewById(R.id.item_danmaku_view)).contains("later" + user));
    }

    @Test
    public void followTabReloadsOnPullLoadMoreAndReconnect() throws Exception {
        int user = newUser();
        follow(user, 1);
        View tab = mainTab(1);
        XRecyclerView list = tab.findViewById(R.id.rv_follow_video_data);
        // Author 1's 3 videos.
        assertEquals(3, rows(list));
        follow(user, 3);
        list.refresh();
        settle(800);
        // Following author 3 adds his 3 videos, making 6 after a pull refresh.
        assertEquals(6, rows(list));
        follow(user, 2);
        // The connectivity broadcast alone reloads the tab: author 2's 2 videos bring it to 8.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(800);
        assertEquals(8, rows(list));
        // Unfollowing the newest video's author from its share dialog reloads the list without them.
        tapAndSettle(row(tab, "Why the sky is blue in sixty seconds"), R.id.item_follow_video_share);
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.share_follow_author));
        assertFalse(follows(user, 3));
        // Dropping author 3's 3 videos leaves 5.
        assertEquals(5, rows(list));
        // All 5 fit the first page of 10, so loading more adds nothing.
        loadMore(list);
        assertEquals(5, rows(list));
        // The reload on reconnecting then replaces the list rather than being added to it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(800);
        assertEquals(5, rows(list));
    }

    @Test
    public void aPageOfOneVideoReplacesTheList() throws Exception {
        int author = newUser();
        // A new author with a single video, removed in finally so other tests' counts stay as
        // seeded.
        int vid = server().backend().addVideo(author, "One of a kind");
        try {
            int user = newUser();
            follow(user, 1);
            View tab = mainTab(1);
            XRecyclerView list = tab.findViewById(R.id.rv_follow_video_data);
            assertEquals(3, rows(list));
            // Unfollowing author 1 leaves the new author as the only follow.
            call("User/CancleFollow", "userId", String.valueOf(user), "aid", "1");
            follow(user, author);
            list.refresh();
            settle(800);
            // The one-video page replaces the 3 rows instead of being added to them.
            assertEquals(1, rows(list));
            // No visible spinner remains once a short page has loaded.
            assertNull(find(list, view -> view instanceof ProgressBar && view.isShown()));
        } finally {
            server().backend().removeVideo(vid);
        }
    }

    @Test
    public void recommendedAuthorsCanBeFollowed() throws Exception {
        int user = newUser();
        // The toolbar's next button opens the recommended authors; Sam Okafor's row follows author
        // 3.
        View row = row(open(mainTab(1).findViewById(R.id.iv_toolbar_next)).findViewById(R.id.rv_follow_recommend), "Sam Okafor");
        tapAndSettle(row, R.id.item_follow_recommend_isfollow);
        assertTrue(follows(user, 3));
        assertEquals("已关注", text(row, R.id.item_follow_recommend_isfollow));
    }

    @Test
    public void recommendedAndFollowedListsEndAFailedRefresh() throws Exception {
        int user = newUser();
        // A follow gives the followed list something to refresh.
        follow(user, 2);
        View tab = mainTab(1);
        XRecyclerView recommended = open(tab.findViewById(R.id.iv_toolbar_next)).findViewById(R.id.rv_follow_recommend);
        XRecyclerView followed = open(tab.findViewById(R.id.iv_follow_head_data_more)).findViewById(R.id.rv_follow_user_more);
        // Every request fails until reset in finally, and each refresh must still stop its
        // spinner.
        requestsFail(true);
        try {
            recommended.refresh();
            settle(800);
            assertFalse(spinning(recommended));
            // The recommended list also reports the timeout.
            assertEquals(string(R.string.connect_timeout), toast());
            followed.refresh();
            settle(800);
            assertFalse(spinning(followed));
        } finally {
            requestsFail(false);
        }
    }

    @Test
    public void followedUsersCanBeUnfollowed() throws Exception {
        int user = newUser();
        follow(user, 2);
        View list = open(mainTab(1).findViewById(R.id.iv_follow_head_data_more)).findViewById(R.id.rv_follow_user_more);
        // Each followed author is shown as followed; tapping unfollows and relabels the row.
        assertEquals("[Marco Rossi] [Travel clips from the road] [已关注]", texts(list));
        tapAndSettle(row(list, "Marco Rossi"), R.id.item_follow_user_isfollow);
        assertFalse(follows(user, 2));
        assertEquals("[Marco Rossi] [Travel clips from the road] [+ 关注]", texts(list));
    }

    @Test
    public void authorPageShowsHeaderAndVideosAndFollows() throws Exception {
        int user = newUser();
        follow(user, 3);
        // Tapping Sam Okafor among the followed heads opens his page, whose header list holds his
        // details and then his videos with their play counts.
        View header = open(row(mainTab(1).findViewById(R.id.rv_follow_head_data), "Sam Okafor")).findViewById(R.id.rv_follow_detail_data);
        String shown = texts(header);
        assertTrue(shown, shown.startsWith("[Sam Okafor] [Tiny science experiments] [已关注]"));
        assertTrue(shown, shown.contains("[Floating magnet trick explained] [505次播放] [2018-05-07]"));
        // The page's button toggles the follow both ways, and each tap is checked on the server.
        tapAndSettle(header, R.id.iv_follow_detail_isfollow);
        assertFalse(follows(user, 3));
        assertEquals("+ 关注", text(header, R.id.iv_follow_detail_isfollow));
        tapAndSettle(header, R.id.iv_follow_detail_isfollow);
        assertTrue(follows(user, 3));
        assertEquals("已关注", text(header, R.id.iv_follow_detail_isfollow));
        row(header, "Floating magnet trick explained").performClick();
        // A video row opens the video detail screen.
        assertEquals(VideoDetailActivity.class.getName(), opened(header));
    }

    @Test
    public void signedOutTapsAskToLogInAndAuthorPageKeepsItsAuthorAndState() throws Exception {
        // Signed out, follow taps lead to login, while watching is still allowed.
        signOut();
        View tab = mainTab(1);
        row(tab, "Lina Chen").findViewById(R.id.item_follow_no_isfollow).performClick();
        assertEquals(LoginActivity.class.getName(), opened(tab));
        row(tab, "Crispy street dumplings at dawn").performClick();
        assertEquals(VideoDetailActivity.class.getName(), opened(tab));
        row(tab, "Marco Rossi").findViewById(R.id.item_follow_no_head).performClick();
        // The author page is built from the intent the head tap started, so it opens on Marco
        // Rossi.
        ActivityController<FollowDetailActivity> page = Robolectric.buildActivity(FollowDetailActivity.class, started(tab)).setup();
        settle(600);
        View header = page.get().findViewById(R.id.rv_follow_detail_data);
        header.findViewById(R.id.iv_follow_detail_isfollow).performClick();
        assertEquals(LoginActivity.class.getName(), opened(header));
        // Back from logging in, the page still shows its own author, not the cached video's.
        int user = newUser();
        page.pause().resume();
        assertEquals("Marco Rossi", text(header, R.id.tv_follow_detail_title));
        tapAndSettle(header, R.id.iv_follow_detail_isfollow);
        // The follow now goes to author 2 for that user.
        assertTrue(follows(user, 2));
        // The author himself may not unfollow himself: the server refuses and the button stays.
        signIn("2");
        // Tapped twice, so neither a follow nor an unfollow attempt changes the label.
        for (int i = 0; i < 2; i++) {
            tapAndSettle(header, R.id.iv_follow_detail_isfollow);
            assertEquals("已关注", text(header, R.id.iv_follow_detail_isfollow));
        }
    }
}
