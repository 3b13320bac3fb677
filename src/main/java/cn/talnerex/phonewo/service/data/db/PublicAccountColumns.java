/*
 * Names the columns of the public account table and, in columns, the projection whose order sets
 * the cursor indices that PublicAccountTableAdapter.fromCursor reads.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class PublicAccountColumns implements BaseColumns {

    public static final String ACCOUNTID = "account_id";

    public static final String AVATARSTATE = "avatar_state";

    public static final String LASTUPDDT = "last_upd_dt";

    public static final String INSERTDT = "insert_dt";

    public static final String SUBSTATE = "sub_state";

    public static final String ACCOUNTTYPE = "account_type";

    public static final String CANCELSUBSTATE = "cancel_sub_state";

    public static final String REMINDSTATE = "remind_state";

    public static final String ACCOUNTNAME = "account_name";

    public static final String ACCOUNTDESC = "account_desc";

    public static final String SORTKEY = "sortkey";

    /**
     * _ID is not listed, so account_id is index 0 and sortkey is index 10; changing this order
     * shifts every index read.
     */
    public static final String[] columns = {
            ACCOUNTID,
            AVATARSTATE,
            LASTUPDDT,
            INSERTDT,
            SUBSTATE,
            ACCOUNTTYPE,
            CANCELSUBSTATE,
            REMINDSTATE,
            ACCOUNTNAME,
            ACCOUNTDESC,
            SORTKEY
    };
}
