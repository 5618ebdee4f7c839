/*
 * Checks share sheets under Robolectric. On the video detail screen the sheet follows and
 * unfollows the author, sends "not interested", shares to WeChat and copies the link. Signed out,
 * it asks the user to sign in; offline, it sends no share. The answer page's sheets are opened
 * through the page's JavaScript interface. Each share reaches the server as a Work/AddShare event.
 * Each test first takes the event count, and sharesSince returns only the events added after it,
 * so shares from earlier tests are not counted.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.dialog.AnswerShareDialog;
import com.norsanex.miaokanvideo.utils.CacheUtil;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.Map;

/**
 * The share sheet of a video, opened from its detail screen, and the answer page's share sheet.
 */
public class ShareTest extends AppHost {

    static Activity detail(int vid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opened by id, as the home feed's links do.
        CacheUtil.instace().setVideoBean(null);
        Activity activity = launch(new Intent(context, VideoDetailActivity.class).putExtra("vid", vid));
        settle(1500);
        return activity;
    }

    static Dialog openShare(Activity activity) {
        activity.findViewById(R.id.iv_detail_share_1).performClick();
        settle(100);
        // The latest dialog must be showing. This fails when the click opened nothing and the
        // previous sheet has already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String label(Dialog dialog) {
        return text(dialog, R.id.title_share_follow_author);
    }

    private static List<Map<String, String>> sharesSince(int count) {
        List<Map<String, String>> all = server().backend().events("Work/AddShare");
        // Events from index count onward are the ones added since the count was taken. A count
        // larger than the list's size makes subList throw.
        return all.subList(count, all.size());
    }

    @Test
    public void shareSheetFollowsHidesSharesAndCopiesTheLink() throws Exception {
        signIn("10");
        Activity activity = detail(101);
        // User 10 follows author 1: the sheet offers to unfollow, and unfollowing reaches the screen.
        Dialog dialog = openShare(activity);
        assertEquals(string(R.string.text_follow_cancel), label(dialog));
        dialog.findViewById(R.id.share_follow_author).performClick();
        settle(800);
        // Following from the sheet closes it.
        assertFalse(dialog.isShowing());
        assertEquals(string(R.string.follow_tv_follow_no_text), text(activity, R.id.detail_follow));
        // A new sheet reflects the change and now offers to follow.
        dialog = openShare(activity);
        assertEquals(string(R.string.text_follow_author), label(dialog));
        dialog.findViewById(R.id.share_follow_author).performClick();
        settle(800);
        // Following again brings the sheet back to offering to unfollow, as at the start.
        assertEquals(string(R.string.text_follow_cancel), label(openShare(activity)));

        // "Not interested" is sent, and the screen's next sheet no longer offers it.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_unlike).performClick();
        settle(800);
        dialog = openShare(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.share_unlike).getVisibility());

        int shares = server().backend().events("Work/AddShare").size();
        dialog.findViewById(R.id.share_wechat).performClick();
        settle(800);
        // The first event since the count is this share. Its vid is the screen's video and its
        // uidx is the signed-in user.
        Map<String, String> share = sharesSince(shares).get(0);
        assertEquals("101", share.get("vid"));
        // stype 11 also appears below for the answer card shared to WeChat, and 10 for the
        // envelope shared to QQ.
        assertEquals("11", share.get("stype"));
        assertEquals("10", share.get("uidx"));
        assertEquals(string(R.string.share_text_share_succeed), toast());

        dialog.findViewById(R.id.share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the share page's link with the video id as vid. Copying also closes
        // the sheet.
        assertEquals("http://www.shareportal.example/share.html?vid=101",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        settle(100);
    }

    @Test
    public void signedOutFollowAsksToSignInAndOfflineShareSendsNothing() throws Exception {
        // Signed out, as the settings screen leaves it.
        signOut();
        Activity activity = detail(104);
        // While signed out, following opens the login screen.
        openShare(activity).findViewById(R.id.share_follow_author).performClick();
        settle(100);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, sharing must show no_network and send no AddShare event.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int shares = server().backend().events("Work/AddShare").size();
        openShare(activity).findViewById(R.id.share_wechat).performClick();
        settle(500);
        assertEquals(string(R.string.no_network), toast());
        assertTrue(sharesSince(shares).isEmpty());
    }

    /**
     * zh-rCN runs the page with the Chinese resources. NATIVE graphics mode makes Robolectric
     * actually draw the bitmaps, so the log lines can report their 720x1000 size.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerPageSharesTheCardOrTheEnvelope() throws Exception {
        signIn("10");
        // The module 答题 is shown on the server only while the page is opened, and the finally
        // hides it again even if opening throws.
        server().backend().showModule("答题", true);
        Activity web;
        try {
            web = open(mainTab(0).findViewById(R.id.iv_home_answer));
        } finally {
            server().backend().showModule("答题", false);
        }
        // The page's script is not run here: the test calls the interface WebActivity gave it.
        Object page = shadowOf((WebView) web.findViewById(R.id.wv_web)).getJavascriptInterface("android");
        int shares = server().backend().events("Work/AddShare").size();
        // Type 0 with a draw text and a sum gives the card dialog, which shows card-10 for user
        // 10.
        Dialog card = pageShares(page, 0, "Level 3", "12.5");
        assertEquals("card-10", text(card, R.id.tv_card_code));
        card.findViewById(R.id.ll_share_wechat).performClick();
        settle(100);
        // The red envelope with no sum draws "0" rather than failing on an empty picture.
        pageShares(page, 1, "Lucky", "").findViewById(R.id.ll_share_qq).performClick();
        settle(800);

        List<Map<String, String>> sent = sharesSince(shares);
        // Exactly two events: the card to WeChat first with vid 0 and stype 11, then the envelope
        // to QQ with stype 10.
        assertEquals(2, sent.size());
        assertEquals("0", sent.get(0).get("vid"));
        assertEquals("11", sent.get(0).get("stype"));
        assertEquals("10", sent.get(1).get("stype"));
        // Both pictures are drawn on their 720x1000 backgrounds and handed to the platforms.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        assertEquals("share to WEIXIN from WebActivity: UMImage(720x1000 bitmap)", logs.get(logs.size() - 2).msg);
        assertEquals("share to QQ from WebActivity: UMImage(720x1000 bitmap)", logs.get(logs.size() - 1).msg);
    }

    /** Calls the page's interface from another thread, as the page's script would; the shown dialog. */
    private static Dialog pageShares(Object page, int type, String drawText, String moneySum) throws Exception {
        // join waits for share to return before settle lets the main thread catch up, so the
        // dialog is on screen when getLatestDialog is read.
        Thread script = new Thread(() -> ReflectionHelpers.callInstanceMethod(page, "share",
                ClassParameter.from(int.class, type), ClassParameter.from(String.class, drawText),
                ClassParameter.from(String.class, moneySum)));
        script.start();
        script.join();
        settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AnswerShareDialog counts, so a sheet of another kind left showing fails the
        // check.
        assertTrue(dialog instanceof AnswerShareDialog && dialog.isShowing());
        return dialog;
    }
}
