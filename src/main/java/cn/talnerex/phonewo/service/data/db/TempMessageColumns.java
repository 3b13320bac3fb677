/*
 * Names the columns of the temporary message table and, in columns, the projection whose order
 * sets the cursor indices read by TempMessageTableAdapter.fromCursor. The names match the group
 * message set, but there is no title or un_read_count_state name here, so the indices from title
 * onward differ from the group table's.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class TempMessageColumns implements BaseColumns {

    public static final String GROUPID = "group_id";
    public static final String SEQID = "seq_id";

    public static final String MEDIATYPE = "media_type";

    public static final String SHORTMESSAGETYPE = "short_message_type";

    public static final String SMSID = "sms_id";

    public static final String TIME_STAMP = "time_stamp";

    public static final String FRIENDSTATE = "friend_state";

    public static final String CONTENT = "content";

    public static final String SENDERNAME = "sender_name";

    public static final String SMALLFILEURL = "small_file_url";

    public static final String SMALLFILEPATH = "small_file_path";

    public static final String LARGEFILEURL = "large_file_url";

    public static final String LARGEFILEPATH = "large_file_path";

    public static final String INTID = "int_id";

    public static final String STRINGID = "string_id";

    public static final String SMSTYPE = "sms_type";

    public static final String STATE = "state";

    public static final String DIRECTION = "direction";

    public static final String ASSIST = "assist";

    public static final String VOICEFILEURL = "voice_file_url";

    public static final String VOICEFILEPATH = "voice_file_path";

    /**
     * The voice length is kept in a column named time, read at index 22.
     */
    public static final String VOICETIME = "time";

    public static final String READSTATE = "read_state";

    public static final String SMSJSON = "sms_json";


    public static final String NEED_SHOW_DATE = "need_show_date";

    /**
     * Holds 26 names with _ID first, so need_show_date sits at index 25, where the group
     * projection has title.
     */
    public static final String[] columns = new String[]{
            _ID,
            GROUPID,
            SEQID,
            MEDIATYPE,
            SHORTMESSAGETYPE,
            SMSID,
            TIME_STAMP,
            FRIENDSTATE,
            CONTENT,
            SENDERNAME,
            SMALLFILEURL,
            SMALLFILEPATH,
            LARGEFILEURL,
            LARGEFILEPATH,
            INTID,
            STRINGID,
            SMSTYPE,
            STATE,
            DIRECTION,
            ASSIST,
            VOICEFILEURL,
            VOICEFILEPATH,
            VOICETIME,
            READSTATE,
            SMSJSON,
            NEED_SHOW_DATE
    };


}
