/*
 * Base class every test extends, so the static server and the shared helpers are set up once per
 * JVM. Time moves through step, which first sleeps for real so the app's background threads and
 * the server can answer. It then advances the main looper's clock by the same amount; settle,
 * nextStarted and waitFor are loops over it. The @After hooks reset the looper and the video
 * player between tests. The other helpers read views, walk view trees, reach library fields by
 * reflection and talk to the server over HTTP.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host's part of a run: the server replacement on this machine, with App.host pointed at it
 * through the miaokan.host setting before the app starts, and Robolectric's main looper driving
 * the screens the way Android would; and what the tests share: opening screens the way the app
 * does, reading and tapping their views, and asking the server replacement as any client would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Length of one step in milliseconds, both slept and added to the looper's clock. settle and
     * the polling loops move in whole steps.
     */
    private static final long STEP = 20;
    /**
     * One client is shared by every call so that OkHttp can reuse its connections.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static StubServer server;
    /**
     * Counter that gives each newUser a different phone number within the run.
     */
    private static int phones;

    @BeforeClass
    public static synchronized void startServer() {
        // The null check makes the server start once per JVM, so later test classes reuse it and
        // the property that was set with it.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("miaokan.host", server.url());
        }
    }

    /** Runs what a test leaves on the main looper, such as ButterKnife enabling clicks again. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the video a test leaves playing and forgets where videos stopped, as a new process would. */
    @After
    public void releaseVideos() {
        JCVideoPlayer.releaseAllVideos();
        // savedPositions is a static map on the player class. Clearing it keeps one test's resume
        // position out of the next test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JCVideoPlayer.class, "savedPositions").clear();
    }

    public static StubServer server() {
        return server;
    }

    /** Stores a signed-in user as the login screens do. */
    public static void signIn(String userId) {
        prefs().setString("card_code", "card-" + userId);
        prefs().setString("userId", userId);
    }

    static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Forgets the signed-in user, as the settings screen's logout does. */
    static void signOut() {
        // Only userId is emptied; card_code stays as the last signIn left it.
        prefs().setString("userId", "");
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, since its class name is loaded with
        // Class.forName. asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible in that order, so the screen is
        // fully up when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the app's threads and the server work for the given time while the main looper runs,
     * its clock moving on with the time that passes.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs at least one step, so settle(0) is still a single STEP. waitFor relies
        // on that to make progress.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the activity starts another screen; null if it starts none in time. */
    public static Intent nextStarted(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            // getNextStartedActivity takes the intent off the recorded list, so a later call sees
            // only screens started after it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The screen's class and the texts of its visible views, one line. */
    public static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts, true);
        return activity.getClass().getSimpleName() + ":" + texts;
    }

    /** Appends the texts of the shown views, only of those on the screen if asked. */
    private static void collectTexts(View view, StringBuilder texts, boolean onScreen) {
        // isShown requires the view and all its ancestors to be visible. A false
        // getGlobalVisibleRect means the view is wholly scrolled or clipped off screen. Since &&
        // binds tighter than ||, the rect test applies only when onScreen is true.
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts, onScreen);
            }
        }
    }

    private static void step() {
        try {
            Thread.sleep(STEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The sleep above lets other threads post their results. idleFor then runs those posts and
        // any delayed messages now due, moving the looper's clock by STEP.
        shadowOf(Looper.getMainLooper()).idleFor(STEP, TimeUnit.MILLISECONDS);
    }

    // ---- what the tests share ----

    /** Every video the server serves plays for the given time. */
    static void videosPlayFor(int millis) {
        // The provider answers every source with the same duration and no preparation delay, so
        // whatever URL the app plays is prepared with it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen, as the system would, and lets it load. */
    static Activity open(Class<?> screen) throws ClassNotFoundException {
        Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        settle(1000);
        return activity;
    }

    /** Taps the view and opens, as the system would, the screen that its activity starts. */
    static Activity open(View view) throws ClassNotFoundException {
        view.performClick();
        // started waits up to 3 s for the screen the tap starts, and launch then runs it as a new
        // activity; the calling screen stays created.
        Activity screen = launch(started(view));
        settle(600);
        return screen;
    }

    /** Opens the app's main screen on its home (0) or follow (1) tab; returns the tab's view. */
    static View mainTab(int index) {
        // A fresh main screen is built on every call. The tab's view is read from the fragment
        // manager's list at the same index, so the index also picks the fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1200);
        if (index == 1) {
            main.findViewById(R.id.ll_main_follow).performClick();
            settle(300);
        }
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** The screen that the activity starts next; fails if it starts none within 3 s. */
    static Intent started(Activity from) {
        Intent next = nextStarted(from, 3000);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        return next;
    }

    /** The screen that the activity starts next, which must be the given one. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen that the activity showing the view starts next. */
    static Intent started(View view) {
        Object context = view.getContext();
        // Views in dialogs or themed wrappers carry ContextWrappers. Unwrapping base contexts
        // reaches the Activity, so the view must belong to one.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return started((Activity) context);
    }

    /** The class name of the screen that the activity showing the view starts next. */
    static String opened(View view) {
        return started(view).getComponent().getClassName();
    }

    /** Clicks the view and runs only what is due at once (ButterKnife takes one click per frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only the tasks due at the current clock, without moving the clock, so a
        // delayed re-enable of clicks stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets the app and the server work on it for a while. */
    static void tapAndSettle(View view) {
        view.performClick();
        settle(600);
    }

    static void tapAndSettle(View root, int id) {
        tapAndSettle(root.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the app until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any step, so one that already holds returns without
        // running the looper. Each round is one settle(0), a single 20 ms step.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(0);
        }
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The texts of the shown views under root, in order, as "[a] [b]". */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out, false);
        // trim drops the leading space that each bracketed entry starts with.
        return out.toString().trim();
    }

    /** The texts of the views with the id in the list's shown rows, top first. */
    static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows((RecyclerView) list, id)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /** The list's shown rows that hold the view id, top first. */
    static List<View> rows(RecyclerView list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(id) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** The rows of the adapter an XRecyclerView wraps. */
    static int rows(XRecyclerView list) {
        // The count comes from the adapter held in the field named adapter inside the one
        // getAdapter returns, not from getAdapter's own count.
        return ReflectionHelpers.<RecyclerView.Adapter<?>>getField(list.getAdapter(), "adapter").getItemCount();
    }

    /** Scrolls the list to its end and lets it load more, as a user's scroll would. */
    static void loadMore(XRecyclerView list) {
        // The 200 ms lets the list lay out its last row before the idle-state call, which
        // XRecyclerView checks to decide on loading more. settle(800) then gives the request time
        // to come back.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle(800);
    }

    /** Whether the list still waits for its refresh or load-more to end (its spinner still turns). */
    static boolean spinning(XRecyclerView list) {
        int refreshing = 2;
        // The refresh header's mState is compared with the local refreshing value. Either that or
        // the isLoadingData flag makes the list count as busy.
        return ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(list, "mRefreshHeader"), "mState") == refreshing
                || ReflectionHelpers.<Boolean>getField(list, "isLoadingData");
    }

    /** With true, the app's requests go to a closed port and fail as on a broken network. */
    static void requestsFail(boolean fail) {
        // App.host is changed directly, so the change affects requests built after the call; false
        // restores the server's URL.
        App.host = fail ? "http://127.0.0.1:1/" : server().url();
    }

    /** The first view under root, depth first, that matches; null if none does. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // The loop condition checks the cast on every round, so a plain View skips the loop. A
        // match on root wins before any child, which makes the search preorder.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under root, shown or not, that shows exactly the text; null if none does. */
    static View find(View root, String text) {
        // contentEquals compares characters only, so styled text matches the same plain string.
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The list row (a RecyclerView's child) under root that is shown and shows the text. */
    static View row(View root, String text) {
        View found = find(root, view -> view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText()));
        assertNotNull("no row shows " + text + " in " + texts(root), found);
        // Climbs from the matched text view to the ancestor whose parent is a RecyclerView, so the
        // text must sit inside a list row.
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The texts of the bullet comments the DanmakuView holds. */
    static List<String> bullets(View danmakuView) {
        return ReflectionHelpers.<List<BaseDanmaku>>getField(danmakuView, "danmakus")
                .stream().map(item -> String.valueOf(item.text)).collect(Collectors.toList());
    }

    /** The server's reply to a GET, or to a POST of the form's names and values. */
    static String call(String path, String... form) {
        Request.Builder request = new Request.Builder().url(server().url() + path);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                // Arguments pair up as name then value, so their count must be even.
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        // try-with-resources closes the response. An IOException becomes unchecked so tests need
        // not declare it.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The first number named key in a JSON reply. */
    static int number(String json, String key) {
        // Only unsigned digits directly after the colon match, so a quoted number or a space after
        // the colon fails the assertion. Example: key userid on {"userid":42} gives 42.
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        assertTrue(key + " in " + json, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The last of the reports on the path, after checking that there are at least count. */
    static Map<String, String> lastReport(String path, int count) {
        // Returns the last entry of the list the backend keeps for the path; the count check
        // guards against reading an old or missing report.
        List<Map<String, String>> reports = server().backend().events(path);
        assertTrue(reports.size() >= count);
        return reports.get(reports.size() - 1);
    }

    /** Registers the phone on the server directly, with the password as the app sends it; the new user's id. */
    static int registerUser(String phone, String password) {
        // The plain password, with a fixed suffix appended, is hashed with ToolsUtil.stringToMD5
        // before it goes into the query. The reply's userid field is the new id.
        return number(call("User/PhoneRegister?phoneNum=" + phone + "&pwd=" + ToolsUtil.stringToMD5(password + "192c96")), "userid");
    }

    /** A new user, signed in; it follows nobody and likes nothing. */
    static int newUser() {
        // The counter fills the last four digits, so numbers stay distinct within a run; the third
        // call registers 13900000003.
        int id = registerUser("1390000" + String.format("%04d", ++phones), "123456");
        signIn(String.valueOf(id));
        return id;
    }

    static void follow(int user, int aid) {
        call("User/AddFollow", "userId", String.valueOf(user), "aid", String.valueOf(aid));
    }

    static boolean follows(int user, int aid) {
        // The search includes the comma after the aid, so aid 10 does not match a reply listing
        // aid 101.
        return call("Work/GetFollowList?begin=1&num=50&userId=" + user).contains("\"aid\":" + aid + ",");
    }

    static String video(int vid) {
        return call("Work/GetVideoInfoById?vid=" + vid);
    }
}
