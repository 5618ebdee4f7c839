/*
 * Lazily creates one shared search-history helper and hands that same instance to every later
 * caller.
 */
package com.norsanex.miaokanvideo.db;

import android.content.Context;

/**
 * 数据库管理
 */

public class DbManger {

    private static SearchHistroySQLiteOpenHelper mSearchHistroySQLiteOpenHelper;


    /**
     * Only the context from the first call builds the helper; contexts passed on later calls are
     * ignored.
     */
    public static SearchHistroySQLiteOpenHelper getHomeSearchSQLiteOpenHelperIntance(Context context) {
        if (mSearchHistroySQLiteOpenHelper == null) {
            mSearchHistroySQLiteOpenHelper = new SearchHistroySQLiteOpenHelper(context);
        }
        return mSearchHistroySQLiteOpenHelper;

    }


}
