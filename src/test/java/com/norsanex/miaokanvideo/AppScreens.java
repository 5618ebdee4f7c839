package com.norsanex.miaokanvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What FollowTest, TopicTest and SearchTest share: opening screens the way the app does, reading
 * and tapping their views, and asking the server replacement as any client would.
 */
public abstract class AppScreens extends AppHost {
    private static int phones;

    @Before
    public void playableVideos() {
        // Every video the server serves plays for 20 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /** Opens the app's main screen on its home (0) or follow (1) tab; returns the tab's view. */
    static View mainTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1200);
        if (index == 1) {
            main.findViewById(R.id.ll_main_follow).performClick();
            settle(300);
        }
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** The screen that the activity showing the view starts next. */
    static Intent started(View view) {
        Object c = view.getContext();
        while (!(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        Intent intent = nextStarted((Activity) c, 3000);
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The class name of the screen that the activity showing the view starts next. */
    static String opened(View view) {
        return started(view).getComponent().getClassName();
    }

    /** Taps the view and opens, as the system would, the screen that its activity starts. */
    static Activity open(View view) throws ClassNotFoundException {
        view.performClick();
        Activity screen = launch(started(view));
        settle(600);
        return screen;
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        settle(600);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views under root, in order, as "[a] [b]". */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The list row (a RecyclerView's child) under root that shows the text. */
    static View row(View root, String text) {
        View found = find(root, text);
        assertNotNull("no row shows " + text + " in " + texts(root), found);
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        View found = view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The rows of the adapter an XRecyclerView wraps. */
    static int rows(XRecyclerView list) {
        return ReflectionHelpers.<RecyclerView.Adapter<?>>getField(list.getAdapter(), "adapter").getItemCount();
    }

    /** The texts of the bullet comments given to the row's DanmakuView. */
    static List<String> bullets(View row) {
        return ReflectionHelpers.<List<BaseDanmaku>>getField(row.findViewById(R.id.item_danmaku_view), "danmakus")
                .stream().map(item -> item.text.toString()).collect(Collectors.toList());
    }

    /** A new user, signed in; it follows nobody. */
    static int newUser() throws IOException {
        int id = number(call("GET", "User/PhoneRegister?pwd=x&phoneNum=1390000" + String.format("%04d", ++phones)), "userid");
        signIn(String.valueOf(id));
        return id;
    }

    static void follow(int user, int aid) throws IOException {
        call("POST", "User/AddFollow?userId=" + user + "&aid=" + aid);
    }

    static boolean follows(int user, int aid) throws IOException {
        return call("GET", "Work/GetFollowList?begin=1&num=50&userId=" + user).contains("\"aid\":" + aid + ",");
    }

    static String video(int vid) throws IOException {
        return call("GET", "Work/GetVideoInfoById?vid=" + vid);
    }

    /** The first number named key in a JSON reply. */
    static int number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        assertTrue(key + " in " + json, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** Calls the server as a client would: GET, or POST with the query sent as the form. */
    static String call(String method, String pathAndQuery) throws IOException {
        String[] parts = pathAndQuery.split("\\?", 2);
        Request.Builder request = new Request.Builder().url(server().url() + pathAndQuery);
        if (method.equals("POST")) {
            request.url(server().url() + parts[0]).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), parts[1]));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
