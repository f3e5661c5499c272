/*
 * Opens the xkw.db SQLite file. On first use it creates the VideoCacheT table of section download
 * records, and when an older version-1 file is opened it adds a column.
 */
package com.elnovik.eduol.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "xkw.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, with the stored version, the next time
     * an older file is opened.
     */
    private static final int DATABASE_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //创建VideoCacheT
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE VideoCacheT("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "course_id INTEGER NOT NULL  , "
                + "course_name VARCHAR NOT NULL  , "
                + "subject_id INTEGER NOT NULL  , "
                + "subject_name VARCHAR NOT NULL  , "
                + "section_id INTEGER NOT NULL  , "
                + "section_name VARCHAR NOT NULL  , "
                + "section_type VARCHAR NOT NULL  , "
                + "section_down_url VARCHAR NOT NULL  , "
                + "section_down_status VARCHAR NOT NULL , "
                + "section_paly_time VARCHAR , "
                + "section_down_over_url VARCHAR NOT NULL , "
                + "section_down_frame_id INTEGER Default 0 NOT NULL )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // ADD COLUMN appends the column at the end, so an upgraded table has the same column order
        // as one built by onCreate, and positional INSERTs work on both.
        if (oldVersion == 1) { //从版本1升级时,添加section_down_frame_id字段
            db.execSQL("ALTER TABLE VideoCacheT ADD COLUMN section_down_frame_id INTEGER Default 0 NOT NULL ");
        }
    }

}
