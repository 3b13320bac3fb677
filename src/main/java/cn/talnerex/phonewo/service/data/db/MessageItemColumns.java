/*
 * Column names of the TMessageItem table, one constant per column, with columns listing them in
 * CREATE TABLE order so that a cursor built from it can be read by index.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class MessageItemColumns implements BaseColumns {
    /**
     * Redeclares BaseColumns._ID with the same value, "_id".
     */
    public static final String _ID = "_id";
    public static final String GROUP_ID = "group_id";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String ASSIST = "assist";
    public static final String TIME_STAMP = "time_stamp";
    public static final String SMS_TYPE = "sms_type";
    public static final String SEND_STATE = "send_state";
    public static final String SMS_ID = "sms_id";
    public static final String INT_ID = "int_id";
    public static final String SEQ_ID = "seq_id";
    public static final String UN_READ_COUNT = "un_read_count";
    public static final String DRAFT_CONTENT = "draft_content";
    public static final String DIRECTION = "direction";
    public static final String FLAG = "flag";
    /**
     * Index 0 is _id and index 14 is flag.
     */
    public static final String[] columns = { _ID, GROUP_ID, TITLE, CONTENT, ASSIST, TIME_STAMP,
            SMS_TYPE, SEND_STATE, SMS_ID, INT_ID, SEQ_ID, UN_READ_COUNT, DRAFT_CONTENT, DIRECTION,
            FLAG };
}
