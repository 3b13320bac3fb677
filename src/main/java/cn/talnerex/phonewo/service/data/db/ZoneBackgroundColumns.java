/*
 * Column names for TZoneBackground. COLUMNS puts user_id at 0 and filepath at 1, the positions
 * ZoneBackgroundTable.fromCursor reads.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class ZoneBackgroundColumns implements BaseColumns {
    public static final String USER_ID = "user_id";
    public static final String FILE_PATH = "filepath";

    public static final String[] COLUMNS = new String[] {
            USER_ID,
            FILE_PATH
    };
}
