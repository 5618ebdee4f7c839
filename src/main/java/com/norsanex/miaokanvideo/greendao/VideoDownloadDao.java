/*
 * Maps a VideoDownload record to a row of one SQLite table and back, for greenDAO's generic
 * insert, update, load and query paths. Properties fixes each field's column and ordinal.
 * bindValues writes fields into statement slots at ordinal+1, and readEntity reads columns at
 * offset+ordinal, so all three must change together. The _id column doubles as the entity key: an
 * entity with no vid gets one from the row id after insert. Nullable object fields map to nullable
 * columns, while primitive fields are always written and their columns are NOT NULL.
 */
package com.norsanex.miaokanvideo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.norsanex.miaokanvideo.db.VideoDownload;

/**
 * DAO for table "VIDEO_DOWNLOAD", keyed by the video id in column "_id". Columns are bound and
 * read in the order of Properties.
 */
public class VideoDownloadDao extends AbstractDao<VideoDownload, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name out literally, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "VIDEO_DOWNLOAD";

    /**
     * Properties of entity VideoDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the field's ordinal, its column position within the entity's block
         * of a row. true marks the key, stored in _id, which SQLite treats as the row id because
         * it is declared INTEGER PRIMARY KEY.
         */
        public final static Property Vid = new Property(0, Long.class, "vid", true, "_id");
        public final static Property VideoUrl = new Property(1, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoPicUrl = new Property(2, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        public final static Property Descriptions = new Property(3, String.class, "descriptions", false, "DESCRIPTIONS");
        public final static Property Ms = new Property(4, int.class, "ms", false, "MS");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownloadId = new Property(7, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property DownloadStatus = new Property(8, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        /**
         * Sizes are float fields in REAL columns; bindValues widens them to double and readEntity
         * narrows them back with getFloat.
         */
        public final static Property TotalSize = new Property(9, float.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property DownloadedSize = new Property(10, float.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsSelected = new Property(11, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public VideoDownloadDao(DaoConfig config) {
        super(config);
    }
    
    public VideoDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on a database that already has the table,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: vid
                "\"VIDEO_URL\" TEXT," + // 1: videoUrl
                "\"VIDEO_PIC_URL\" TEXT," + // 2: videoPicUrl
                "\"DESCRIPTIONS\" TEXT," + // 3: descriptions
                "\"MS\" INTEGER NOT NULL ," + // 4: ms
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"FILE_PATH\" TEXT," + // 6: filePath
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 7: downloadId
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 8: downloadStatus
                "\"TOTAL_SIZE\" REAL NOT NULL ," + // 9: totalSize
                "\"DOWNLOADED_SIZE\" REAL NOT NULL ," + // 10: downloadedSize
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 11: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DOWNLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDownload entity) {
        // Statements are reused, so this wipes the previous entity's values; without it, a null
        // field here would keep the earlier row's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long vid = entity.getVid();
        // A missing vid leaves slot 1 unbound, which is NULL, so on insert SQLite assigns the row
        // id itself.
        if (vid != null) {
            stmt.bindLong(1, vid);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(3, videoPicUrl);
        }
 
        String descriptions = entity.getDescriptions();
        if (descriptions != null) {
            stmt.bindString(4, descriptions);
        }
        // Primitive fields cannot be null and are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getMs());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        stmt.bindLong(8, entity.getDownloadId());
        stmt.bindLong(9, entity.getDownloadStatus());
        stmt.bindDouble(10, entity.getTotalSize());
        stmt.bindDouble(11, entity.getDownloadedSize());
        // true binds 1 and false binds 0, so a selected download stores IS_SELECTED = 1.
        stmt.bindLong(12, entity.getIsSelected() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload above, but for the platform SQLiteStatement;
     * both must stay in step with Properties.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDownload entity) {
        stmt.clearBindings();
 
        Long vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(1, vid);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(3, videoPicUrl);
        }
 
        String descriptions = entity.getDescriptions();
        if (descriptions != null) {
            stmt.bindString(4, descriptions);
        }
        stmt.bindLong(5, entity.getMs());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        stmt.bindLong(8, entity.getDownloadId());
        stmt.bindLong(9, entity.getDownloadStatus());
        stmt.bindDouble(10, entity.getTotalSize());
        stmt.bindDouble(11, entity.getDownloadedSize());
        stmt.bindLong(12, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block starting at offset; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoDownload readEntity(Cursor cursor, int offset) {
        // Column offset+n holds the field with ordinal n; with offset 3, for example, videoUrl is
        // read from column 4 and isSelected from column 14.
        VideoDownload entity = new VideoDownload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoPicUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descriptions
            cursor.getInt(offset + 4), // ms
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.getInt(offset + 7), // downloadId
            cursor.getInt(offset + 8), // downloadStatus
            cursor.getFloat(offset + 9), // totalSize
            cursor.getFloat(offset + 10), // downloadedSize
            cursor.getShort(offset + 11) != 0 // isSelected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoDownload entity, int offset) {
        // Refills an existing object in place, field by field, in the same column order as the
        // constructor call above.
        entity.setVid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescriptions(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMs(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadId(cursor.getInt(offset + 7));
        entity.setDownloadStatus(cursor.getInt(offset + 8));
        entity.setTotalSize(cursor.getFloat(offset + 9));
        entity.setDownloadedSize(cursor.getFloat(offset + 10));
        entity.setIsSelected(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoDownload entity, long rowId) {
        // The row id SQLite assigned becomes the vid, so an entity inserted without a key comes
        // back holding it.
        entity.setVid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoDownload entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getVid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDownload entity) {
        // Only a set vid counts as a key; a vid of 0 still counts.
        return entity.getVid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
