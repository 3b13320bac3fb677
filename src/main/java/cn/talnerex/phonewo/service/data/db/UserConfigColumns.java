/*
 * Column names for TUserConfig. COLUMNS omits _id, so its order is the index order
 * UserConfigTable.fromCursor reads, from user_id at 0 to call_count at 10.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class UserConfigColumns implements BaseColumns {
    public static final String USER_ID = "user_id";
    public static final String FROM_TYPE = "from_type";
    public static final String FRIENDS_STATE = "friends_state";
    public static final String INTIMACY = "intimacy";
    public static final String MESSAGE_BG_PATH = "message_bg_path";
    public static final String MEET_TIME = "meet_time";
    /**
     * The constant name is shortened, but the stored column is short_message_type.
     */
    public static final String SHORT_MSG_TYPE = "short_message_type";
    public static final String IS_REFUSE_FRIEND_RQ = "is_refuse_friend_rq";
    public static final String IS_FIRST_CHAT = "is_first_chat";
    public static final String SHOW_SEND_STATE = "show_send_state";
    public static final String CALL_COUNT = "call_count";

    /**
     * Eleven names. Adding a column here needs matching put and get calls in UserConfigTable, at
     * the same position.
     */
    public static final String[] COLUMNS = new String[] {
            USER_ID,
            FROM_TYPE,
            FRIENDS_STATE,
            INTIMACY,
            MESSAGE_BG_PATH,
            MEET_TIME,
            SHORT_MSG_TYPE,
            IS_REFUSE_FRIEND_RQ,
            IS_FIRST_CHAT,
            SHOW_SEND_STATE,
            CALL_COUNT
    };
}
