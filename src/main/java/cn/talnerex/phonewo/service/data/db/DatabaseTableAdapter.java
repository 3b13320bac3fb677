/*
 * Base for per-table data access: each subclass names its table, and the inherited helpers run
 * query, insert, update and delete against that table on the shared SQLiteDatabase. Each adapter
 * also carries a one-permit semaphore, which DBManager uses as a table lock through acquire and
 * release, and a closed flag that DBManager sets when it drops the adapter.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class DatabaseTableAdapter {

    protected SQLiteDatabase database;

    private Semaphore semaphore = new Semaphore(1);

    private volatile boolean closed;

    protected DatabaseTableAdapter(SQLiteDatabase database) {
        this.database = database;
        closed = false;
        // getTableName is called from this constructor before subclass fields are assigned, so it
        // must not depend on them; a null or empty name is rejected.
        if (TextUtils.isEmpty(getTableName()))
            throw new TableInvalidException();
    }

    public class TableInvalidException extends RuntimeException {

        public TableInvalidException() {
            super();
        }
    }

    public abstract String getTableName();

    protected boolean acquire() {
        boolean ok = false;
        try {
            // Waits at most 10 seconds for the single permit; false means another holder kept it
            // for that whole time.
            ok = semaphore.tryAcquire(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // interrupted while waiting: the table is reported as not acquired
            Thread.currentThread().interrupt();
        }
        return ok;
    }

    protected void release() {
        semaphore.release();
    }

    public SQLiteDatabase getReadableDatabase() {
        return database;
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return database.query(getTableName(), columns, selection, selectionArgs, groupBy, having,
                orderBy);
    }

    public Cursor queryWithLimit(String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return database.query(getTableName(), columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public int update(ContentValues contentValues, String whereClause, String[] whereArgs) {
        return database.update(getTableName(), contentValues, whereClause, whereArgs);
    }

    public boolean insert(String nullColumnHack, ContentValues initialValues) {
        // SQLiteDatabase.insert returns -1 instead of throwing when an insert fails, for example
        // on a duplicate primary key, and that becomes false here.
        long id = database.insert(getTableName(), nullColumnHack, initialValues);
        return id != -1;
    }

    public int delete(String userSelection, String[] userSelectionArgs) {
        return database.delete(getTableName(), userSelection, userSelectionArgs);
    }

    /**
     * Returns true only when at least one row was removed, so clearing an empty table also reports
     * false; errors are printed and also give false.
     */
    public boolean deleteAll() {
        boolean delete = false;
        try {
            int count = delete(null, null);
            if (count > 0) {
                delete = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    public boolean execute(String sql) {
        boolean success = false;
        try {
            // Only SQLException is turned into false; any other exception reaches the caller.
            database.execSQL(sql);
            success = true;
        } catch (SQLException e) {
            // the statement failed; reported through the return value
        }
        return success;
    }

    /**
     * Runs the callback inside a transaction; returns whether the transaction was committed.
     */
    public boolean runInTransaction(DatabaseCreateCallback callback) {
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so an
        // exception from the callback rolls back all of its writes.
        try {
            database.beginTransaction();
            callback.onCreate(database);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    void markClosed() {
        closed = true;
    }

}
