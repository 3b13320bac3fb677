/*
 * Single-method hook that receives the SQLiteDatabase for creating tables.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCreateCallback {
    void onCreate(SQLiteDatabase sqLiteDatabase);
}
