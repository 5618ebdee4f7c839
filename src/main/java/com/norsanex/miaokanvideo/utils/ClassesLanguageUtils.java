/*
 * Reports whether the device locale's country is one of a few China values, through a lazily
 * created singleton.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;

public class ClassesLanguageUtils {
    private static String TAG = ClassesLanguageUtils.class.getSimpleName();
    private volatile static ClassesLanguageUtils singleton;

    public static ClassesLanguageUtils getInstance() {
        if (singleton == null) {
            synchronized (ClassesLanguageUtils.class) {
                singleton = new ClassesLanguageUtils();
            }
        }
        return singleton;
    }

    /**
     * getCountry returns the region part of the locale, so zh_CN gives "CN" and true, zh_TW gives
     * "TW" and false, and a language-only locale gives an empty country and false.
     */
    public boolean isChina(Context context) {
        String country = context.getResources().getConfiguration().locale
                .getCountry();
        boolean isChina = false;
        if (country.equals("zh") || country.equals("CN") || country.equals("zh-CN")) {
            isChina = true;
        } else {
            isChina = false;
        }
        return isChina;
    }

}
