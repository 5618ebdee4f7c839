/*
 * Checks the settings screen with AppHost's Robolectric helpers. The Wi-Fi autoplay switch is
 * saved to prefs and read back by a newly opened screen. The cache size counts a file written into
 * the cache directory, and clearing it needs the dialog's positive button. The quit entry shows
 * only when a user is signed in. The logout test signs in through the Weibo button, then counts
 * the server's close reports so it can wait for the one this logout adds, which must carry the old
 * userId.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.SettingActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen: the Wi-Fi autoplay switch, clearing the cache, the version and logout.
 */
public class SettingTest extends AppHost {

    @Test
    public void autoplaySwitchIsKeptAndTheCacheIsClearedOnlyAfterConfirming() throws Exception {
        signOut();
        // Starting from false means the one click below has to turn it on.
        prefs().setBoolean("wifi_auto_play", false);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/cover.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 = 3072 bytes, which the screen shows as 3.00KB. This only matches if these
            // bytes are all the cache holds.
            out.write(new byte[3 * 1024]);
        }

        Activity setting = open(SettingActivity.class);
        // While signed out, the quit entry is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_quit).getVisibility());
        assertEquals("MiaoKan Video Version 1.0", text(setting, R.id.setting_version));
        assertEquals("3.00KB", text(setting, R.id.tv_cache_size));

        click(setting, R.id.iv_wifi_auto_play);
        assertTrue(prefs().getBoolean("wifi_auto_play", false));
        // A freshly opened screen must show the saved value as the switch's selected state.
        assertTrue(open(SettingActivity.class).findViewById(R.id.iv_wifi_auto_play).isSelected());

        click(setting, R.id.ll_clear_cache);
        // Cancelling must leave the file in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cached.exists());
        click(setting, R.id.ll_clear_cache);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        assertEquals("0B", text(setting, R.id.tv_cache_size));
    }

    @Test
    public void logoutReportsTheUserForgetsItAndEndsTheWeiboSignIn() throws Exception {
        signOut();
        Activity login = open(LoginActivity.class);
        click(login, R.id.rl_wb);
        // The login screen finishes after the Weibo sign-in completes. Only then are the userId
        // and the SINA authorization read.
        waitFor(login::isFinishing);
        String userId = prefs().getString("userId");
        assertNotEquals("", userId);
        assertTrue(UMShareAPI.get(login).isAuthorize(login, SHARE_MEDIA.SINA));

        // The count is taken before logging out, so the wait below ends only on a report added
        // after this point.
        int closes = server().backend().events("User/CloseAppAndUpdateUserInfo").size();
        Activity setting = open(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_quit).getVisibility());
        click(setting, R.id.tv_quit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        assertEquals("", prefs().getString("userId"));
        assertFalse(UMShareAPI.get(setting).isAuthorize(setting, SHARE_MEDIA.SINA));
        waitFor(() -> server().backend().events("User/CloseAppAndUpdateUserInfo").size() > closes);
        // The report must carry the userId read before logout, even though prefs now hold an empty
        // one.
        assertEquals(userId, lastReport("User/CloseAppAndUpdateUserInfo", closes + 1).get("userId"));
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.tv_quit).getVisibility());
    }

    /** Presses the button of the dialog on screen. */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // The click's effects are settled before the check that the dialog has closed.
        settle(0);
        assertFalse(dialog.isShowing());
    }
}
