/*
 * Read and delete queries over TCallLog, built on the CallLogTable mapping. The returned cursors
 * are left open, so callers either walk and close them or pass them to
 * CallLogTable.listFromCursor, which closes them. Deleting by tel here widens the inherited exact
 * match to a suffix match.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CallLogQueryTable extends CallLogTable {
    protected CallLogQueryTable(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Keeps one row per contact. For user_id > 0, a row survives when no row with the same user_id
     * has a later date. For user_id = 0, a row survives when no row with the same tel has a later
     * date. Rows tied on the latest date are all kept. The tel check is not limited to user_id = 0
     * rows, so a later registered call to the same tel hides the unregistered one. Rows with a
     * negative user_id appear in neither half.
     */
    public Cursor queryLatestCalls() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TCallLog a WHERE a." + CallLogColumns.USER_ID
                + " > 0 AND NOT EXISTS (SELECT 1 FROM TCallLog WHERE a." + CallLogColumns.USER_ID
                + " = " + CallLogColumns.USER_ID
                + " AND a." + CallLogColumns.DATE + " < " + CallLogColumns.DATE
                + ")");
        sql.append(" UNION ");
        sql.append("SELECT * FROM TCallLog a WHERE a." + CallLogColumns.USER_ID
                + " = 0 AND NOT EXISTS (SELECT 1 FROM TCallLog WHERE a." + CallLogColumns.TEL
                + " = " + CallLogColumns.TEL
                + " AND a." + CallLogColumns.DATE + " < " + CallLogColumns.DATE + ") AND a." + CallLogColumns.TEL + " IS NOT NULL");
        sql.append(" ORDER BY " + CallLogColumns.DATE + " DESC;");
        Cursor cursor = rawQuery(sql.toString(), (String[]) null);
        return cursor;
    }

    /**
     * The pattern is '%' followed by tel, so it matches numbers ending in the argument: "1234"
     * finds "13800001234". Only rows with user_id 0 are returned, newest first.
     */
    public Cursor queryUnregisteredByTel(String tel) {
        StringBuilder sql = new StringBuilder();
        sql.append(CallLogColumns.TEL).append(" LIKE ?")
                .append(" AND ")
                .append(CallLogColumns.USER_ID).append(" = ").append(0);

        Cursor cursor = query(CallLogColumns.COLUMNS, sql.toString(), new String[]{"%" + tel}, null, null, CallLogColumns.DATE + " DESC");
        return cursor;
    }

    public Cursor queryByUserId(int userId) {
        Cursor cursor = query(CallLogColumns.COLUMNS,
                CallLogColumns.USER_ID + " = ? ",
                new String[]{String.valueOf(userId)}, null, null, CallLogColumns.DATE + " DESC");
        return cursor;
    }

    /**
     * Unlike the inherited exact match, this deletes every row whose tel ends with the argument,
     * whatever its user_id. It returns true when at least one row was removed.
     */
    @Override
    public boolean deleteByTel(String tel) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(CallLogColumns.TEL).append(" LIKE ?");

        int count = delete(whereClause.toString(), new String[]{"%" + tel});
        return count > 0;
    }
}
