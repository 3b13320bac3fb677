/*
 * Names the TPNMessage table, its columns and a few numeric codes stored in them, with _ID coming
 * from BaseColumns. COLUMNS fixes the projection order that MessageTableAdapter.fromCursor reads
 * by index 0 to 26. MessageDao.getMaxSeqId and MessageDao.delete also read fixed positions of that
 * order.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class MessageColumns implements BaseColumns{

    public static final String TABLE_NAME = "TPNMessage";

    public static final String GROUP_ID = "group_id";
    public static final String SEQ_ID = "seq_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String SHORT_MESSAGE_TYPE = "short_message_type";
    public static final String SMS_ID = "sms_id";
    public static final String TIME_STAMP = "time_stamp";
    public static final String FRIEND_STATE = "friend_state";
    public static final String CONTENT = "content";
    public static final String SENDER_NAME = "sender_name";
    public static final String SMALL_FILE_URL = "small_file_url";
    public static final String SMALL_FILE_PATH = "small_file_path";

    public static final String LARGE_FILE_URL = "large_file_url";
    public static final String LARGE_FILE_PATH = "large_file_path";
    public static final String INT_ID = "int_id";
    public static final String STRING_ID = "string_id";

    public static final String SMS_TYPE = "sms_type";
    public static final String STATE = "state";
    public static final String DIRECTION = "direction";
    public static final String ASSIST = "assist";
    public static final String VOICE_FILE_URL = "voice_file_url";
    public static final String VOICE_FILE_PATH = "voice_file_path";

    public static final String TIME = "time";
    public static final String READ_STATE = "read_state";
    public static final String SMS_JSON = "sms_json";
    public static final String TITLE = "title";
    public static final String NEED_SHOW_DATE = "need_show_date";

    // 媒体类型
    public static final short MEDIA_TYPE_VOICE = 2;


    // 消息状态
    public static final byte STATE_SENDING = 0;
    /**
     * The state codes order as -1, 0, 1, 3. MessageDao.updateMessageState only moves a row to a
     * higher code, so a failed (-1) row can still be raised to 1, but a read (3) row is never
     * lowered.
     */
    public static final byte STATE_SEND_FAILED = -1;
    public static final byte STATE_SEND_SERVER = 1;
    public static final byte STATE_READ = 3;

    /**
     * This is the value that updateBySeq and existsSeqId match in the direction column; other
     * queries write the literals 0 and 1 directly.
     */
    public static final byte DIRECTION_IN = 1;


    /**
     * Positions in this array are the column indexes used by fromCursor, with SEQ_ID at 2 for
     * getMaxSeqId and _ID at 0 for delete's next-row lookup. Adding a column anywhere but the end
     * shifts every later index.
     */
    public static final String[] COLUMNS = {
            _ID,
            GROUP_ID,
            SEQ_ID,
            MEDIA_TYPE,
            SHORT_MESSAGE_TYPE,
            SMS_ID,
            TIME_STAMP,
            FRIEND_STATE,
            CONTENT,

            SENDER_NAME,
            SMALL_FILE_URL,
            SMALL_FILE_PATH,
            LARGE_FILE_URL,
            LARGE_FILE_PATH,
            INT_ID,
            STRING_ID,
            SMS_TYPE,
            STATE,
            DIRECTION,
            ASSIST,
            VOICE_FILE_URL,
            VOICE_FILE_PATH,
            TIME,
            READ_STATE,
            SMS_JSON,
            TITLE,
            NEED_SHOW_DATE
    };
}
