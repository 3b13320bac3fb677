/*
 * Queries friend lists from TFriend, in some cases merged with TPNContact, and always sorts them
 * by sort_key. The query helpers and the database field come from FriendTable2. Name searches turn
 * a sort key into a loose LIKE pattern through toLikePattern. queryBySortKey and
 * queryFriendsBySortKeyExcludingIds splice that pattern into their SQL text as a quoted literal.
 * Cursors are returned open for the caller to close, except inside isBlacklisted.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FriendTable extends FriendTable2 {
    protected FriendTable(SQLiteDatabase db) {
        super(db);
    }

    public Cursor queryFriends() {
        Cursor cursor = query(FriendColumns.columns,
                "friend_group_id = ? AND friend_type > ?",
                new String[]{String.valueOf(0), String.valueOf(0)},
                null, null,
                "sort_key");
        return cursor;
    }

    /**
     * Returns null, not a cursor, when userIds is null. The ids become a comma list such as
     * "5,9,12" for NOT IN. The inner UNION merges two sets: TFriend rows with group 0, type > 0
     * and product_id 3, and TPNContact rows of pid 3 that have a sort_key and a nonzero user_id
     * not found among TFriend rows with group 0 and type > 0. UNION drops identical rows.
     */
    public Cursor queryFriendsExcludingIds(ArrayList<Integer> userIds) {
        Cursor cursor = null;
        if (userIds != null) {
            StringBuilder idStringBuilder = new StringBuilder();
            int size = userIds.size();
            for (int i = 0; i < size; i++) {
                idStringBuilder.append(userIds.get(i).toString());
                if (i != (size - 1)){
                    idStringBuilder.append(',');
                }
            }
            String sql = "select _id, user_id, name, sort_key from (select _id, user_id, name, sort_key from TFriend where friend_group_id = 0 " +
                    "and friend_type > 0 and product_id = 3 " +
                    "union select _id, user_id, name, sort_key from TPNContact where user_id <> 0 and user_id not in (select user_id from TFriend where friend_group_id = 0 " +
                    "and friend_type > 0) and pid = 3 and sort_key IS NOT NULL) where user_id NOT IN (" + idStringBuilder.toString() + ") order by sort_key";
            cursor = database.rawQuery(sql, null);
        }
        return cursor;
    }

    /**
     * Same merge and id exclusion as queryFriendsExcludingIds, with the LIKE pattern applied to
     * sort_key in both halves before the UNION.
     */
    public Cursor queryFriendsBySortKeyExcludingIds(String sortKey, ArrayList<Integer> userIds) {
        Cursor cursor = null;
        if (userIds != null) {
            String like = toLikePattern(sortKey);
            StringBuilder idStringBuilder = new StringBuilder();
            int size = userIds.size();
            for (int i = 0; i < size; i++) {
                idStringBuilder.append(userIds.get(i).toString());
                if (i != (size - 1)){
                    idStringBuilder.append(',');
                }
            }
            String sql = "select _id, user_id, name, sort_key from (select _id, user_id, name, sort_key from TFriend where friend_group_id = 0 " +
                    "and friend_type > 0 and product_id = 3 and sort_key like '"+ like +
                    "' union select _id, user_id, name, sort_key from TPNContact where user_id <> 0 and user_id not in (select user_id from TFriend where friend_group_id = 0 " +
                    "and friend_type > 0) and pid = 3 and sort_key IS NOT NULL and sort_key like '"+ like +"') where user_id NOT IN (" + idStringBuilder.toString() + ") order by sort_key";
            cursor = database.rawQuery(sql, null);
        }
        return cursor;
    }

    /**
     * Rows whose friend_group_id is -2, the same value isBlacklisted tests.
     */
    public Cursor queryBlacklist() {
        Cursor cursor = query(FriendColumns.columns,
                "friend_group_id = ?",
                new String[]{String.valueOf(-2)},
                null, null,
                "sort_key");
        return cursor;
    }

    /**
     * The count is read before the cursor is closed in finally. Any matching row gives true.
     */
    public boolean isBlacklisted(int userId) {
        Cursor cursor = query(FriendColumns.columns,
                "friend_group_id = ? AND user_id = ?",
                new String[]{String.valueOf(-2), String.valueOf(userId)},
                null, null,
                "sort_key");
        try {
            return cursor.getCount() > 0;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Only the group and type values are bound; the pattern is concatenated into the SQL.
     */
    public Cursor queryBySortKey(String sortKey) {
        String like = toLikePattern(sortKey);

        Cursor cursor = query(FriendColumns.columns,
                "friend_group_id = ? AND friend_type > ? AND sort_key LIKE '" + like.toString() + "'",
                new String[]{String.valueOf(0),
                        String.valueOf(0)},
                null, null,
                "sort_key");
        return cursor;
    }

    /**
     * 将SortKey转换成在LIKE中使用的模糊匹配
     */
    public String toLikePattern(String sortKey) {
        // Case conversion uses the device's default locale. For example, "ab" gives "%A%B%". "o'k"
        // gives "%O%K%", because quotes are dropped and so cannot close the literal the callers
        // wrap the pattern in. An empty key gives "%%", which matches any non-null value. A null
        // sortKey throws NullPointerException here.
        String tmpSortKey = sortKey.toUpperCase(Locale.getDefault());
        StringBuffer sb = new StringBuffer();
        sb.append('%');
        int len = tmpSortKey.length();
        if (len > 0){
            for (int i = 0; i < len; i++){
                char c = tmpSortKey.charAt(i);

                //对于单引号'需要做额外的处理
                if (c != '\''){
                    sb.append(c);
                    sb.append('%');
                }
            }
        }
        else {
            sb.append('%');
        }

        return sb.toString();
    }
}
