/*
 * Column names for TUserHoney. COLUMNS omits _id, so user_id is index 0 and change_time index 5,
 * the positions UserHoneyTable.fromCursor reads.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class UserHoneyColumns implements BaseColumns {
    public static final String USER_ID = "user_id";
    public static final String LEVEL = "level";
    public static final String EXPERIENCE = "experience";
    public static final String HONEY = "honey";
    public static final String STAR_LEVEL = "star_level";
    public static final String CHANGE_TIME = "change_time";

    public static final String[] COLUMNS = new String[] {
            USER_ID,
            LEVEL,
            EXPERIENCE,
            HONEY,
            STAR_LEVEL,
            CHANGE_TIME
    };
}
