/*
 * Names the columns of the group message table and, in the columns array, fixes the projection
 * that the group message queries pass when they read full rows. A name's position in that array is
 * the cursor index the row mapper reads: _ID is index 0, group_id index 1 and need_show_date index
 * 26.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class GroupMessageColumns implements BaseColumns {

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
     * The voice length key maps to a column named time, which the row mapper reads at index 22 as
     * an int.
     */
    public static final String VOICETIME = "time";
    public static final String READSTATE = "read_state";
    public static final String SMSJSON = "sms_json";
    public static final String TITLE = "title";
    public static final String NEED_SHOW_DATE = "need_show_date";
    public static final String UNREADCOUNTSTATE = "un_read_count_state";



    /**
     * Reordering or inserting names here shifts every hard-coded cursor index. un_read_count_state
     * is written on insert and used in filters, but it is not in this projection, so rows read
     * through it never carry that value.
     */
    public static final String[] columns = {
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
            TITLE,
            NEED_SHOW_DATE
    };

}
