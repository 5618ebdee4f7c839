package com.norsanex.miaokanvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.LoginPhoneActivity;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.TagActivity;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Sign-in: the social accounts and the agreement on LoginActivity, phone login, and the interest
 * tags a first login leads to. Its helpers serve the other account tests too.
 */
public class LoginTest extends AppHost {
    static SharedPreferencesUtil prefs;

    @Before
    public void signedOut() {
        prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("userId", "");
        prefs.setString("card_code", "");
    }

    @Test
    public void socialSignInStoresTheUserReportsTheOpenAndCloses() throws Exception {
        int[] buttons = {R.id.rl_wx, R.id.rl_qq, R.id.rl_wb, R.id.rl_facebook, R.id.rl_twitter};
        Set<String> users = new HashSet<>();
        for (int button : buttons) {
            users.add(socialSignIn(button));
        }
        assertEquals("one account per platform", 5, users.size());
        // the second WeChat button signs in to the same account
        assertEquals(socialSignIn(R.id.rl_wx), socialSignIn(R.id.rl_wx_2));

        Activity login = open(LoginActivity.class);
        click(login, R.id.iv_login_user_foreign);
        Activity web = launch(started(login, WebActivity.class));
        assertTrue(describe(web), describe(web).contains(str(R.string.login_text_user_protocol)));
    }

    /** Signs in with the button's platform on a new LoginActivity; returns the stored user id. */
    private String socialSignIn(int button) throws Exception {
        signedOut();
        int opens = server().backend().events("User/OpenAppAndUpdateUserInfo").size();
        Activity login = open(LoginActivity.class);
        click(login, button);
        waitFor(login::isFinishing);
        String userId = prefs.getString("userId");
        assertEquals("MK" + userId, prefs.getString("card_code"));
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
        assertEquals("10", prefs.getString("userId"));
        assertEquals("MK0010", prefs.getString("card_code"));
        assertEquals("10", lastReport("User/OpenAppAndUpdateUserInfo", 1).get("userId"));
        assertEquals(114, shadowOf(phone).getResultCode());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 114, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAShortPhoneAWrongPasswordAndAnUnknownPhone() throws Exception {
        Activity phone = open(LoginPhoneActivity.class);
        assertFalse(phone.findViewById(R.id.tv_login_phone).isEnabled());
        click(phone, R.id.tv_login_phone);
        assertEquals(str(R.string.login_phone_text_phone_or_password_empty), toast());

        String[][] refused = {{"1380000000", "123456", str(R.string.login_phone_text_phone_no)},
                {"13800000001", "654321", str(R.string.login_phone_user_password_error)},
                {"13700000009", "123456", str(R.string.forget_text_no_register)}};
        for (String[] attempt : refused) {
            type(phone, R.id.et_login_phone_user, attempt[0]);
            type(phone, R.id.et_login_phone_password, attempt[1]);
            click(phone, R.id.tv_login_phone);
            waitForToast(attempt[2]);
        }
        assertEquals("", prefs.getString("userId"));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void tagsComeTenAtATimeTheChosenAreSentAndNoneChosenGoesStraightOn() throws Exception {
        Activity none = waitForTags();
        click(none, R.id.tv_enter_into);
        // at once: no server call to wait for
        assertEquals(MainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        signIn("3");
        Activity tags = waitForTags();
        ViewGroup flow = tags.findViewById(R.id.tf_flowlayout);
        click(tags, R.id.ll_tag_refresh);
        waitFor(() -> flow.getChildCount() == 2);
        assertEquals("Movies", tagLabel(flow, 0));
        // past the last page the first one comes again
        click(tags, R.id.ll_tag_refresh);
        waitFor(() -> flow.getChildCount() == 10 && "Food".equals(tagLabel(flow, 0)));
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        click(tags, R.id.tv_enter_into);
        started(tags, MainActivity.class);
        assertEquals(Arrays.asList(1, 3), server().backend().chosenTags(3));
    }

    private static Activity waitForTags() throws Exception {
        Activity tags = open(TagActivity.class);
        ViewGroup flow = tags.findViewById(R.id.tf_flowlayout);
        waitFor(() -> flow.getChildCount() == 10);
        assertEquals("Food", tagLabel(flow, 0));
        return tags;
    }

    private static String tagLabel(ViewGroup flow, int position) {
        return ((TextView) ((ViewGroup) flow.getChildAt(position)).getChildAt(0)).getText().toString();
    }

    /** The last of the reports on the path, after checking that there are at least count. */
    static Map<String, String> lastReport(String path, int count) {
        List<Map<String, String>> reports = server().backend().events(path);
        assertTrue(reports.size() >= count);
        return reports.get(reports.size() - 1);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent the activity starts next, which must open the given screen. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent next = nextStarted(activity, 5000);
        assertNotNull(activity + " started nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view and lets the click settle (ButterKnife takes one click per frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the app until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(0);
        }
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
