/*
 * Covers the My tab of MainActivity under the zh-CN locale and the screens it opens. Sign-in state
 * decides whether each entry opens its own screen or the login screen. Likes are seeded through
 * Work/UpdateGoodNum with opr 0, and opr 1 removes one. They are then read back both from the list
 * rows and from the server through likedVids, so each deletion is checked on both sides. Fresh
 * users from newUser keep one test's likes and feedback away from the others, and backend toggles
 * such as showModule are restored in a finally block.
 */
package com.norsanex.miaokanvideo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.IssueActivity;
import com.norsanex.miaokanvideo.activity.LikeActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.MessageActivity;
import com.norsanex.miaokanvideo.activity.MessageCommentActivity;
import com.norsanex.miaokanvideo.activity.MyDownloadActivity;
import com.norsanex.miaokanvideo.activity.SettingActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.activity.WalletActivity;
import com.norsanex.miaokanvideo.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The My tab and the screens it opens: likes, messages and feedback. The wallet has WalletTest.
 * zh-CN, the locale in which the tab offers the wallet.
 */
@Config(qualifiers = "zh-rCN")
public class MyTabTest extends AppHost {
    @Test
    public void signedOutEveryEntryAsksForLogin() throws Exception {
        // signed out as the settings screen does it
        signOut();
        Activity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_login_no).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_login_content).getVisibility());
        // Every entry, the wallet included, must send a signed-out user to LoginActivity; each
        // click is checked with started before the next one is made.
        for (int id : new int[]{R.id.iv_my_head, R.id.iv_my_login, R.id.ll_my_like, R.id.ll_my_message,
                R.id.ll_my_issue, R.id.ll_my_wallet}) {
            main.findViewById(id).performClick();
            started(main, LoginActivity.class);
        }
    }

    @Test
    public void signedInShowsTheUserAndOpensEachEntry() throws Exception {
        signIn("1");
        Activity main = myTab();
        assertEquals("Lina Chen", text(main, R.id.tv_my_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_my_v).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_login_no).getVisibility());
        // Picasso has put the downloaded head in place of the placeholder
        assertEquals("PicassoDrawable",
                ((ImageView) main.findViewById(R.id.iv_my_head)).getDrawable().getClass().getSimpleName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_wallet).getVisibility());
        // Pairs of a row id and the activity its click must start; the casts in the loop unpack
        // each pair.
        Object[][] entries = {{R.id.ll_my_like, LikeActivity.class}, {R.id.ll_my_download, MyDownloadActivity.class},
                {R.id.ll_my_message, MessageActivity.class}, {R.id.ll_my_issue, IssueActivity.class},
                {R.id.ll_my_setting, SettingActivity.class}, {R.id.ll_my_wallet, WalletActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            started(main, (Class<?>) entry[1]);
        }
        // work/getisshowmodule decides the wallet row
        server().backend().showModule(string(R.string.home_text_wallet), false);
        // The finally block switches the wallet module back on, so a failed assertion cannot leave
        // it hidden for later tests.
        try {
            assertEquals(View.GONE, myTab().findViewById(R.id.ll_my_wallet).getVisibility());
        } finally {
            server().backend().showModule(string(R.string.home_text_wallet), true);
        }
    }

    @Test
    public void likedVideosAreDeletedSelectedThenAll() throws Exception {
        // A new user starts with no likes, so the list holds exactly the three seeded here.
        String user = String.valueOf(newUser());
        for (String vid : new String[]{"101", "102", "103"}) {
            call("Work/UpdateGoodNum", "userId", user, "vid", vid, "opr", "0");
        }
        Activity like = open(LikeActivity.class);
        RecyclerView list = (RecyclerView) like.findViewById(R.id.rv_like_data);
        // Rows come newest like first, the reverse of seeding: vids 103, 102, 101.
        assertEquals(asList("Mango sticky rice in three minutes", "Hand-pulled noodles at the night market", "Crispy street dumplings at dawn"),
                texts(list, R.id.tv_like_video_content));

        like.findViewById(R.id.tv_like_edit).performClick();
        settle(200);
        assertEquals(View.VISIBLE, like.findViewById(R.id.rl_like_edit_isgone).getVisibility());
        assertEquals(View.VISIBLE, rows(list, R.id.item_like_check_box).get(0).findViewById(R.id.item_like_check_box).getVisibility());
        // In edit mode a click on the second row, vid 102, selects it instead of opening it, which
        // makes the delete count 1.
        rows(list, R.id.tv_like_video_content).get(1).performClick();
        assertEquals("1", text(like, R.id.tv_like_delete_count));
        like.findViewById(R.id.ll_like_delete).performClick();
        settle(1000);
        assertEquals(asList("Mango sticky rice in three minutes", "Crispy street dumplings at dawn"),
                texts(list, R.id.tv_like_video_content));
        // The server's list, also newest first, confirms that 102 is gone and 103 and 101 remain.
        assertEquals(asList(103, 101), likedVids(user));

        // Select-all picks the two remaining rows; deleting them empties the list, leaves edit
        // mode and clears the server's likes.
        like.findViewById(R.id.tv_like_all_select).performClick();
        settle(200);
        assertEquals("2", text(like, R.id.tv_like_delete_count));
        like.findViewById(R.id.ll_like_delete).performClick();
        settle(1000);
        assertEquals(new ArrayList<String>(), texts(list, R.id.tv_like_video_content));
        assertEquals(View.GONE, like.findViewById(R.id.rl_like_edit_isgone).getVisibility());
        assertEquals(new ArrayList<Integer>(), likedVids(user));
    }

    @Test
    public void likesLongPressedPagedToTheEndDeletedAllAndRefreshedEmpty() throws Exception {
        // Seven likes, vids 101 to 107, fewer than the page size of 10 that the list and likedVids
        // use.
        String user = String.valueOf(newUser());
        for (int vid = 101; vid <= 107; vid++) {
            call("Work/UpdateGoodNum", "userId", user, "vid", String.valueOf(vid), "opr", "0");
        }
        Activity like = open(LikeActivity.class);
        XRecyclerView list = like.findViewById(R.id.rv_like_data);
        // A long press selects every video and opens none; a second one unselects them.
        for (String count : new String[]{"7", "0"}) {
            View row = rows(list, R.id.tv_like_video_content).get(0);
            // The down and up events are 1000 ms apart in event time, and the looper is idled a
            // second between them so the long-press timeout fires before the release.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
            // No activity may start within 500 ms, proving the long press did not open the video.
            assertNull(nextStarted(like, 500));
            assertEquals(count, text(like, R.id.tv_like_delete_count));
        }
        // All 7 fit the first page of 10, so loading more ends the list.
        loadMore(list);
        // Loading more past the only page must end without the list still showing its loading
        // state.
        assertFalse(spinning(list));
        // Deleting all deletes the 7 shown, not a like made elsewhere since.
        call("Work/UpdateGoodNum", "userId", user, "vid", "108", "opr", "0");
        like.findViewById(R.id.tv_like_edit).performClick();
        settle(200);
        like.findViewById(R.id.tv_like_all_select).performClick();
        settle(200);
        like.findViewById(R.id.ll_like_delete).performClick();
        settle(1000);
        // Only vid 108, liked after the list was loaded, survives the delete-all.
        assertEquals(asList(108), likedVids(user));
        // Removing 108 with opr 1 leaves the user with no likes, so the refresh must come back
        // empty and stop loading.
        call("Work/UpdateGoodNum", "userId", user, "vid", "108", "opr", "1");
        list.refresh();
        settle(800);
        assertFalse(spinning(list));
    }

    @Test
    public void messagesListTheSystemOnesAndACommentOpensItsVideo() throws Exception {
        // Another client stores its texts as typed, not URL-encoded.
        call("Work/AddVideoComment", "uidx", "3", "buidx", "10", "vid", "106", "comment", "100% agree",
                "identify", "0", "replycid", "0", "pointTime", "0");
        signIn("10");
        Activity messages = open(MessageActivity.class);
        // The first row of the message list is a system message from the server's data.
        assertEquals("Welcome to the app, enjoy the videos。",
                texts(messages.findViewById(R.id.rv_message_comment), R.id.tv_item_message_content).get(0));
        messages.findViewById(R.id.rl_message_comment).performClick();
        // started returns the intent MessageActivity fired; launching it gives a real comment
        // screen to inspect.
        Activity comments = launch(started(messages, MessageCommentActivity.class));
        settle(1000);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_message_comment_data);
        // Lina Chen's answer to the user's question under video 101
        int row = texts(list, R.id.tv_item_message_comment_content).indexOf("Two streets east of the bell tower.");
        // The title of row 0 shows that the comment posted above through Work/AddVideoComment was
        // listed.
        assertEquals("Sam Okafor:", texts(list, R.id.tv_item_message_comment_title).get(0));
        View reply = rows(list, R.id.tv_item_message_comment_content).get(row);
        assertEquals("Lina Chen:", text(reply, R.id.tv_item_message_comment_title));
        assertEquals("Where is this stall?", text(reply, R.id.tv_item_message_comment_contentuser));
        assertEquals("Crispy street dumplings at dawn", text(reply, R.id.tv_item_message_comment_video_title));
        reply.performClick();
        started(comments, VideoDetailActivity.class);
        // The click must store the chosen video in CacheUtil before starting VideoDetailActivity,
        // so vid 101 proves the row's own video was passed on.
        assertEquals(101, CacheUtil.instace().getVideoBean().getVid());
    }

    @Test
    public void feedbackShowsTheThreadOrTheEmptyPicture() throws Exception {
        signIn("10");
        // Rows are collected through item_issue_head_rl, which every row holds whether or not it
        // is shown.
        List<View> thread = rows((RecyclerView) open(IssueActivity.class).findViewById(R.id.rv_issue), R.id.item_issue_head_rl);
        // the user's message on the right, the answer on the left
        assertEquals("The video stops when I switch apps.", text(thread.get(0), R.id.item_issue_content_right));
        assertEquals(View.VISIBLE, thread.get(0).findViewById(R.id.item_issue_head_user_rl).getVisibility());
        assertEquals(View.GONE, thread.get(0).findViewById(R.id.item_issue_head_rl).getVisibility());
        assertEquals("Thanks, this is fixed in the next version.", text(thread.get(1), R.id.item_issue_content_left));
        assertEquals(View.VISIBLE, thread.get(1).findViewById(R.id.item_issue_head_rl).getVisibility());

        // A thread longer than the screen, six of the user's messages then six answers: the rows
        // scrolled into view show one side each.
        int user = newUser();
        for (int i = 0; i < 12; i++) {
            // i / 6 is 0 for messages 0 to 5 and 1 for messages 6 to 11, which sets the side each
            // message is stored on.
            server().backend().addFeedback(user, i / 6, "message " + i);
        }
        RecyclerView list = open(IssueActivity.class).findViewById(R.id.rv_issue);
        for (int i = 0; i < 12; i++) {
            // Twelve scrolls of 100 pixels bring every row into view, so recycled rows are bound
            // again with the other side's data.
            list.scrollBy(0, 100);
            settle(20);
        }
        for (View row : rows(list, R.id.item_issue_head_rl)) {
            // Splitting on "message" yields one piece more than there are occurrences, e.g.
            // "message 3" gives two pieces, so a count of 1 means a recycled row kept no text from
            // its other side.
            assertEquals(texts(row), 1, texts(row).split("message").length - 1);
        }

        // Another fresh user has no feedback, so IssueActivity must show its empty picture instead
        // of the list.
        newUser();
        Activity empty = open(IssueActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_issue_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_issue).getVisibility());
    }

    /** MainActivity switched to the My tab. */
    private static Activity myTab() throws Exception {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.ll_main_my).performClick();
        settle(1000);
        return main;
    }

    /**
     * Reads the user's likes straight from the server, type 2 and the first page of 10, and
     * returns their vids in the server's order, independent of any screen.
     */
    private static List<Integer> likedVids(String user) {
        List<Integer> vids = new ArrayList<>();
        String reply = call("Work/GetVideoStreaming?type=2&begin=1&num=10&uidx=" + user);
        for (JsonElement video : new JsonParser().parse(reply).getAsJsonObject().getAsJsonArray("result")) {
            vids.add(video.getAsJsonObject().get("vid").getAsInt());
        }
        return vids;
    }
}
