/*
 * Keeps one process-wide manager that opens a SQLite database per logged-in user and hands out one
 * cached adapter per table name. getAdapter opens the database on first use, builds the adapter
 * for a known table name and caches it. acquireTable, releaseTable and loadTable wrap access in
 * each adapter's one-permit lock. closeDatabase closes the helper and empties the cache, so the
 * next getAdapter reopens the database for whoever is then the current user.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.Loadable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DBManager {

    private DBManager() {}

    private SQLiteOpenHelper helper;
    /**
     * Cache keyed by table name; getAdapter fills it and closeDatabase empties it.
     */
    private Map<String, DatabaseTableAdapter> adapters = new HashMap<String, DatabaseTableAdapter>();
    private static volatile DBManager instance;
    private static Object lock = new Object();

    public void openDatabase() {
        // The file name carries the user id, so each account gets its own database: user 12345
        // opens phone_wo_12345.db.
        String dbName = "phone_wo_" + String.valueOf(LoginUserManager.getInstance().getCurrentUser().getUserId()) + ".db";
        helper = new DBOpenHelper(PNApplication.getAppContext(), dbName);
    }

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null instead of throwing in three cases: no logged-in user (id 0), an unknown table
     * name, or a failure while opening or seeding, because every exception is caught below.
     */
    public synchronized DatabaseTableAdapter getAdapter(String tableName) {
        DatabaseTableAdapter adapter = null;
        try {
            adapter = adapters.get(tableName);
            if (adapter == null) {
                if (helper == null) {
                    synchronized (lock) {
                        if (helper == null) {
                            // A user id of 0 is treated as no logged-in user, so no database is
                            // opened and the caller gets null.
                            if (LoginUserManager.getInstance().getCurrentUser().getUserId() == 0) {
                                return null;
                            }
                            // Closing first drops any adapters still bound to an older database
                            // before a new helper is created.
                            closeDatabase();
                            openDatabase();
                        }
                    }
                }
                SQLiteDatabase database = helper.getWritableDatabase();
                if (tableName.equals("TMasterInfo")) {
                    adapter = new MasterInfoTable(database);
                } else if (tableName.equals("TPNContact")) {
                    adapter = new ContactDao(database);
                } else if (tableName.equals("TFriendTemp")) {
                    adapter = new FriendTempQuery(database);
                } else if (tableName.equals("TUserDetail")) {
                    adapter = new UserDetailTable(database);
                    // Seeds TUserDetail with a fixed row for user id 10000, named from a string
                    // resource, only when that row is missing. This runs each time the adapter is
                    // built, so it runs again after every reopen.
                    if (!((UserDetailTable) adapter).existsByUserId(10000)) {
                        UserDetail model = new UserDetail();
                        model.setUserId(10000);
                        model.setName(PNApplication.getAppContext().getString(StringRes2.feng_liao_zhu_shou));
                        ((UserDetailTable) adapter).insert(model);
                    }
                } else if (tableName.equals("TFriend")) {
                    adapter = new FriendTable(database);
                } else if (tableName.equals("TPNMessage")) {
                    adapter = new MessageDao(database);
                } else if (tableName.equals("TPNMessageTemp")) {
                    adapter = new TempMessageDao(database);
                } else if (tableName.equals("TMessageItem")) {
                    adapter = new MessageItemAdapter(database);
                } else if (tableName.equals(NewFriendAdapter.TABLE_NAME)) {
                    adapter = new NewFriendAdapter(database);
                } else if (tableName.equals("TUserConfig")) {
                    adapter = new UserConfigUpdater(database);
                } else if (tableName.equals("THttpOperation")) {
                    adapter = new HttpOperationTable(database);
                } else if (tableName.equals("TPublicAccountMsg")) {
                    adapter = new PublicAccountGroupDao(database);
                } else if (tableName.equals("TDynamicEmoji")) {
                    adapter = new DynamicEmojiTable(database);
                } else if (tableName.equals("TPublicAccountInfo")) {
                    adapter = new PublicAccountDao(database);
                } else if (tableName.equals("TUserHoney")) {
                    adapter = new UserHoneyTable(database);
                } else if (tableName.equals("TZoneBackground")) {
                    adapter = new ZoneBackgroundTable(database);
                } else if (tableName.equals("TPNMessageGroup")) {
                    adapter = new GroupMessageDao(database);
                } else if (tableName.equals("TGroupMemberTemp")) {
                    adapter = new GroupMemberTempTable(database);
                } else if (tableName.equals("TCallLog")) {
                    adapter = new CallLogQueryTable(database);
                } else if (tableName.equals("TGroupConfig")) {
                    adapter = new GroupConfigQuery(database);
                } else if (tableName.equals("TGroupInfo")) {
                    adapter = new GroupInfoQuery(database);
                } else {
                    // Caught by the handler below, so an unknown name reaches the caller as null.
                    throw new TableNotFoundException(tableName);
                }
                adapters.put(tableName, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return adapter;
    }

    public class TableNotFoundException extends RuntimeException {

        public TableNotFoundException(String message) {
            super(message);
        }
    }

    // Returns the process id when the table lock was taken, 0 otherwise.
    public int acquireTable(String tableName) {
        // A missing adapter counts as a lock that was not taken.
        DatabaseTableAdapter table = getAdapter(tableName);
        boolean ok = table != null ? table.acquire() : false;
        return ok ? android.os.Process.myPid() : 0;
    }

    /**
     * Gives one permit back whether or not this caller holds one; loadTable calls it only after a
     * successful acquire.
     */
    public void releaseTable(String tableName) {
        DatabaseTableAdapter table = getAdapter(tableName);
        if (table != null) {
            table.release();
        }
    }

    /**
     * Returns one permit to every cached adapter without checking which are held; closeDatabase
     * calls it before the adapters are dropped.
     */
    public synchronized void releaseAllTables() {
        try {
            Collection<DatabaseTableAdapter> tables = adapters.values();
            for (DatabaseTableAdapter adapter : tables) {
                if (adapter != null) {
                    adapter.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadTable, but hands the typed loadable back so a result can be read from it
     * directly.
     */
    public <T> LoadableValue<T> loadTypedTable(String tableName, LoadableValue<T> loadable) {
        loadTable(tableName, loadable);
        return loadable;
    }

    /**
     * Runs the callback with the adapter while holding that table's lock, and releases the lock
     * even if the callback throws.
     */
    public void loadTable(String tableName, Loadable loadable) {
        // Rejects a bad name before anything is opened: "NewFriend" throws, while "TNewFriend"
        // goes on.
        if (!tableName.startsWith("T")) {
            throw new RuntimeException("your table name is : " + tableName
                    + "? the table name must start with 'T' !!!");
        }
        boolean acquired = true;
        try {
            // acquireTable returns 0 both on timeout and when no adapter exists, so both cases end
            // in the no-argument load() below.
            if (0 != acquireTable(tableName)) {
                DatabaseTableAdapter table = DBManager.getInstance().getAdapter(tableName);
                if (table != null) {
                    loadable.load(table);
                }
            } else {
                acquired = false;
            }
        } finally {
            // only a table lock that was taken is given back
            if (acquired) {
                releaseTable(tableName);
            }
        }
        // the table could not be locked: fall back to the callback without a table
        if (!acquired) {
            loadable.load();
        }
    }

    /**
     * Permits are returned and the helper is closed before the adapters are marked closed and
     * forgotten. Holding both monitors keeps getAdapter from reopening the database partway
     * through.
     */
    public synchronized void closeDatabase() {
        synchronized (lock) {
            this.releaseAllTables();
            if (this.helper != null) {
                this.helper.close();
                this.helper = null;
            }
            if (adapters != null) {
                Collection<String> keys = adapters.keySet();
                for (String key : keys) {
                    adapters.get(key).markClosed();
                }
                adapters.clear();
            }
        }
    }

    /**
     * Detaches the singleton under the lock but closes it outside the lock, so a later getInstance
     * builds a fresh manager that reopens the database lazily.
     */
    public static void destroyInstance() {
        DBManager old;
        synchronized (lock) {
            old = instance;
            instance = null;
        }
        if (old != null) {
            old.closeDatabase();
        }
    }

}
