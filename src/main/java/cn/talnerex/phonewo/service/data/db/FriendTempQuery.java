/*
 * Adds read helpers over the friend temp table: turning a cursor into a list and checking for an
 * active entry.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendTempQuery extends FriendTempTable {

	protected FriendTempQuery(SQLiteDatabase database) {
		super(database);
	}
	
	/**
	 * Walks forward from the cursor's current position with moveToNext, so a fresh cursor yields
	 * every row; the cursor is closed even if decoding throws.
	 */
	public static List<FriendTemp> toFriendTempList(Cursor cursor) {
		List<FriendTemp> friendTempList = new ArrayList<FriendTemp>();
		try {
			while (cursor.moveToNext()) {
				FriendTemp friendTemp = fromCursor(cursor);
				friendTempList.add(friendTemp);
			}
		} finally {
			CursorUtils.close(cursor);
		}
		return friendTempList;
	}
	
	/**
	 * True only if some row for friendId has friend_type greater than 0; a row with type 0 or less
	 * counts as absent.
	 */
	public boolean hasActiveFriendTemp(int friendId) {
		Cursor cursor = query(FriendTempColumns.columns, FriendTempColumns.FRIEND_ID
				+ " = " + friendId + " AND " + FriendTempColumns.FRIEND_TYPE + " > 0",
				null, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}
}
