/*
 * Maps UserHoney objects to and from TUserHoney rows keyed by user_id, with insert, load by user
 * id and delete by user id. Rows are written by column name and read back by position in
 * UserHoneyColumns.COLUMNS order. Only change_time, at index 5, is read as a long.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.UserHoney;

public class UserHoneyTable extends DatabaseTableAdapter {
    protected UserHoneyTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TUserHoney";
    }

    public static ContentValues toContentValues(UserHoney userHoney) {
        ContentValues values = new ContentValues();
        values.put(UserHoneyColumns.USER_ID, userHoney.getUserId());
        values.put(UserHoneyColumns.LEVEL, userHoney.getLevel());
        values.put(UserHoneyColumns.EXPERIENCE, userHoney.getExperience());
        values.put(UserHoneyColumns.HONEY, userHoney.getHoney());
        values.put(UserHoneyColumns.STAR_LEVEL, userHoney.getStarLevel());
        values.put(UserHoneyColumns.CHANGE_TIME, userHoney.getChangeTime());
        return values;
    }

    /**
     * Needs a cursor already on a row, with UserHoneyColumns.COLUMNS as the projection.
     */
    public static UserHoney fromCursor(Cursor cursor) {
        UserHoney userHoney = new UserHoney();
        userHoney.setUserId(cursor.getInt(0));
        userHoney.setLevel(cursor.getInt(1));
        userHoney.setExperience(cursor.getInt(2));
        userHoney.setHoney(cursor.getInt(3));
        userHoney.setStarLevel(cursor.getInt(4));
        userHoney.setChangeTime(cursor.getLong(5));
        return userHoney;
    }

    public boolean insert(UserHoney userHoney) {
        return super.insert((String) null, toContentValues(userHoney));
    }

    /**
     * Returns null when the cursor is null or has no rows; otherwise returns the first row. There
     * is no ORDER BY to decide which row wins among duplicates. The cursor is closed before
     * returning.
     */
    public UserHoney loadByUserId(int userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserHoneyColumns.USER_ID).append(" = ").append(userId);

        Cursor cursor = query(UserHoneyColumns.COLUMNS, whereClause.toString(), null, null, null, null);
        UserHoney userHoney = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    userHoney = fromCursor(cursor);
                }
            }

            cursor.close();
        }

        return userHoney;
    }

    /**
     * Returns false when no row had that user id.
     */
    public boolean deleteByUserId(int userId) {
        int count = delete(UserHoneyColumns.USER_ID + " = " + userId, null);
        return count > 0;
    }

}
