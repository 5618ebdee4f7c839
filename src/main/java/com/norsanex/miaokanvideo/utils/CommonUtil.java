/*
 * Stateless static helpers. numFormat picks a ten-thousand unit for Chinese and K/M units
 * otherwise, and isLogin reads the stored user id through SharedPreferencesUtil.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: login state, app version, number and size formatting.
 */
public class CommonUtil {
    /**
     * The first alternative, \s*, already covers tabs, carriage returns and newlines, so any run
     * of whitespace is removed in one match.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /** Byte count as megabytes rounded to two places, e.g. 13107200 gives 12.5. */
    public static float fileSizeFormat(long bytes) {
        // Rounds half up to two places: 1234567 bytes is about 1.1774 MB and gives 1.18.
        return new BigDecimal(bytes / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** versionName of the installed app, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Logged in while a userId is stored. */
    public static boolean isLogin(Context context) {
        // A null or empty stored id both count as logged out.
        return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getString("userId"));
    }

    /**
     * Shortens a count for display: in Chinese 12345 gives "1.2万", elsewhere 1234 gives "1.2K"
     * and 1234567 "1.2M". Smaller counts are shown as they are.
     */
    public static String numFormat(Context context, long num) {
        if (ToolsUtil.isChinese(context)) {
            if (num < 10000) {
                return String.valueOf(num);
            }
            // For example 123456 / 10000 = 12.3456, cut to 12.3 and shown as "12.3万"; every count
            // from 10000 up stays in this unit.
            return oneDecimal(num / 10000d) + "万";
        }
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 1000000) {
            return oneDecimal(num / 1000d) + "K";
        }
        // For example 1234567 / 1000000 = 1.234567, cut to "1.2M".
        return oneDecimal(num / 1000000d) + "M";
    }

    private static String oneDecimal(double value) {
        // Rounded down, so 999999 shows as "999.9K", not "1000.0K".
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /** Removes every space, tab and line break. */
    public static String replaceBlank(String str) {
        return BLANK.matcher(str).replaceAll("");
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 sp at scale 1.3 is 18.2 and
        // gives 18, while at scale 2.0 it gives 28.
        return (int) (spValue * fontScale + 0.5f);
    }
}
