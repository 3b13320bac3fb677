/*
 * Maps UserConfig objects to and from TUserConfig rows keyed by user_id, with insert, load, delete
 * and full-row update. Every lookup builds a "user_id = n" clause by concatenation. Loading
 * returns only the first matching row, or null, and ignores any other rows with the same user_id.
 * fromCursor reads by position in UserConfigColumns.COLUMNS order.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.UserConfig;

public class UserConfigTable extends DatabaseTableAdapter {
    protected UserConfigTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TUserConfig";
    }

    /**
     * Writes all eleven columns, including user_id, so update also rewrites user_id with the same
     * value it matched on.
     */
    public static ContentValues toContentValues(UserConfig userConfig) {
        ContentValues values = new ContentValues();
        values.put(UserConfigColumns.USER_ID, userConfig.getUserId());
        values.put(UserConfigColumns.FROM_TYPE, userConfig.getFromType());
        values.put(UserConfigColumns.FRIENDS_STATE, userConfig.getFriendsState());
        values.put(UserConfigColumns.INTIMACY, userConfig.getIntimacy());
        values.put(UserConfigColumns.MESSAGE_BG_PATH, userConfig.getMessageBgPath());
        values.put(UserConfigColumns.MEET_TIME, userConfig.getMeetTime());
        values.put(UserConfigColumns.SHORT_MSG_TYPE, userConfig.getShortMessageType());
        values.put(UserConfigColumns.IS_REFUSE_FRIEND_RQ, userConfig.getIsRefuseFriendRq());
        values.put(UserConfigColumns.IS_FIRST_CHAT, userConfig.getIsFirstChat());
        values.put(UserConfigColumns.SHOW_SEND_STATE, userConfig.getShowSendState());
        values.put(UserConfigColumns.CALL_COUNT, userConfig.getCallCount());
        return values;
    }

    /**
     * Index 8 (is_first_chat) is read with getShort, meet_time at 5 with getLong, and the other
     * integer columns with getInt.
     */
    public static UserConfig fromCursor(Cursor cursor) {
        UserConfig userConfig = new UserConfig();
        userConfig.setUserId(cursor.getInt(0));
        userConfig.setFromType(cursor.getInt(1));
        userConfig.setFriendsState(cursor.getInt(2));
        userConfig.setIntimacy(cursor.getInt(3));
        userConfig.setMessageBgPath(cursor.getString(4));
        userConfig.setMeetTime(cursor.getLong(5));
        userConfig.setShortMessageType(cursor.getInt(6));
        userConfig.setIsRefuseFriendRq(cursor.getInt(7));
        userConfig.setIsFirstChat(cursor.getShort(8));
        userConfig.setShowSendState(cursor.getInt(9));
        userConfig.setCallCount(cursor.getInt(10));
        return userConfig;
    }

    public boolean insert(UserConfig userConfig) {
        return super.insert((String) null, toContentValues(userConfig));
    }

    /**
     * Returns null for a missing row or a null cursor. There is no ORDER BY, so if several rows
     * share the id, which one is returned is not fixed. The cursor is closed before returning.
     */
    public UserConfig loadByUserId(int userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserConfigColumns.USER_ID);
        whereClause.append(" = ");
        whereClause.append(userId);
        Cursor cursor = query(UserConfigColumns.COLUMNS, whereClause.toString(), null, null, null, null);
        UserConfig userConfig = null;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                userConfig = fromCursor(cursor);
            }
            cursor.close();
        }
        return userConfig;
    }

    /**
     * Deletes every row with that user id. Returns false when none existed.
     */
    public boolean deleteByUserId(int userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserConfigColumns.USER_ID);
        whereClause.append(" = ");
        whereClause.append(userId);
        int count = delete(whereClause.toString(), null);
        return count > 0;
    }

    /**
     * Returns the number of rows changed. 0 means no row had that user id, and nothing is inserted
     * in that case.
     */
    public int update(UserConfig userConfig) {
        ContentValues values = toContentValues(userConfig);
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserConfigColumns.USER_ID);
        whereClause.append(" = ");
        whereClause.append(userConfig.getUserId());
        return update(values, whereClause.toString(), null);
    }

}
