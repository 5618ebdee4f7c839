/*
 * Tests sign-in under Robolectric against the server reached through server(): the social platform
 * buttons and the agreement link on LoginActivity, phone login with its refusals, and
 * TagActivity's paged interest tags. Each test starts signed out with card_code cleared. A stored
 * card_code or userId therefore proves the sign-in under test wrote it. Server counts are taken
 * before acting, and switches such as failing requests or hidden tags are reset in finally blocks.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.LoginPhoneActivity;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.TagActivity;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.utils.Contact;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sign-in: the social accounts and the agreement on LoginActivity, phone login, and the interest
 * tags a first login leads to.
 */
public class LoginTest extends AppHost {
    @Before
    public void signedOut() {
        signOut();
        prefs().setString("card_code", "");
    }

    @Test
    public void socialSignInStoresTheUserReportsTheOpenAndCloses() throws Exception {
        // The five platform buttons; each sign-in must give a different stored user id.
        int[] buttons = {R.id.rl_wx, R.id.rl_qq, R.id.rl_wb, R.id.rl_facebook, R.id.rl_twitter};
        Set<String> users = new HashSet<>();
        for (int button : buttons) {
            users.add(socialSignIn(button));
        }
        assertEquals("one account per platform", 5, users.size());
        // the second WeChat button signs in to the same account
        assertEquals(socialSignIn(R.id.rl_wx), socialSignIn(R.id.rl_wx_2));

        Activity login = open(LoginActivity.class);
        // no platform's token reaches the device log
        Map<?, String> tokens = ReflectionHelpers.getField(UMShareAPI.get(login), "mTokens");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String token : tokens.values()) {
                assertFalse(item.msg, item.msg.contains(token));
            }
        }
        click(login, R.id.iv_login_user_foreign);
        Activity web = launch(started(login, WebActivity.class));
        assertTrue(describe(web), describe(web).contains(string(R.string.login_text_user_protocol)));
    }

    /** Signs in with the button's platform on a new LoginActivity; returns the stored user id. */
    private String socialSignIn(int button) throws Exception {
        signedOut();
        // Report count before signing in, so lastReport can check exactly the next
        // OpenAppAndUpdateUserInfo report.
        int opens = server().backend().events("User/OpenAppAndUpdateUserInfo").size();
        Activity login = open(LoginActivity.class);
        click(login, button);
        // The login screen finishing is the sign that sign-in has completed.
        waitFor(login::isFinishing);
        String userId = prefs().getString("userId");
        assertEquals("MK" + userId, prefs().getString("card_code"));
        assertEquals(userId, lastReport("User/OpenAppAndUpdateUserInfo", opens + 1).get("userId"));
        return userId;
    }

    @Test
    public void phoneLoginStoresTheUserAndClosesBothLoginScreens() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.rl_phone);
        Activity phone = launch(started(login, LoginPhoneActivity.class));
        type(phone, R.id.et_login_phone_user, "13800000001");
        type(phone, R.id.et_login_phone_password, "123456");
        click(phone, R.id.tv_login_phone);
        waitFor(phone::isFinishing);
        assertEquals("10", prefs().getString("userId"));
        assertEquals("MK0010", prefs().getString("card_code"));
        assertEquals("10", lastReport("User/OpenAppAndUpdateUserInfo", 1).get("userId"));
        assertEquals(Contact.LOGIN, shadowOf(phone).getResultCode());
        // Robolectric does not pass results between activities, so the phone screen's LOGIN result
        // is handed back to LoginActivity by hand, which must then finish.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Contact.LOGIN, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAShortPhoneAWrongPasswordAndAnUnknownPhone() throws Exception {
        Activity phone = open(LoginPhoneActivity.class);
        assertFalse(phone.findViewById(R.id.tv_login_phone).isEnabled());
        click(phone, R.id.tv_login_phone);
        // Empty phone and password give the empty-field toast, even though the login button starts
        // disabled.
        assertEquals(string(R.string.login_phone_text_phone_or_password_empty), toast());

        // Each row holds phone, password and the expected toast: a 10-digit phone, a wrong
        // password for the registered phone, and an unregistered phone.
        String[][] refused = {{"1380000000", "123456", string(R.string.login_phone_text_phone_no)},
                {"13800000001", "654321", string(R.string.login_phone_user_password_error)},
                {"13700000009", "123456", string(R.string.forget_text_no_register)}};
        for (String[] attempt : refused) {
            type(phone, R.id.et_login_phone_user, attempt[0]);
            type(phone, R.id.et_login_phone_password, attempt[1]);
            click(phone, R.id.tv_login_phone);
            waitForToast(attempt[2]);
        }
        // None of the refused attempts may store a user or close the screen.
        assertEquals("", prefs().getString("userId"));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void tagsComeTenAtATimeTheChosenAreSentAndNoneChosenGoesStraightOn() throws Exception {
        // Runs signed out and with no tag chosen; entering then starts MainActivity straight away.
        Activity none = waitForTags();
        click(none, R.id.tv_enter_into);
        // at once: no server call to wait for
        assertEquals(MainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        signIn("3");
        Activity tags = waitForTags();
        ViewGroup flow = tags.findViewById(R.id.tf_flowlayout);
        click(tags, R.id.ll_tag_refresh);
        // The second page holds only two tags.
        waitFor(() -> flow.getChildCount() == 2);
        assertEquals("Movies", tagLabel(flow, 0));
        // past the last page the first one comes again
        click(tags, R.id.ll_tag_refresh);
        waitFor(() -> flow.getChildCount() == 10 && "Food".equals(tagLabel(flow, 0)));
        // The first and third tags of the first page; the server must record them as tags 1 and 3
        // for user 3.
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        click(tags, R.id.tv_enter_into);
        started(tags, MainActivity.class);
        assertEquals(Arrays.asList(1, 3), server().backend().chosenTags(3));
    }

    @Test
    public void shownTagsStayChoosableAfterAFailedPageAndNoTagsEndTheRefresh() throws Exception {
        // A fresh user, so the chosen-tag list starts empty and only this test's choice shows up.
        int user = newUser();
        Activity tags = waitForTags();
        ViewGroup flow = tags.findViewById(R.id.tf_flowlayout);
        click(tags, R.id.ll_tag_refresh);
        waitFor(() -> flow.getChildCount() == 2);
        // Past the last page the first one is asked for again, and that request fails.
        tags.findViewById(R.id.ll_tag_refresh).performClick();
        requestsFail(true);
        try {
            settle(600);
            // The first tag of the still-shown second page, recorded as tag 11.
            flow.getChildAt(0).performClick();
        } finally {
            requestsFail(false);
        }
        click(tags, R.id.tv_enter_into);
        started(tags, MainActivity.class);
        assertEquals(Arrays.asList(11), server().backend().chosenTags(user));
        // With no tags at all, a refresh asks for the first page once more and stops turning.
        server().backend().showTags(false);
        try {
            Activity none = open(TagActivity.class);
            click(none, R.id.ll_tag_refresh);
            settle(1000);
            // No animation left on the refresh icon means it has stopped turning.
            assertNull(none.findViewById(R.id.iv_tag_refresh).getAnimation());
        } finally {
            server().backend().showTags(true);
        }
    }

    /**
     * Opens TagActivity and waits for the first page: ten tags, with Food first.
     */
    private static Activity waitForTags() throws Exception {
        Activity tags = open(TagActivity.class);
        ViewGroup flow = tags.findViewById(R.id.tf_flowlayout);
        waitFor(() -> flow.getChildCount() == 10);
        assertEquals("Food", tagLabel(flow, 0));
        return tags;
    }

    private static String tagLabel(ViewGroup flow, int position) {
        // Each flow item is a ViewGroup whose first child is the label TextView.
        return ((TextView) ((ViewGroup) flow.getChildAt(position)).getChildAt(0)).getText().toString();
    }
}
