/*
 * Maps CallLog objects to and from TCallLog rows, and adds insert and delete by tel or user id on
 * top of the inherited table helpers. toContentValues writes every column except _id. fromCursor
 * reads the same fields back by position, so any cursor passed in must follow
 * CallLogColumns.COLUMNS order.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of CallLogQueryTable, the adapter DBManager creates for TCallLog.
 */
public class CallLogTable extends DatabaseTableAdapter {
    protected CallLogTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TCallLog";
    }

    public static ContentValues toContentValues(CallLog callLog) {
        ContentValues values = new ContentValues();
        values.put(CallLogColumns.TEL, callLog.getTel());
        values.put(CallLogColumns.USER_ID, callLog.getUserId());
        values.put(CallLogColumns.NAME, callLog.getName());
        values.put(CallLogColumns.DATE, callLog.getDate());
        values.put(CallLogColumns.DIRECTION, callLog.getDirection());
        values.put(CallLogColumns.DURATION, callLog.getDuration());
        values.put(CallLogColumns.SORT_KEY, callLog.getSortKey());
        return values;
    }

    /**
     * Expects the cursor to be on a row already. Index 0 (_id) is never read.
     */
    public static CallLog fromCursor(Cursor cursor) {
        CallLog callLog = new CallLog();
        callLog.setTel(cursor.getString(1));
        callLog.setUserId(cursor.getInt(2));
        callLog.setName(cursor.getString(3));
        callLog.setDate(cursor.getLong(4));
        callLog.setDirection(cursor.getInt(5));
        callLog.setDuration(cursor.getInt(6));
        callLog.setSortKey(cursor.getString(7));
        return callLog;
    }

    /**
     * Returns null for a null cursor and an empty list for an empty one. The cursor is closed in
     * every case, even if mapping a row throws, so callers must not reuse it.
     */
    public static List<CallLog> listFromCursor(Cursor cursor) {
        if (cursor == null) return  null;

        List<CallLog> callLogs = new ArrayList<CallLog>();

        try {
            while (cursor.moveToNext()) {
                callLogs.add(fromCursor(cursor));
            }
        }
        finally {
            CursorUtils.close(cursor);
        }

        return callLogs;
    }

    /**
     * _id is left to the database, since toContentValues never sets it. The result comes from the
     * inherited insert.
     */
    public boolean insert(CallLog callLog) {
        return super.insert((String) null, toContentValues(callLog));
    }

    public boolean deleteByTel(String tel) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(CallLogColumns.TEL).append(" = ?");

        int count = delete(whereClause.toString(), new String[]{String.valueOf(tel)});
        return count > 0;
    }

    /**
     * Deletes all of that user's rows. Returns false when none matched, for example for an unknown
     * id.
     */
    public boolean deleteByUserId(int userId) {
        int count = delete(CallLogColumns.USER_ID + " = " + userId, null);
        return count > 0;
    }
}
