package cn.talnerex.phonewo.model;

import android.database.Cursor;

/**
 * A friend in the friend picker.
 */
public class SelectFriend {

	private int userId;
	private String name;
	private String sortKey;

	/**
	 * Reads the row by position: the picker's query selects _id, user_id, name, sort_key in that
	 * order.
	 */
	public static SelectFriend cursorToModel(Cursor cursor) {
		SelectFriend friend = new SelectFriend();
		friend.userId = cursor.getInt(1);
		friend.name = cursor.getString(2);
		friend.sortKey = cursor.getString(3);
		return friend;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getSortKey() {
		return sortKey;
	}
}
