/*
 * Wraps one shared SQLite connection to store, query, update and delete VideoCacheT rows that
 * track video section downloads. Open must run before any other call, because every method goes
 * through the static db field that Open sets; Close releases it. section_down_status holds the row
 * state as text: "0" while downloading, "1" when finished and "-1" once the file is deleted, and
 * most queries filter on it. The three "level" queries chain: SelectByClassId returns course_id
 * and section_type, which SelectByCourseId takes, and that returns subject_id and section_type,
 * which SelectBySubjectId takes. Each query reads through the shared cursor field, copies columns
 * into VideoCacheT objects through setters and closes the cursor once the rows are read.
 */
package com.elnovik.eduol.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.elnovik.eduol.db.table.VideoCacheT;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Static, so every DBManager instance uses the same connection; it stays null until Open runs,
     * and any call before that fails.
     */
    private static SQLiteDatabase db;
    /**
     * Static and replaced by each new DBManager, so Open uses the helper built by the most recent
     * constructor.
     */
    private static DBHelper dbHelper;
    /**
     * Reassigned by each query method and closed before that method returns its result.
     */
    private Cursor cursor = null;

    /**
     * Only builds the helper; no database file is opened or created until Open calls
     * getWritableDatabase.
     */
    public DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * 插入VideoCacheT
     */
    public void InsertVideoCacheT(VideoCacheT xVideoCacheT) {

        // Binding null for _id lets AUTOINCREMENT assign the key. The other 12 values must follow
        // the table's column order, with section_down_frame_id last. Numbers are passed as text,
        // e.g. course_id 5 as "5", and the INTEGER columns store them back as integers.
        db.execSQL(
                "INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ",
                new String[]{
                        null,
                        String.valueOf(xVideoCacheT.course_id),
                        xVideoCacheT.course_name,
                        String.valueOf(xVideoCacheT.subject_id),
                        xVideoCacheT.subject_name,
                        String.valueOf(xVideoCacheT.section_id),
                        xVideoCacheT.section_name,
                        xVideoCacheT.section_type,
                        xVideoCacheT.section_down_url,
                        xVideoCacheT.section_down_status,
                        xVideoCacheT.section_paly_time,
                        xVideoCacheT.section_down_over_url,
                        xVideoCacheT.section_down_frame_id,
                });
    }

    /**
     * 同时加入两条以上记录
     */
    public void InsertMoreVideoCacheT(List<VideoCacheT> xVideoCacheT) {
        try {
            // Runs every insert of the list inside one transaction, so SQLite commits them
            // together instead of once per row.
            db.beginTransaction();
            for (VideoCacheT mVideoCacheT : xVideoCacheT) {
                db.execSQL(
                        "INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ",
                        new String[]{
                                null,
                                String.valueOf(mVideoCacheT.course_id),
                                mVideoCacheT.course_name,
                                String.valueOf(mVideoCacheT.subject_id),
                                mVideoCacheT.subject_name,
                                String.valueOf(mVideoCacheT.section_id),
                                mVideoCacheT.section_name,
                                mVideoCacheT.section_type,
                                mVideoCacheT.section_down_url,
                                mVideoCacheT.section_down_status,
                                mVideoCacheT.section_paly_time,
                                mVideoCacheT.section_down_over_url,
                                mVideoCacheT.section_down_frame_id,
                        });
            }
        } catch (Exception e) {
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 查询VideoCacheT
     */
    public VideoCacheT SelectBySectionId(String sectionId) {
        // Every matching row is copied into this one object, so if several rows share the section
        // id, the last row read wins. If no row matches, the object comes back as freshly
        // constructed.
        VideoCacheT xVideoCacheT = new VideoCacheT();

        // The bound text is compared with the INTEGER column after numeric conversion, so "7"
        // matches rows with section_id 7.
        cursor = db.rawQuery(
                "SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
                new String[]{sectionId});
        if (cursor.moveToFirst()) {
            do {
                xVideoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                xVideoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                xVideoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));

                xVideoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                xVideoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                xVideoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                xVideoCacheT.setSection_down_url(cursor.getString(cursor
                        .getColumnIndex("section_down_url")));
                xVideoCacheT.setSection_down_status(cursor.getString(cursor
                        .getColumnIndex("section_down_status")));
                xVideoCacheT.setSection_paly_time(cursor.getString(cursor
                        .getColumnIndex("section_paly_time")));
                xVideoCacheT.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                xVideoCacheT.setSection_down_frame_id(cursor.getString(cursor
                        .getColumnIndex("section_down_frame_id")));
                try {
                    // Other text that does not parse leaves subject_id unset and only prints the
                    // trace, so the row is still returned.
                    xVideoCacheT.setSubject_id(Integer.parseInt(subjectId(cursor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();

        return xVideoCacheT;
    }

    /**
     * Works like SelectBySectionId, except that the argument is compared with section_name. A
     * subject_id that does not parse throws NumberFormatException out of the method instead of
     * being logged.
     */
    public VideoCacheT SelectBySectionName(String sectionId) {
        VideoCacheT xVideoCacheT = new VideoCacheT();

        cursor = db.rawQuery(
                "SELECT DISTINCT * FROM VideoCacheT WHERE section_name=? ORDER BY section_id ASC ",
                new String[]{sectionId});
        if (cursor.moveToFirst()) {
            do {
                xVideoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                xVideoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                xVideoCacheT.setSubject_id(Integer.parseInt(subjectId(cursor)));

                xVideoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                xVideoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                xVideoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                xVideoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                xVideoCacheT.setSection_down_url(cursor.getString(cursor
                        .getColumnIndex("section_down_url")));
                xVideoCacheT.setSection_down_status(cursor.getString(cursor
                        .getColumnIndex("section_down_status")));
                xVideoCacheT.setSection_paly_time(cursor.getString(cursor
                        .getColumnIndex("section_paly_time")));
                xVideoCacheT.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                xVideoCacheT.setSection_down_frame_id(cursor.getString(cursor
                        .getColumnIndex("section_down_frame_id")));

            }
            while (cursor.moveToNext());
        }
        cursor.close();

        return xVideoCacheT;
    }

    /**
     * 根据id查询多条数据
     */
    public List<VideoCacheT> SelectBySectionIds(List<String> ids) {
        // Results follow the order of ids, and each id adds all of its rows. An id given twice
        // adds its rows twice, an id with no rows adds nothing, and an empty list gives an empty
        // result.
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();
        db.beginTransaction();
        for (String id : ids) {
            cursor = db.rawQuery(
                    "SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
                    new String[]{id});
            if (cursor.moveToFirst()) {
                do {
                    // A new object for each row, unlike SelectBySectionId, so no row overwrites
                    // another.
                    VideoCacheT video = new VideoCacheT();
                    video.setCourse_id(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("course_id"))));
                    video.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    // subjectId maps a missing value to "0"; any other text that does not parse
                    // throws out of this method.
                    video.setSubject_id(Integer.parseInt(subjectId(cursor)));

                    video.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    video.setSection_id(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("section_id"))));
                    video.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                    video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                    video.setSection_down_url(cursor.getString(cursor
                            .getColumnIndex("section_down_url")));
                    video.setSection_down_status(cursor.getString(cursor
                            .getColumnIndex("section_down_status")));
                    video.setSection_paly_time(cursor.getString(cursor
                            .getColumnIndex("section_paly_time")));
                    video.setSection_down_over_url(cursor.getString(cursor
                            .getColumnIndex("section_down_over_url")));
                    video.setSection_down_frame_id(cursor.getString(cursor
                            .getColumnIndex("section_down_frame_id")));
                    xVideoCacheT.add(video);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return xVideoCacheT;
    }

    /**
     * 查询VideoCacheT一级信息
     */
    public List<VideoCacheT> SelectByClassId() {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // DISTINCT over these three columns gives one entry per course and section type. For
        // example, finished sections 11 and 12, both in course 5 with type "A", give a single
        // entry (5, name, "A"). Rows that are still downloading add no entry.
        cursor = db.rawQuery(
                "SELECT DISTINCT course_id, course_name, section_type FROM VideoCacheT WHERE section_down_status=? "
                        + "ORDER BY course_id ASC , section_type ASC ",
                new String[]{"1"});
        if (cursor.moveToFirst()) {
            do {
                // Only the three selected columns are set; the other fields keep the values of a
                // new VideoCacheT.
                VideoCacheT video = new VideoCacheT();
                video.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                video.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 查询VideoCacheT二级信息
     */
    public List<VideoCacheT> SelectByCourseId(String courseName, String sectionType) {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // courseName is compared with course_id, so it carries a course id as text, e.g. "5" taken
        // from a SelectByClassId entry. The result has one entry per distinct subject among that
        // course's finished rows of the given type.
        cursor = db.rawQuery(
                "SELECT DISTINCT subject_id, subject_name, section_type FROM VideoCacheT WHERE section_down_status=? " +
                        "AND course_id =?  AND section_type =?  ORDER BY course_id ASC ",
                new String[]{"1", courseName, sectionType});
        if (cursor.moveToFirst()) {
            do {
                // No course fields are set here; the caller already holds them from the
                // first-level query.
                VideoCacheT video = new VideoCacheT();

                video.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                try {
                    video.setSubject_id(Integer.parseInt(subjectId(cursor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 查询VideoCacheT课程(三级信息)
     */
    public List<VideoCacheT> SelectBySubjectId(String subjectName, String sectionType) {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // subjectName is compared with subject_id. Together with sectionType it takes the values
        // that an entry from SelectByCourseId carries, and the result has one entry per finished
        // section.
        cursor = db.rawQuery(
                "SELECT DISTINCT section_id, section_name, section_down_over_url FROM VideoCacheT WHERE section_down_status=? AND subject_id =?  AND section_type =?  ORDER BY section_id ASC ",
                new String[]{"1", subjectName, sectionType});
        if (cursor.moveToFirst()) {
            do {
                // Only section_id, section_name and the finished file's path are filled.
                VideoCacheT video = new VideoCacheT();
                video.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                video.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                video.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 查询某课程下所有已下载完成的记录
     */
    public List<VideoCacheT> SelectByCourseIdAll(@NonNull String course_id) {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // Returns full rows of finished sections in one course; sorting by subject_id keeps each
        // subject's rows next to each other.
        cursor = db.rawQuery(
                "SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? AND course_id=? ORDER BY subject_id ASC ",
                new String[]{"1", course_id});
        if (cursor.moveToFirst()) {
            do {
                VideoCacheT video = new VideoCacheT();
                video.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                video.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                video.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                video.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                video.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                video.setSection_down_url(cursor.getString(cursor
                        .getColumnIndex("section_down_url")));
                video.setSection_down_status(cursor.getString(cursor
                        .getColumnIndex("section_down_status")));
                video.setSection_paly_time(cursor.getString(cursor
                        .getColumnIndex("section_paly_time")));
                video.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                video.setSection_down_frame_id(cursor.getString(cursor
                        .getColumnIndex("section_down_frame_id")));

                try {
                    video.setSubject_id(Integer.parseInt(subjectId(cursor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 查询所有已完成下载的信息
     */
    public List<VideoCacheT> SelectAll() {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // "1" selects finished downloads. The status column is VARCHAR, so the bound string
        // matches the stored text exactly.
        cursor = db.rawQuery(
                "SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
                new String[]{"1"});
        if (cursor.moveToFirst()) {
            do {
                VideoCacheT video = new VideoCacheT();
                video.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                video.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                video.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                video.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                video.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                video.setSection_down_url(cursor.getString(cursor
                        .getColumnIndex("section_down_url")));
                video.setSection_down_status(cursor.getString(cursor
                        .getColumnIndex("section_down_status")));
                video.setSection_paly_time(cursor.getString(cursor
                        .getColumnIndex("section_paly_time")));
                video.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                video.setSection_down_frame_id(cursor.getString(cursor
                        .getColumnIndex("section_down_frame_id")));
                try {
                    video.setSubject_id(Integer.parseInt(subjectId(cursor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 查询正在下载的全部记录
     */
    public List<VideoCacheT> SelectAllByDownLoad() {
        List<VideoCacheT> xVideoCacheT = new ArrayList<VideoCacheT>();

        // "0" selects rows that are still downloading; apart from that filter, the result is built
        // the same way as in SelectAll.
        cursor = db.rawQuery(
                "SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
                new String[]{"0"});
        if (cursor.moveToFirst()) {
            do {
                VideoCacheT video = new VideoCacheT();
                video.setCourse_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("course_id"))));
                video.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                video.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                video.setSection_id(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("section_id"))));
                video.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                video.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                video.setSection_down_url(cursor.getString(cursor
                        .getColumnIndex("section_down_url")));
                video.setSection_down_status(cursor.getString(cursor
                        .getColumnIndex("section_down_status")));
                video.setSection_paly_time(cursor.getString(cursor
                        .getColumnIndex("section_paly_time")));
                video.setSection_down_over_url(cursor.getString(cursor
                        .getColumnIndex("section_down_over_url")));
                video.setSection_down_frame_id(cursor.getString(cursor
                        .getColumnIndex("section_down_frame_id")));
                try {
                    video.setSubject_id(Integer.parseInt(subjectId(cursor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xVideoCacheT.add(video);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return xVideoCacheT;
    }

    /**
     * 将所在的section_down_status字段全部设为-1  文件已被删除
     * UPDATE VideoCacheT SET section_down_status="-1" WHERE section_down_url="sectionDownUrl"
     */
    public void UpdateFileDeleteBySectionDownUrl(String sectionDownUrl) {
        ContentValues values = new ContentValues();
        // Matches rows by download URL, so every row with that URL changes, duplicates included.
        // Status "-1" drops these rows out of each status-filtered query, because those queries
        // only ask for "1" or "0".
        values.put("section_down_status", "-1");
        db.update("VideoCacheT", values, "section_down_url=?",
                new String[]{String.valueOf(sectionDownUrl)});
    }

    /**
     * 将所在的section_down_status字段全部设为1   下载完毕
     * UPDATE VideoCacheT SET section_down_status="1" WHERE section_down_url="sectionDownUrl"
     */
    public void UpdateBySectionDownUrl(String sectionDownUrl) {
        ContentValues values = new ContentValues();
        values.put("section_down_status", "1");
        // Clears the recorded download id once the file is complete. The column is NOT NULL, so an
        // empty string is written instead of null.
        values.put("section_down_frame_id", "");
        db.update("VideoCacheT", values, "section_down_url=?",
                new String[]{String.valueOf(sectionDownUrl)});
    }

    /**
     * 更新听课进度
     *
     * @param sectionId 课程信息ID
     */
    public void UpdataBySectionId(String sectionId, String mSectionPalyTime) {
        ContentValues values = new ContentValues();
        values.put("section_paly_time", mSectionPalyTime);
        // Stores the play position as given, e.g. "125000", in every row with that section_id,
        // whatever its download status.
        db.update("VideoCacheT", values, "section_id=?", new String[]{String.valueOf(sectionId)});
    }

    public void UpdataDownloadIdBySectionId(String sectionId, int download_id) {
        ContentValues values = new ContentValues();
        // The INTEGER column converts the text back, so download id 42 is stored as 42, and the
        // queries read it with getString as "42".
        values.put("section_down_frame_id", String.valueOf(download_id));
        db.update("VideoCacheT", values, "section_id=?", new String[]{String.valueOf(sectionId)});
    }

    /**
     * 删除已下载完成的记录
     */
    public void DeleteBySectionId(String sectionId) {
        // section_down_status has TEXT affinity, so SQLite compares the literal 1 as the text "1"
        // and matches finished rows. Rows still downloading with that section id stay.
        db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
                new String[]{sectionId});
    }

    /**
     * 根据视频id批量删除已下载完成的记录
     */
    public void DeleteBySectionId(List<String> ids) {
        // All deletes commit together after the loop; an id with no finished row deletes nothing.
        db.beginTransaction();
        for (String sectionId : ids) {
            db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
                    new String[]{sectionId});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 删除正在下载的视频数据(根据sectionDownUrl删除未下载完毕的)
     */
    public void DeleteBySectionUrls(List<String> urls) {
        // Only rows with status 0 are removed, so a URL whose download already finished keeps its
        // row.
        db.beginTransaction();
        for (String url : urls) {
            db.execSQL(" DELETE FROM VideoCacheT WHERE section_down_url =?  AND section_down_status = 0 ",
                    new String[]{url});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 删除重复数据 同一section_down_url只保留ROWID最大的一条
     */
    public void DeleteRepeatTheMessage() {
        // _id is the INTEGER PRIMARY KEY and so equals ROWID, which makes the most recent insert
        // survive. For example, rows for one URL with ids 3, 7 and 9 leave only 9.
        db.execSQL(
                " DELETE FROM VideoCacheT WHERE  ROWID NOT IN ( SELECT MAX( ROWID ) FROM VideoCacheT GROUP BY section_down_url )");
    }

    /**
     * 打开数据库
     */
    public void Open() {
        // An open handle is closed before a new one is taken. Because db is static, this replaces
        // the connection that every other DBManager uses. The helper's first getWritableDatabase
        // call runs DBHelper's onCreate or onUpgrade when the file needs it.
        if (db != null && db.isOpen()) {
            db.close();
            db = dbHelper.getWritableDatabase();
        } else {
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭数据库
     */
    public void Close() {
        // A call on a closed or never-opened handle does nothing. Any query or update made
        // afterwards fails until Open runs again.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /** The row's subject_id column, with SQL NULL and the stored text "null" read as "0". */
    private static String subjectId(Cursor cursor) {
        String subject_id = cursor.getString(cursor.getColumnIndex("subject_id"));
        // A numeric value such as "12" passes through unchanged. Any other text is returned as it
        // is, and then the caller's Integer.parseInt throws.
        return subject_id == null || "null".equals(subject_id) ? "0" : subject_id;
    }
}
