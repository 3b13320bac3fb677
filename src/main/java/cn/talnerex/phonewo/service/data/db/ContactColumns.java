/*
 * Names the TPNContact table and its columns, with _ID coming from BaseColumns. COLUMNS fixes the
 * projection order that ContactTableAdapter.fromCursor reads by index, so the array order and
 * those indexes must change together.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class ContactColumns implements BaseColumns{

    public static final String TABLE_NAME = "TPNContact";

    public static final String SYS_ID = "sys_id";

    public static final String NAME = "name";

    public static final String PHONE_NUMBER = "phone_number";

    public static final String TYPE = "type";

    public static final String USER_ID = "user_id";

    public static final String PID = "pid";

    public static final String SORT_KEY = "sort_key";

    public static final String[] COLUMNS = {
            _ID,
            SYS_ID,
            NAME,
            PHONE_NUMBER,
            TYPE,
            USER_ID,
            PID,
            SORT_KEY
    };

}
