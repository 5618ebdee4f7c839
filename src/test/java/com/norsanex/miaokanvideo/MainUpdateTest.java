/*
 * Drives MainActivity's startup version check. Each test sets the version and forced flag that the
 * stub backend reports, launches the activity and lets it settle, then answers the permission
 * request or the update dialog. A newer version first triggers a storage-permission request, then
 * a dialog whose positive button downloads the package and starts an installer intent. A forced
 * update keeps its dialog up on back and finishes the activity on cancel. The @After hook puts the
 * backend back to version 1, not forced, so later tests start without a dialog.
 */
package com.norsanex.miaokanvideo;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.utils.Contact;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * MainActivity's update check against Work/GetAppVersion, and the double back press.
 */
public class MainUpdateTest extends AppHost {
    /**
     * Extra key under which the permission request intent carries the permission names; it is read
     * from the request and written back into the faked result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * The backend reply is set before launch because the check runs as MainActivity starts; the
     * 1.5 s settle lets the reply arrive before the caller looks for a dialog or request.
     */
    private static Activity openMain(String serverVersion, int forced) throws Exception {
        server().backend().setAppVersion(serverVersion, forced);
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(1500);
        return main;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void seedVersion() {
        server().backend().setAppVersion("1", 0);
    }

    @Test
    public void newerVersionAsksForStorageThenDownloadsAndOpensTheInstaller() throws Exception {
        Activity main = openMain("2", 0);
        // Android asks for the storage permission; the user allows it.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // Index 0 of the requested names must be the storage permission, proving the request came
        // from the update path.
        assertEquals(WRITE_EXTERNAL_STORAGE, ask.intent.getStringArrayExtra(NAMES)[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, new String[]{WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        settle(300);

        assertTrue(dialog().isShowing());
        shadowOf(main).clearNextStartedActivities(); // the permission request
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(main, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/update.apk"));
        // The file saved under Contact.APP_FILE_PATH must have the same length as the file the
        // stub server serves, so a cut-off download fails here.
        assertEquals(new File("stubs/stubserver/files/update.apk").length(),
                new File(Contact.APP_FILE_PATH, "update.apk").length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        assertEquals(main.getString(R.string.main_text_download_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateLeavesOnCancelAndTheSameVersionAsksNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Activity main = openMain("2", 0);
        // With an unforced update, cancel only closes the dialog and the activity keeps running.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(50);
        assertFalse(main.isFinishing());
        // Same version with the forced flag set to 1: now the back key is ignored and cancel must
        // finish the activity.
        main = openMain("2", 1);
        // the back key leaves a forced update's dialog up
        dialog().onBackPressed();
        assertTrue(dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(50);
        assertTrue(main.isFinishing());

        // Reset so the null check below cannot find the dialogs left by the two earlier launches.
        ShadowDialog.reset();
        // A server version of 1 is the version the seeded backend reports by default, and with it
        // neither a dialog nor a permission request may appear, even with the forced flag set.
        main = openMain("1", 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        Activity main = openMain("1", 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling the full three seconds expires the first press, so the second press only counts
        // as a new first press; the third press falls inside the window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
