/*
 * Stores EndpointPair entries in TDynamicEmoji: first goes to pack, second to name and time to
 * insert_dt, all under literal column names.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.EndpointPair;

public class DynamicEmojiTable extends DatabaseTableAdapter {
    protected DynamicEmojiTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TDynamicEmoji";
    }

    public static ContentValues toContentValues(EndpointPair entry) {
        ContentValues values = new ContentValues();
        values.put("pack", entry.getFirst());
        values.put("name", entry.getSecond());
        values.put("insert_dt", entry.getTime());
        return values;
    }

    /**
     * Reads positions 1 to 3, so index 0 must hold some other column, followed by pack, name and
     * insert_dt in that order. The cursor must already be on a row.
     */
    public static EndpointPair fromCursor(Cursor cursor) {
        EndpointPair entry = new EndpointPair();
        entry.setFirst(cursor.getString(1));
        entry.setSecond(cursor.getString(2));
        entry.setTime(cursor.getLong(3));
        return entry;
    }

    public boolean insert(EndpointPair entry) {
        return super.insert((String) null, toContentValues(entry));
    }

}
