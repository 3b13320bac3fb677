/*
 * Column names for TUserDetail, thirty in all. COLUMNS has no _id, so each array position equals
 * the cursor index that UserDetailTable.fromCursor reads, and the two classes must change
 * together.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class UserDetailColumns implements BaseColumns {
    public static final String USER_ID = "user_id";
    public static final String AVATAR = "avatar";
    public static final String BIRTHDAY = "birthday";
    public static final String CLIENT_VERSION = "client_version";
    public static final String GENDER = "gender";
    public static final String NET_STATUS = "net_status";
    public static final String ONLINE_STATUS = "online_status";
    public static final String DEVICE_TYPE = "device_type";
    public static final String SWITCH_FLAG = "switch_flag";
    /**
     * Despite the name, fromCursor reads this column as an int.
     */
    public static final String TOKEN = "token";
    public static final String PRODUCT_ID = "product_id";
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    public static final String COMPANY = "company";
    public static final String DUTY = "duty";
    public static final String EMAIL = "email";
    public static final String QQ = "qq";
    public static final String RR = "rr";
    public static final String SINA = "sina";
    public static final String SIGNATURE = "signature";
    public static final String TEL = "tel";
    public static final String LOCATION = "location";
    /**
     * Read back with getLong, the only long in the row.
     */
    public static final String LOGIN_TIME = "login_time";
    public static final String LEVEL = "level";
    public static final String STAR_LEVEL = "star_level";
    public static final String SCH = "sch";
    public static final String OFTEN = "often";
    public static final String LIKE = "like";
    public static final String SEXU = "sexu";
    public static final String EP = "ep";

    /**
     * Read types by position: 0 to 10 are int, 11 to 21 are String, 22 (login_time) is long, 23
     * and 24 are int, 25 to 27 are String, and 28 and 29 are int. For example, NAME at index 11
     * and TEL at index 20 are strings.
     */
    public static final String[] COLUMNS = new String[] {
            USER_ID,
            AVATAR,
            BIRTHDAY,
            CLIENT_VERSION,
            GENDER,
            NET_STATUS,
            ONLINE_STATUS,
            DEVICE_TYPE,
            SWITCH_FLAG,
            TOKEN,
            PRODUCT_ID,
            NAME,
            ADDRESS,

            COMPANY,
            DUTY,
            EMAIL,
            QQ,
            RR,
            SINA,
            SIGNATURE,
            TEL,
            LOCATION,
            LOGIN_TIME,
            LEVEL,
            STAR_LEVEL,
            SCH,
            OFTEN,
            LIKE,
            SEXU,
            EP
    };
}
