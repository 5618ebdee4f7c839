/*
 * Fires the launcher intent and walks the chain of screens it starts. Each later screen is
 * launched from the intent the current one started, then settled, printed, and checked to be
 * Splash, then Starting, then Main. At the end the server must hold an install statistic and an
 * open-app report.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.SplashActivity;
import com.norsanex.miaokanvideo.activity.StartingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: fires the launcher intent and follows the screens it opens, printing each one. The
 * README's start command runs this class alone.
 */
public class StartTest extends AppHost {
    @Test
    public void launcherRunsSplashThenStartingThenMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A signed-in user, so that the splash also refreshes the user's info on the server.
        signIn("10");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?>[] route = {SplashActivity.class, StartingActivity.class, MainActivity.class};
        Activity screen = null;
        for (Class<?> expected : route) {
            if (screen != null) {
                // The next intent comes from what the current screen started. If it started
                // nothing, the assertion names the screen that stopped the chain.
                intent = nextStarted(screen, 10000);
                assertNotNull(screen.getClass().getSimpleName() + " opened no screen", intent);
            }
            screen = launch(intent);
            settle(1500);
            System.out.println(describe(screen));
            assertEquals(expected, screen.getClass());
        }
        // These are only checked to be non-empty, since no count is taken before the launch.
        assertFalse(server().backend().events("Statistics/StatisticsInstallApp").isEmpty());
        assertFalse(server().backend().events("User/OpenAppAndUpdateUserInfo").isEmpty());
    }
}
