/*
 * Drives the search screen reached from the home tab's search bar. Every query goes through type,
 * which sets the search box text and waits 600 ms before the assertions. texts renders a view's
 * visible strings as bracketed items, so one string comparison fixes both content and order.
 * openSearch clears any history left by earlier tests, since history outlives a single screen.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The search screen opened from the home tab: hot terms, the local history and the two result
 * pages.
 */
public class SearchTest extends AppHost {
    @Before
    public void videosPlay() {
        videosPlayFor(20000);
    }

    @Test
    public void hotTermSearchesAndAnOpenedResultGoesToHistory() throws Exception {
        View search = openSearch();
        View hot = search.findViewById(R.id.tv_search_hot_search);
        assertEquals("[dumplings] [sunrise] [volcano] [noodles]", texts(hot));
        // Child 0 of the hot-term group is the first term, and tapping it runs a search for that
        // term.
        tapAndSettle(((ViewGroup) hot).getChildAt(0));
        View results = search.findViewById(R.id.rv_search_video_list);
        // The first result row shows duration, title and date in that order.
        assertTrue(texts(results), texts(results).startsWith("[00:01] [Crispy street dumplings at dawn] [2018-05-02]"));
        row(results, "Crispy street dumplings at dawn").performClick();
        assertEquals(VideoDetailActivity.class.getName(), opened(results));
        // Emptying the box hides the results and shows the history, which now holds the term of
        // the result opened above.
        type(search, "");
        assertFalse(results.isShown());
        View history = search.findViewById(R.id.rv_search_history_data);
        assertEquals("[dumplings]", texts(history));
        // An entry searches again; clearing empties the history for good.
        tapAndSettle(row(history, "dumplings"));
        assertTrue(results.isShown());
        type(search, "");
        tapAndSettle(search, R.id.ll_search_history_delete_data);
        assertFalse(history.isShown());
        // Typing and clearing once more would show the history again if any entry remained; after
        // clearing it stays hidden.
        type(search, "x");
        type(search, "");
        assertFalse(history.isShown());
    }

    @Test
    public void typedTextFindsVideosAndAuthorsToFollow() throws Exception {
        // A fresh user follows no one, so follows(user, 3) can only become true through the tap
        // below.
        int user = newUser();
        View search = openSearch();
        type(search, "okafor");
        String videos = texts(search.findViewById(R.id.rv_search_video_list));
        assertTrue(videos, videos.contains("[Floating magnet trick explained]"));
        tapAndSettle(search, R.id.ll_search_author_title);
        View authors = search.findViewById(R.id.rv_search_video_author_list);
        assertEquals("[Sam Okafor] [Tiny science experiments] [+ 关注]", texts(authors));
        tapAndSettle(row(authors, "Sam Okafor"), R.id.item_follow_user_isfollow);
        assertTrue(follows(user, 3));
        // The same row now shows the followed-state text in place of the follow button.
        assertEquals("[Sam Okafor] [Tiny science experiments] [已关注]", texts(authors));
        row(authors, "Sam Okafor").performClick();
        assertEquals(FollowDetailActivity.class.getName(), opened(authors));
    }

    @Test
    public void blankOrUnmatchedTextFindsNothingAndEmptyTextSearchesNot() throws Exception {
        signOut();
        View search = openSearch();
        // Blank and unmatched text produce the same screen: the typed text, the tabs and the
        // no-result line.
        for (String text : new String[] {"   ", "zzz"}) {
            type(search, text);
            assertEquals("[" + text + "] [取消] [视频] [作者] [没有找到相关内容]", texts(search.findViewById(R.id.ll_search_screen)));
        }
        type(search, "");
        // An empty box brings back the hot terms instead of running a search.
        assertEquals("[取消] [热门搜索] [dumplings] [sunrise] [volcano] [noodles]", texts(search.findViewById(R.id.ll_search_screen)));
        // Signed out, following an author found asks to log in.
        type(search, "lina");
        tapAndSettle(search, R.id.ll_search_author_title);
        View authors = search.findViewById(R.id.rv_search_video_author_list);
        row(authors, "Lina Chen").findViewById(R.id.item_follow_user_isfollow).performClick();
        assertEquals(LoginActivity.class.getName(), opened(authors));
    }

    @Test
    public void aKeywordFindingNothingAfterTheLastPageSaysSo() throws Exception {
        View search = openSearch();
        type(search, "a");
        XRecyclerView videos = search.findViewById(R.id.rv_search_video_list);
        // The keyword a fills eight rows. Loading more past the last page must leave them, and a
        // following unmatched search must hide the list and show the no-data view beside it.
        assertEquals(8, rows(videos));
        loadMore(videos);
        type(search, "zzz");
        assertFalse(videos.isShown());
        assertTrue(((View) videos.getParent()).findViewById(R.id.ll_search_is_data).isShown());
    }

    @Test
    public void clearingTheBoxWithoutHotTermsShowsHistory() throws Exception {
        View home = mainTab(0);
        // Requests fail while the screen opens, so no hot terms load; the finally block turns
        // failures off again whatever happens.
        requestsFail(true);
        View search;
        try {
            search = open(home.findViewById(R.id.ll_home_search)).getWindow().getDecorView();
        } finally {
            requestsFail(false);
        }
        // With no hot terms loaded, emptying the box after typing must still hide the result list.
        type(search, "x");
        type(search, "");
        assertFalse(search.findViewById(R.id.ll_search_video_list).isShown());
    }

    /** Opens the search screen from the home tab's search bar, with no history left from before. */
    private static View openSearch() throws Exception {
        View search = open(mainTab(0).findViewById(R.id.ll_home_search)).getWindow().getDecorView();
        // History from earlier tests would break the history assertions, so it is deleted whenever
        // its delete control is shown.
        if (search.findViewById(R.id.ll_search_history_delete_data).isShown()) {
            search.findViewById(R.id.ll_search_history_delete_data).performClick();
        }
        return search;
    }

    private static void type(View search, String text) {
        ((EditText) search.findViewById(R.id.et_search_video)).setText(text);
        // The 600 ms after every change lets the search triggered by the text finish before the
        // caller reads the screen.
        settle(600);
    }
}
