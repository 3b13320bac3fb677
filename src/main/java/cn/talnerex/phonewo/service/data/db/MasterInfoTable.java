package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.utils.CursorUtils;

/**
 * TMasterInfo: one row per account that logged in on this device. Everything beyond the user id,
 * email and phone number travels as JSON in assist (MasterInfo.getAssist/setAssist).
 */
public class MasterInfoTable extends DatabaseTableAdapter {

    protected MasterInfoTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TMasterInfo";
    }

    private static ContentValues toContentValues(MasterInfo info) {
        ContentValues values = new ContentValues();
        values.put("user_id", info.getUserId());
        values.put("email", info.getEmail());
        values.put("phone_number", info.getPhoneNumber());
        values.put("assist", info.getAssist());
        return values;
    }

    private static MasterInfo fromCursor(Cursor cursor) {
        MasterInfo info = new MasterInfo();
        info.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        info.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        info.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
        info.setAssist(cursor.getString(cursor.getColumnIndex("assist")));
        return info;
    }

    /**
     * The stored row of this user, or null when there is none.
     */
    public MasterInfo findByUserId(int userId) {
        Cursor cursor = query(null, "user_id = ?", new String[]{String.valueOf(userId)}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Returns the number of rows changed, 0 when the user has no row yet.
     */
    public int update(MasterInfo info) {
        return update(toContentValues(info), "user_id = ?", new String[]{String.valueOf(info.getUserId())});
    }

    public boolean insert(MasterInfo info) {
        return insert(null, toContentValues(info));
    }

    /**
     * Updates the user's row, or inserts it when there is none.
     */
    public boolean save(MasterInfo info) {
        return update(info) > 0 || insert(info);
    }
}
