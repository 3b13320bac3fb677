/*
 * Stores background file paths keyed by user_id in TZoneBackground. ZoneBackground objects are
 * written to rows by column name and read back by position. Lookups and deletes both match on
 * user_id.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.ZoneBackground;

public class ZoneBackgroundTable extends DatabaseTableAdapter {
    protected ZoneBackgroundTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TZoneBackground";
    }

    public static ContentValues toContentValues(ZoneBackground zoneBackground) {
        ContentValues values = new ContentValues();
        values.put(ZoneBackgroundColumns.USER_ID, zoneBackground.getUserId());
        values.put(ZoneBackgroundColumns.FILE_PATH, zoneBackground.getFilePath());
        return values;
    }

    /**
     * Reads user_id from index 0 and filepath from index 1, so the cursor must use
     * ZoneBackgroundColumns.COLUMNS and already be on a row.
     */
    public static ZoneBackground fromCursor(Cursor cursor) {
        ZoneBackground zoneBackground = new ZoneBackground();
        zoneBackground.setUserId(cursor.getInt(0));
        zoneBackground.setFilePath(cursor.getString(1));
        return zoneBackground;
    }

    public boolean insert(ZoneBackground zoneBackground) {
        return super.insert((String) null, toContentValues(zoneBackground));
    }

    /**
     * Returns the first matching row, or null when none exists or the cursor is null. The cursor
     * is closed either way.
     */
    public ZoneBackground loadByUserId(int userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(ZoneBackgroundColumns.USER_ID).append(" = ").append(userId);

        Cursor cursor = query(ZoneBackgroundColumns.COLUMNS, whereClause.toString(), null, null, null, null);
        ZoneBackground zoneBackground = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    zoneBackground = fromCursor(cursor);
                }
            }

            cursor.close();
        }

        return zoneBackground;
    }

    /**
     * Deletes all rows with that id. Returns false when there were none.
     */
    public boolean deleteByUserId(int userId) {
        int count = delete(ZoneBackgroundColumns.USER_ID + " = " + userId, null);
        return count > 0;
    }

}
