/*
 * Static helpers for the screens, built around one application Context that init stores.
 * getUniUUID reaches the preferences through that Context. The network, duration, regex and
 * keyboard helpers work on their arguments alone. The precompiled Pattern fields are shared by the
 * input checks, and getDuration(Context, File) reuses getDuration(long) for its label.
 */
package com.norsanex.miaokanvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the screens: toasts, the network state, device id and hashing, input checks,
 * the soft keyboard and duration labels. App.onCreate hands the application context to init.
 */
public class ToolsUtil {
    private static final String KEY_UNI_UUID = "uni_uuid";
    private static final int SEARCH_HIGHLIGHT_COLOR = Color.parseColor("#e53e3b");
    /**
     * Compiled once and shared; matches() tests the whole string, so the ^ and $ anchors only
     * restate that.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern HAS_DIGIT = Pattern.compile(".*\\d.*");
    private static final Pattern HAS_LETTER = Pattern.compile(".*[A-Za-z].*");

    /**
     * Null until init runs.
     */
    private static Context context;

    /** Keeps the application context for callers that have none at hand. */
    public static void init(Context context) {
        // Keeping the application context instead of the caller's avoids holding an Activity in a
        // static field.
        ToolsUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The current connection: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 another mobile or other
     * connection.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing or unconnected network both give 0.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Anything neither Wi-Fi nor cellular, such as Ethernet, gives 5 without the subtype being
        // examined.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 5;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                // Subtypes not listed above fall back to the reported name, so some 3G variants
                // still give 3 and unknown ones give 5.
                String name = info.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(name) || "WCDMA".equalsIgnoreCase(name)
                        || "CDMA2000".equalsIgnoreCase(name)) {
                    return 3;
                }
                return 5;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, 32 characters. */
    public static String stringToMD5(String string) {
        try {
            // A null string throws NullPointerException from getBytes.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The shift and mask give each nibble as 0 to 15 whatever the byte's sign, so the
                // byte -1 becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** A random UUID made on first use and kept in the preferences, so it stays for the install. */
    public static synchronized String getUniUUID() {
        // If no SharedPreferencesUtil exists yet, init must have run first, because a null context
        // fails on getApplicationContext.
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance(context);
        String uuid = preferences.getString(KEY_UNI_UUID);
        // synchronized keeps two first callers from storing two different ids; an empty stored
        // value is replaced just like a missing one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.setString(KEY_UNI_UUID, uuid);
        }
        return uuid;
    }

    /** True when the password holds at least one digit and one letter. */
    public static boolean hasDigitAndLetter(String password) {
        // Each pattern scans the whole string, so "abc123" passes while "abcdef" and "123456"
        // fail; length is checked separately by isPassword.
        return HAS_DIGIT.matcher(password).matches() && HAS_LETTER.matcher(password).matches();
    }

    /** Megabytes free for the app on external storage. */
    public static long getAvailSpace() {
        // Integer division truncates: 1,572,864 usable bytes give 1.
        return Environment.getExternalStorageDirectory().getUsableSpace() / 1024 / 1024;
    }

    /** Milliseconds as "mm:ss", minutes not wrapped into hours: 125000 gives "02:05". */
    public static String getDuration(long ms) {
        // Minutes keep counting past 59: 3,725,000 ms is 62 minutes 5 seconds and gives "62:05".
        long minute = ms / 1000 / 60;
        long second = ms / 1000 % 60;
        return (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":"
                + (second < 10 ? "0" + second : String.valueOf(second));
    }

    /** Length of the video file as "mm:ss", "00:00" when it cannot be read. */
    public static String getDuration(Context context, File file) {
        long ms = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                ms = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            // setDataSource throws IllegalArgumentException for an unreadable file and parseLong
            // throws NumberFormatException for a non-numeric value; both leave ms at 0.
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path, and a failure while releasing is only
                // logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getDuration(ms);
    }

    /** Milliseconds as minutes and seconds in the 2'5'' style. */
    public static String getDurations(long ms) {
        long minute = ms / 1000 / 60;
        long second = ms / 1000 % 60;
        // Nothing is zero-padded here: 65,000 ms gives "1'5''".
        return minute + "'" + second + "''";
    }

    /** Where an update APK downloaded from the URL is saved: the Download dir, under the URL's file name. */
    public static String getSaveFilePath(String downloadUrl) {
        File dir = new File(Contact.APP_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Everything after the last slash, query string included, becomes the file name; a URL
        // without a slash is used whole.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        return new File(dir, fileName).getAbsolutePath();
    }

    /** versionCode of the installed app, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            // Reads the versionCode of the app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for the call.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hide the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested through the window's soft input mode rather than through
        // InputMethodManager.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** True when the device language is Chinese. */
    public static boolean isChinese(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Only the language code is compared, so any regional variant such as zh-TW or zh-CN
        // counts.
        return "zh".equals(language);
    }

    /** True for 6 to 16 characters, letters and digits only. */
    public static boolean isPassword(String password) {
        // For example "abc123" passes, while "abc12" is too short and "abc_123" contains an
        // underscore.
        return PASSWORD.matcher(password).matches();
    }

    /** True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public static boolean isPhoneLegal(String phone) {
        // Eleven digits in total; a number starting with "12" or with a leading "+86" fails.
        return PHONE.matcher(phone).matches();
    }

    /** The text with every occurrence of the keyword, ignoring case, drawn in the highlight colour. */
    public static SpannableStringBuilder matcherSearchTitle(String text, String keyword) {
        // Null text becomes an empty builder; an empty or null keyword returns the text without
        // spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        // Pattern.quote makes regex characters literal, so a keyword such as "c++" matches as
        // typed; spans leave the text unchanged, so match offsets stay valid.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(SEARCH_HIGHLIGHT_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Moves the cursor to the end of the text. */
    public static void setSelectionEnd(EditText editText) {
        // Call after the text is set; on an empty field this places the cursor at position 0.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Opens QQ on the group with the given key. Throws ActivityNotFoundException when QQ is not
     * installed.
     */
    public static void startQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The key is appended unchanged, without encoding, to the end of the fixed URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        context.startActivity(intent);
    }
}
