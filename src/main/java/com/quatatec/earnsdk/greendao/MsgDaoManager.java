/*
 * Stores chat messages in the SQLite database earn_msg.db, in three tables of the same shape: one
 * for family, one for same-city and one for other groups. Every add method goes through save,
 * which turns the whole record into JSON and copies its group, time and shown state into columns
 * used for filtering and sorting. Every read goes through query, which turns the JSON back into
 * the record class. One helper, created on first use, serves all calls.
 */
package com.quatatec.earnsdk.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.earnsdk.entity.CommonMsgRecord;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.SameCityMsgRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages in SQLite: one table per kind of group, each row a message as JSON with its
 * group, time and shown state beside it.
 */
public class MsgDaoManager {

    private static final String FAMILY = "family_msg";
    private static final String SAME_CITY = "same_city_msg";
    private static final String COMMON = "common_msg";

    private static DbHelper sHelper;

    /**
     * Version 1 creates the three tables in onCreate; onUpgrade is empty.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "earn_msg.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{FAMILY, SAME_CITY, COMMON}) {
                // AUTOINCREMENT ids only grow and are never reused, so ordering by _id follows
                // insertion order.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " group_id INTEGER, msg_time INTEGER, has_show INTEGER, data TEXT)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * synchronized so two threads cannot create two helpers; the first getWritableDatabase call
     * opens the file and runs onCreate if the tables do not exist yet.
     */
    private static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            sHelper = new DbHelper(ContextUtils.getContext());
        }
        return sHelper.getWritableDatabase();
    }

    /** Inserts the row, or replaces the one with the same id; returns the row id. */
    private static long save(String table, Long id, int groupId, long time, int hasShow, Object record) {
        ContentValues values = new ContentValues();
        // With no id SQLite assigns a new one; with an id, CONFLICT_REPLACE deletes the row with
        // that id and inserts this one, which is how updates overwrite.
        if (id != null) {
            values.put("_id", id);
        }
        values.put("group_id", groupId);
        values.put("msg_time", time);
        values.put("has_show", hasShow);
        values.put("data", GsonUtils.toJson(record));
        // Returns the new row id, or -1 if the insert fails.
        return db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static <T> List<T> query(String table, Class<T> clazz, String selection, String[] args, String order, String limit) {
        List<T> result = new ArrayList<>();
        // Only _id and data are read; the other columns serve only selection and order.
        Cursor cursor = db().query(table, new String[]{"_id", "data"}, selection, args, null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                T record = GsonUtils.fromJson(cursor.getString(1), clazz);
                // Family records get their id from the _id column, so a record that was read back
                // can be passed to updateFamilyMsgRecord to replace its row.
                if (record instanceof FamilyMsgRecord) {
                    ((FamilyMsgRecord) record).id = cursor.getLong(0);
                }
                result.add(record);
            }
        } finally {
            // In finally, so the cursor is closed even when parsing a row's JSON throws.
            cursor.close();
        }
        return result;
    }

    public static void addFamilyMsgRecord(List<FamilyMsgRecord> list) {
        for (FamilyMsgRecord record : list) {
            // Each record gets its new row id, so a later update replaces that row instead of
            // adding one; the rows are inserted one at a time, not in a transaction.
            record.id = save(FAMILY, null, record.groupId, record.msgTimeMillis, record.hasShow, record);
        }
    }

    public static void updateFamilyMsgRecord(FamilyMsgRecord record) {
        // A record whose id is still null is inserted as a new row instead.
        save(FAMILY, record.id, record.groupId, record.msgTimeMillis, record.hasShow, record);
    }

    /** Messages already shown, older than the given time, oldest first. */
    public static List<FamilyMsgRecord> queryFamilyRecordHasShow(long beforeTimeMillis) {
        // Example: shown messages at times 100 and 200 with beforeTimeMillis 150 return only the
        // one at 100.
        return query(FAMILY, FamilyMsgRecord.class, "has_show = 1 AND msg_time < ?",
                new String[]{String.valueOf(beforeTimeMillis)}, "msg_time ASC", null);
    }

    /** Messages not shown yet, oldest first. */
    public static List<FamilyMsgRecord> queryFamilyRecordUnShow() {
        return query(FAMILY, FamilyMsgRecord.class, "has_show = 0", null, "msg_time ASC", null);
    }

    public static void addSameCityRecord(SameCityMsgRecord record) {
        // Stored with the insert time rather than the record's msgTimeMillis, and always as not
        // shown.
        save(SAME_CITY, null, record.getGroupId(), System.currentTimeMillis(), 0, record);
    }

    /** The same-city group's messages, oldest first. */
    public static List<SameCityMsgRecord> querySameCityRecords() {
        // Ordered by _id, which is insertion order.
        return query(SAME_CITY, SameCityMsgRecord.class, null, null, "_id ASC", null);
    }

    public static SameCityMsgRecord querySameCityRecordLast() {
        // DESC with limit "1" fetches only the newest row; an empty table gives null.
        List<SameCityMsgRecord> list = query(SAME_CITY, SameCityMsgRecord.class, null, null, "_id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static void addCommonRecord(CommonMsgRecord record) {
        // getGroupId stores a null groupId as 0.
        save(COMMON, null, record.getGroupId(), System.currentTimeMillis(), 0, record);
    }

    /** A group's messages, oldest first. */
    public static List<CommonMsgRecord> queryCommonRecords(int groupId) {
        // Group 0 also matches records saved with a null groupId.
        return query(COMMON, CommonMsgRecord.class, "group_id = ?", new String[]{String.valueOf(groupId)}, "_id ASC", null);
    }

    public static CommonMsgRecord queryCommonRecordLast(int groupId) {
        List<CommonMsgRecord> list = query(COMMON, CommonMsgRecord.class, "group_id = ?",
                new String[]{String.valueOf(groupId)}, "_id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
