/*
 * Maps friend-request records to and from rows of the TNewFriend table and adds insert, lookup and
 * delete by user id on top of the generic table adapter. toContentValues and fromCursor are the
 * two halves of the mapping, and the lookup queries the full column list and converts the first
 * row.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.FriendRequest;

public class BaseNewFriendAdapter extends DatabaseTableAdapter {

    public static final String TABLE_NAME = "TNewFriend";

    protected BaseNewFriendAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public static ContentValues toContentValues(FriendRequest item) {
        ContentValues values = new ContentValues();
        values.put(NewFriendColumns.USER_ID, item.getUserId());
        values.put(NewFriendColumns.READ_STATE, item.getReadState());
        values.put(NewFriendColumns.STATE, item.getState());
        values.put(NewFriendColumns.NAME, item.getName());
        values.put(NewFriendColumns.FROM_TYPE, item.getFromType());
        values.put(NewFriendColumns.FROM_NAME, item.getFromName());
        values.put(NewFriendColumns.TIMESTAMP, item.getTimestamp());
        return values;
    }

    /**
     * Reads by position, so the cursor must follow the NewFriendColumns.columns order: index 0 is
     * _id and is skipped, and indexes 1 to 7 are userid through timestamp.
     */
    public static FriendRequest fromCursor(Cursor result) {
        FriendRequest item = new FriendRequest();
        item.setUserId(result.getInt(1));
        item.setReadState(result.getInt(2));
        item.setState(result.getInt(3));
        item.setName(result.getString(4));
        item.setFromType(result.getInt(5));
        item.setFromName(result.getString(6));
        item.setTimestamp(result.getLong(7));
        return item;
    }

    /**
     * userid is the primary key, so inserting a second request for the same user fails inside
     * SQLiteDatabase.insert, which returns -1, and this returns false.
     */
    public boolean insertNewFriend(FriendRequest item) {
        return insert(null, toContentValues(item));
    }

    public FriendRequest findByUserId(int userId) {
        FriendRequest item = null;
        // Only requests with from_type 0 are found; a row with any other from_type gives null, the
        // same as no row.
        Cursor result = query(NewFriendColumns.columns, NewFriendColumns.USER_ID + " = " + userId
                + " and " + NewFriendColumns.FROM_TYPE + " = 0", null, null, null, null);
        if (result != null) {
            if (result.getCount() > 0 && result.moveToFirst())
                item = fromCursor(result);
            result.close();
        }
        return item;
    }

    public boolean deleteByUserId(int userId) {
        return delete(NewFriendColumns.USER_ID + " = " + userId, null) > 0;
    }

}
