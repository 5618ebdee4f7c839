/*
 * Wraps the searchvideo table of the search-history database. The constructor takes the shared
 * helper from DbManger, and openDB fetches a writable handle that add and getAllQuerys then use.
 * The delete and lookup methods fetch their own handles.
 */
package com.norsanex.miaokanvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * <br>类描述:历史搜索数据库操作类
 */


public class HistoryDBAdapter {
    Context context;
    SQLiteDatabase db;
    private SearchHistroySQLiteOpenHelper helper;

    private Cursor cursor;

    public HistoryDBAdapter(Context context) {
        this.context = context;
        helper = DbManger.getHomeSearchSQLiteOpenHelperIntance(context);
    }
    /**
     * <br>功能简述:打开数据库，获取得到实例
     */
    public HistoryDBAdapter openDB() {
        // Must run before add or getAllQuerys, because those use db without fetching it
        // themselves.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * <br>功能简述:关闭数据库连接
     */
    public void closeDB() {
        try {
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <br>功能简述:增加数据<搜索串，位置>
     *
     * @param strName
     * @param position
     */
    public long add(String strName, String position) {
        // Stays 0 only if insert throws; SQLiteDatabase.insert itself returns -1 on failure. "id"
        // is passed as the null-column hack.
        long rowId = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", strName);
            cv.put("position", position);
            rowId = db.insert("searchvideo", "id", cv);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowId;
    }


    /**
     * <br>功能简述: 查询得到最近5条数据（id，搜索串，位置）
     */
    public Cursor getAllQuerys() {
        String[] columns = new String[]{
                "id", "name", "position"
        };

        // query places this string after FROM, so the ORDER BY and LIMIT ride along with it.
        // Newest ids come first, at most five rows: ids 1 to 8 give 8, 7, 6, 5, 4.
        String tableSql = "searchvideo ORDER BY id DESC LIMIT 5 ";
        return db.query(
                tableSql, columns,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * <br>功能简述:删除所有数据
     */
    public void deleteAllData() {
        db = helper.getWritableDatabase();

        db.execSQL("delete from searchvideo");
        db.close();

    }

    /**
     * <br>功能简述:删除对应id数据
     *
     * @param table_id
     */
    public void deleteData(int table_id) {
        db = helper.getWritableDatabase();
        // table_id is an int, so concatenating it puts a plain number into the SQL.
        db.execSQL("delete from searchvideo where id=" + table_id);
        db.close();

    }

    /**
     * <br>功能简述: 查询数据库中是否有值===keyword
     */
    public boolean hasData(String keyword) {
        boolean found = false;
        // One matching row is enough: the first moveToNext decides the result, and the cursor is
        // closed before returning.
        cursor = helper.getReadableDatabase()
                .rawQuery("select id as _id,name from searchvideo where name =?", new String[]{keyword});
        if (cursor.moveToNext()) {
            found = true;
        }
        cursor.close();
        return found;
    }
}
