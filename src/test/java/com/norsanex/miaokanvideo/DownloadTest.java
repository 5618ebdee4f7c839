/*
 * Drives the download feature end to end under Robolectric: caching a video from its share sheet,
 * the in-progress screen and the finished-downloads screen. setUp empties the shared VideoDownload
 * table, resets Glide, signs user 10 in and routes the app's bind of FileDownloader's service to a
 * service built in this process, so real transfers run against the test server and a local slow
 * server. The record helper inserts rows as the share sheet would. Each test then drives a screen
 * and waits, through awaitStatus, for the status the app writes back onto that same row object.
 * The tests treat status 1 as going on, 2 as paused, 3 as finished and 4 as failed.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.norsanex.miaokanvideo.activity.DownloadingActivity;
import com.norsanex.miaokanvideo.activity.MyDownloadActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.greendao.VideoDownloadDao;
import com.norsanex.miaokanvideo.utils.Contact;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Caching a video from its share sheet, and the two download screens.
 */
public class DownloadTest extends AppHost {
    /**
     * The Robolectric application that every shadow call here acts on: granted permissions, the
     * bound service, connectivity and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests load rows through it by video id, which is the record's key, as dao.load(102L) shows.
     */
    private VideoDownloadDao dao;

    @Before
    public void setUp() throws Exception {
        // App's session, and so its table, outlives a test.
        dao = App.getDaoSession().getVideoDownloadDao();
        // Rows left by an earlier test would otherwise change the counts asserted here, such as
        // dao.count() being 1.
        dao.deleteAll();
        // So does Glide, with the covers that other tests' screens still hold: a new one loads them anew.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Signed in before any screen opens, so every test starts from the same signed-in state.
        signIn("10");
        // The system's part: FileDownloader's service, created when the app binds it, and room on
        // the storage it checks. The service would run in its own process, with its own message
        // flow: here the one flow of this process goes on to the app's side, as it does there.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The service is created here, and its binder is what the app receives when it binds this
        // component, so downloads run through it.
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // The folder must exist before record writes finished files into it and before a download
        // saves there.
        new File(Contact.DOWNLOAD_FILE_PATH).mkdirs();
        // Total, free and available block counts are all the same, so the storage reads as wholly
        // free when the app checks for room before a download.
        ShadowStatFs.registerStats(Contact.DOWNLOAD_FILE_PATH, 262144, 262144, 262144);
    }


    /**
     * The row is never reloaded, so this only ends if the app updates the very instance that the
     * test inserted or loaded.
     */
    private static void awaitStatus(VideoDownload row, int status) {
        waitFor(() -> row.getDownloadStatus() == status);
    }

    /** A record as the share sheet leaves it; a finished one gets its file. */
    private VideoDownload record(long vid, String url, int status, String name) throws IOException {
        // Files sit directly under the download folder under the given name, and the download id
        // below is derived from this same path.
        String path = Contact.DOWNLOAD_FILE_PATH + name;
        String cover = server().url() + "files/cover1.png";
        // A length of 125000 is shown as 02:05 (125 s). The id comes from FileDownloader for this
        // url and path. Total size is 2.0 and current size is full for a finished row and 0.5
        // otherwise, which gives the 0.5M/2.0M and the 25 % progress the downloading test expects.
        VideoDownload row = new VideoDownload(vid, Base64.encodeToString(url.getBytes(), Base64.NO_WRAP),
                Base64.encodeToString(cover.getBytes(), Base64.NO_WRAP), "Video " + vid, 125000, name, path,
                FileDownloadUtils.generateId(url, path), status, 2.0f, status == 3 ? 2.0f : 0.5f, false);
        if (status == 3) {
            // 2645 zero bytes, the length the first test expects from a real download of the test
            // video, so a finished row has a complete-looking file on disk.
            Files.write(Paths.get(path), new byte[2645]);
        }
        dao.insert(row);
        return row;
    }

    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no network: the active network becomes null.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The app reacts only once it receives this broadcast; the settle lets its receiver run
        // and any dialog appear.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
    }

    @Test
    public void cachesAVideoFromTheShareSheetOnce() throws Exception {
        // Granted up front, so the tap goes straight to caching, without the permission request
        // the next test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = ShareTest.detail(102);
        ShareTest.openShare(activity).findViewById(R.id.share_download).performClick();
        settle(100);
        // On a mobile network the user is asked first.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // The add-to-queue toast. The row is keyed by the video id, so it loads by 102.
        assertEquals(string(R.string.video_detail_text_add_queue), toast());
        VideoDownload row = dao.load(102L);
        // Waits for the real transfer from the test server to finish.
        awaitStatus(row, 3);
        // The saved file is named after the row's creation time, not after anything in the url.
        assertEquals(Contact.DOWNLOAD_FILE_PATH + row.getCreateTime() + ".mp4", row.getFilePath());
        assertNotEquals(0, row.getDownloadId());
        assertEquals(2645, new File(row.getFilePath()).length());

        // A second tap on the same video must not queue it again: the toast says it is already
        // cached and the table still holds one row.
        ShareTest.openShare(activity).findViewById(R.id.share_download).performClick();
        settle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1000);
        assertEquals(string(R.string.video_detail_text_video_cache), toast());
        assertEquals(1, dao.count());
    }

    @Test
    public void refusedStoragePermissionCachesNothing() throws Exception {
        // No permission is granted here, so the tap asks for write storage first.
        Activity activity = ShareTest.detail(103);
        ShareTest.openShare(activity).findViewById(R.id.share_download).performClick();
        settle(100);
        // Robolectric records the permission request as an activity started for result. Answering
        // it with a denial plays the user's refusal back to the activity.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        settle(100);
        assertEquals(string(R.string.main_text_no_add_permission), toast());
        // Nothing is inserted when the permission is refused.
        assertEquals(0, dao.count());
    }

    @Test
    public void downloadingScreenShowsProgressPausesResumesAndFollowsTheNetwork() throws Exception {
        HttpServer slow = slowServer();
        try {
            // A paused row with a partial size. Its url points at the slow server, so the download
            // can neither finish nor fail while the test runs.
            VideoDownload row = record(9001, "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4", 2, "slow.mp4");
            Activity activity = launch(new Intent(app, DownloadingActivity.class));
            settle(300);
            RecyclerView list = activity.findViewById(R.id.rv_downloading);
            // The only row, so it is the first child.
            View item = list.getChildAt(0);
            assertEquals("02:05", text(item, R.id.tv_downloading_video_time));
            assertEquals("0.5M/2.0M", text(item, R.id.tv_downloading_size));
            assertEquals(25, ((ProgressBar) item.findViewById(R.id.pb_downloading)).getProgress());
            assertEquals(string(R.string.downloading_adapter_text_stop_cache), text(item, R.id.tv_downloading_status));

            // Tapping sets the row going (status 1). The settle of over a second lets the screen's
            // once-a-second reload rebind the row with its new label.
            item.performClick();
            awaitStatus(row, 1);
            settle(1200);
            assertEquals(string(R.string.downloading_adapter_text_cache),
                    text(list.getChildAt(0), R.id.tv_downloading_status));
            // The child is fetched again after the reload; tapping it pauses the row.
            list.getChildAt(0).performClick();
            awaitStatus(row, 2);

            // Back on a mobile network the user chooses to go on; losing the network pauses all.
            network(ConnectivityManager.TYPE_MOBILE);
            // The confirmation for going on over mobile data, the same kind the share sheet shows.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.share_text_share_network), text(ask, android.R.id.message));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitStatus(row, 1);
            network(-1);
            awaitStatus(row, 2);
        } finally {
            // Stopped in finally, so the server does not outlive a failing test.
            slow.stop(0);
        }
    }

    /** Serves a 1 MB video that stops after its first 100 KB, so that its download stays in progress. */
    private static HttpServer slowServer() throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each exchange gets a thread, so a handler asleep in one response does not block further
        // requests.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            // Announces 1 << 20 = 1048576 bytes but writes only 100 << 10 = 102400, so the client
            // has about a tenth and keeps waiting for the rest.
            exchange.sendResponseHeaders(200, 1 << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100 << 10]);
                out.flush();
                // Holds the connection open for 20 s, longer than the test runs, so the body stays
                // unfinished.
                Thread.sleep(20000);
            } catch (IOException | InterruptedException e) {
                // If the client drops the connection or the thread is interrupted, the exchange is
                // closed.
                exchange.close();
            }
        });
        http.start();
        return http;
    }

    @Test
    public void failedDownloadStartsAgainOnWifi() throws Exception {
        // On Wi-Fi no confirmation is needed, so opening the screen alone must restart the failed
        // row.
        network(ConnectivityManager.TYPE_WIFI);
        VideoDownload row = record(9002, server().url() + "files/video1.mp4", 4, "failed.mp4");
        launch(new Intent(app, DownloadingActivity.class));
        // Reaching finished with the full file shows the row was downloaded afresh rather than
        // left failed.
        awaitStatus(row, 3);
        assertEquals(2645, new File(row.getFilePath()).length());
    }

    @Test
    public void leftDownloadingScreenStopsRefreshing() throws Exception {
        // An unfinished row keeps the screen's refresh running.
        record(9003, server().url() + "files/video1.mp4", 2, "paused.mp4");
        // setup runs create, start and resume, so the screen is live before the settle.
        ActivityController<DownloadingActivity> screen = Robolectric.buildActivity(DownloadingActivity.class).setup();
        settle(1500);
        // While a download is unfinished the screen reloads its rows every second (message 0).
        Handler refresh = ReflectionHelpers.getField(screen.get(), "handler");
        assertTrue(refresh.hasMessages(0));
        // Once the screen is destroyed no reload stays queued, so a screen the user has left stops
        // polling.
        screen.pause().stop().destroy();
        assertFalse(refresh.hasMessages(0));
    }

    @Test
    public void fullScreenClosedAfterARestartStaysClosed() throws Exception {
        record(101, server().url() + "files/video1.mp4", 3, "a.mp4");
        ActivityController<MyDownloadActivity> screen = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        settle(1000);
        ((RecyclerView) screen.get().findViewById(R.id.rv_download)).getChildAt(0).performClick();
        settle(300);
        // Back from another app: the video opens full screen again; its button leaves it.
        screen.pause().stop().restart().start().resume();
        settle(300);
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The full-screen player is added last to the content view, so it is the last child.
        View full = content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) find(full, "弹").getParent()).getChildAt(1).performClick();
        settle(300);
        // Leaving full screen hides the whole player area.
        assertEquals(View.GONE, screen.get().findViewById(R.id.rl_download_video).getVisibility());
        // A second return must not reopen the player the user closed.
        screen.pause().stop().restart().start().resume();
        settle(300);
        assertEquals(View.GONE, screen.get().findViewById(R.id.rl_download_video).getVisibility());
    }

    @Test
    public void myDownloadsPlaysSharesEditsAndDeletes() throws Exception {
        videosPlayFor(30000);
        String video = server().url() + "files/video1.mp4";
        record(101, video, 3, "a.mp4");
        record(102, video, 3, "b.mp4");
        // Record 103 is finished but its file is removed, so the screen must treat it as stale.
        new File(record(103, video, 3, "c.mp4").getFilePath()).delete();
        // Record 104 is still downloading: it is counted on this screen, not listed.
        record(104, video, 2, "d.mp4");
        Activity activity = launch(new Intent(app, MyDownloadActivity.class));
        View screen = activity.getWindow().getDecorView();
        settle(1500);
        // A finished record whose file is gone is dropped; the one in progress is counted.
        RecyclerView list = activity.findViewById(R.id.rv_download);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(dao.load(103L));
        assertEquals("1", text(screen, R.id.tv_downloading_num));
        // The size column shows the record's total of 2.0 with an M suffix.
        assertEquals("2.0M", text(list.getChildAt(0), R.id.tv_downloaded_size));
        // The cover has faded in over the placeholder.
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.iv_downloaded_pic)).getDrawable() instanceof TransitionDrawable);

        // Played full screen, then shared from the player's share button (next to its title).
        list.getChildAt(0).performClick();
        settle(300);
        // Playing shows the player area and turns the screen to landscape.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_download_video).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ArrayList<View> titles = new ArrayList<>();
        // The title appears both in the list and in the player. The last view found is the
        // player's, and the third child of its parent is the share button.
        screen.findViewsWithText(titles, "Video 102", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) titles.get(titles.size() - 1).getParent()).getChildAt(2).performClick();
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link).performClick();
        settle(100);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts a share URL ending in the video's id on the clipboard, which shows
        // the first row is 102, not 101.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share.html?vid=102"));
        // "Not interested" closes the player, and it stays closed when the sheet goes.
        JCVideoPlayer player = activity.findViewById(R.id.download_video_player);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        player.performClick();
        titles.clear();
        screen.findViewsWithText(titles, "Video 102", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) titles.get(titles.size() - 1).getParent()).getChildAt(2).performClick();
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_unlike).performClick();
        settle(800);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download_video).getVisibility());
        assertNotEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        // Tapping the emptied area must not bring the player back.
        tapAndSettle(screen, R.id.rl_download_video);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download_video).getVisibility());

        // Edit mode: pick one, then all, and delete.
        tapAndSettle(screen, R.id.tv_toolbar_next);
        // In edit mode the toolbar's next button reads finish.
        assertEquals(string(R.string.like_text_finish), text(screen, R.id.tv_toolbar_next));
        list.getChildAt(0).performClick();
        // One row is selected; select-all then counts both rows.
        assertEquals("1", text(screen, R.id.tv_download_delete_count));
        tapAndSettle(screen, R.id.tv_download_all_select);
        assertEquals("2", text(screen, R.id.tv_download_delete_count));
        tapAndSettle(screen, R.id.ll_download_delete);
        // Both finished rows and their records go. Only the in-progress 104 is left in the table,
        // and the edit bar is hidden afterwards.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, dao.count());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download_edit_isgone).getVisibility());

        tapAndSettle(screen, R.id.rl_downloading);
        // The in-progress count area opens the downloading screen.
        assertEquals(DownloadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
