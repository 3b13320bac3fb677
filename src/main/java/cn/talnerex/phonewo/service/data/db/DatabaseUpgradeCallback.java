/*
 * Single-method hook that receives the database plus the old and new schema versions.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgradeCallback {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
