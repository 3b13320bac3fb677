/*
 * Column names for call-log rows in TCallLog, including the _id column inherited from BaseColumns.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class CallLogColumns implements BaseColumns {
    public static final String TEL = "tel";
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String DATE = "date";
    public static final String DIRECTION = "direction";
    public static final String DURATION = "duration";
    public static final String SORT_KEY = "sort_key";

    /**
     * Order matters: CallLogTable.fromCursor reads by position, skipping _id at 0 and reading tel
     * at 1 through sort_key at 7.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            TEL,
            USER_ID,
            NAME,
            DATE,
            DIRECTION,
            DURATION,
            SORT_KEY
    };

}
