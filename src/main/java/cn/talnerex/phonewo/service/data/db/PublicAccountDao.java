/*
 * Finds the newest insert time among stored public accounts by sorting the whole table on
 * insert_dt descending and mapping the first row; an empty table gives 0.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PublicAccountDao extends PublicAccountTableAdapter {

    protected PublicAccountDao(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public long getLatestInsertTime() {

        long result = 0;

        Cursor cursor = query(PublicAccountColumns.columns, null, null, null, null, PublicAccountColumns.INSERTDT + " desc ");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    result = fromCursor(cursor).getInsertTime();
                }
            }
            cursor.close();
        }

        return result;
    }
}
