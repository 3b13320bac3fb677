/*
 * Column names for TPublicAccountMsg rows. COLUMNS leaves out _id, so sms_id sits at index 0 and
 * file_name at 9, the positions PublicAccountMsgTable.fromCursor reads. Reordering the array
 * shifts which field each index fills.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class PublicAccountMsgColumns implements BaseColumns {
    public static final String SMS_ID = "sms_id";
    public static final String ACCOUNT_ID = "account_id";
    public static final String TOP = "top";
    public static final String INSERT_DT = "insert_dt";
    public static final String ORDER_ID = "order_id";
    public static final String READ_STATE = "read_state";
    public static final String SEQ_ID = "seq_id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String FILE_NAME = "file_name";

    public static final String[] COLUMNS = new String[]{
            SMS_ID,
            ACCOUNT_ID,
            TOP,
            INSERT_DT,
            ORDER_ID,
            READ_STATE,
            SEQ_ID,
            TITLE,
            URL,
            FILE_NAME
    };
}
