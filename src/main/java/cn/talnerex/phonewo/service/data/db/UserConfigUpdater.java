/*
 * Updates a single TUserConfig column and leaves the rest of the row as it is. Each method keys on
 * userConfig.getUserId() and returns the number of rows changed, which is 0 when the user has no
 * row.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.UserConfig;

public class UserConfigUpdater extends UserConfigTable {
    protected UserConfigUpdater(SQLiteDatabase db) {
        super(db);
    }

    public int updateRefuseFriend(UserConfig userConfig) {
        ContentValues values = new ContentValues();
        values.put(UserConfigColumns.IS_REFUSE_FRIEND_RQ, userConfig.getIsRefuseFriendRq());
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserConfigColumns.USER_ID);
        whereClause.append(" = ");
        whereClause.append(userConfig.getUserId());
        return update(values, whereClause.toString(), null);
    }

    /**
     * Only is_first_chat is written; all other fields of the passed object are ignored.
     */
    public int updateFirstChat(UserConfig userConfig) {
        ContentValues values = new ContentValues();
        values.put(UserConfigColumns.IS_FIRST_CHAT, userConfig.getIsFirstChat());
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserConfigColumns.USER_ID);
        whereClause.append(" = ");
        whereClause.append(userConfig.getUserId());
        return update(values, whereClause.toString(), null);
    }

}
