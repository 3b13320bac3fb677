/*
 * Queries and removes rows of the temporary message table. Both the delete and the existence check
 * key a message by its group, int_id, sms_id and sms_type.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;

public class TempMessageDao extends TempMessageTableAdapter {

    protected TempMessageDao(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * Sorting on time_stamp in the default ascending order with a limit of one yields the oldest
     * row, or null when the table is empty.
     */
    public PNMessage findEarliest() {
        PNMessage message = null;
        Cursor cursor = queryWithLimit(TempMessageColumns.columns, null, null, null, null, TempMessageColumns.TIME_STAMP, "1");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    message = fromCursor(cursor);
                }
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Binds all four key values and returns true only when at least one row matched them.
     */
    public boolean delete(PNMessage message) {
        String whereClause = TempMessageColumns.INTID + " = ?" + " AND " + TempMessageColumns.GROUPID + " = ?" + " AND " + TempMessageColumns.SMSID + " = ?" + " AND " + TempMessageColumns.SMSTYPE + " = ?";
        String[] whereArgs = {String.valueOf(message.getIntId()), message.getGroupId(), String.valueOf(message.getSmsId()), String.valueOf(message.getSmsType())};
        return delete(whereClause, whereArgs) > 0;
    }

    /**
     * Any exception while querying returns false instead of propagating, and the cursor is closed
     * on the normal path.
     */
    public boolean existsQuietly(PNMessage message) {
        try {
            final String[] columns = new String[]{TempMessageColumns.SMSID};
            String whereClause = TempMessageColumns.GROUPID + " = ?" + " AND " + TempMessageColumns.INTID + " = ?" + " AND " + TempMessageColumns.SMSID + " = ?" + " AND " + TempMessageColumns.SMSTYPE + " = ?";
            String[] whereArgs = {message.getGroupId(), String.valueOf(message.getIntId()), String.valueOf(message.getSmsId()), String.valueOf(message.getSmsType())};
            Cursor cursor = query(columns, whereClause, whereArgs, null, null, null);
            if (cursor != null) {
                boolean result = cursor.getCount() > 0;
                cursor.close();
                return result;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }
}
