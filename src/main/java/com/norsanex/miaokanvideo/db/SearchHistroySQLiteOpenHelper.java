/*
 * Opens the history database under the name and version held in Contact. onCreate runs the table
 * statement the first time the database file is created. The file is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call.
 */
package com.norsanex.miaokanvideo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsanex.miaokanvideo.utils.Contact;

/**
 * Opens the local search history database and creates its one table from
 * Contact.SEARCH_HISTORY_CREATE_HISTORY.
 */
public class SearchHistroySQLiteOpenHelper extends SQLiteOpenHelper {

    public SearchHistroySQLiteOpenHelper(Context context) {
        super(context, Contact.DB_SEARCH_HISTORY_NAME, null, Contact.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. A changed statement never reaches
        // installed copies unless DB_VERSION rises and onUpgrade acts.
        db.execSQL(Contact.SEARCH_HISTORY_CREATE_HISTORY);
    }

    /**
     * Schema version 1 is the only one, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
