/*
 * Maps Friend objects to and from rows of the TFriend table and offers insert, lookup, delete and
 * update keyed by user_id. toContentValues turns a Friend into named column values, while
 * fromCursor reads a row back by position. That means fromCursor depends on the projection being
 * FriendColumns.columns. findByUserId is the only reader here, and it queries with that projection
 * before calling fromCursor.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.Friend;

public class FriendTable2 extends DatabaseTableAdapter {

	protected FriendTable2(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TFriend";
	}
	
	/**
	 * Puts every friend field except _ID under its FriendColumns key; _ID is not written, so an
	 * update through these values never changes it.
	 */
	public static ContentValues toContentValues(Friend friend) {
		ContentValues values = new ContentValues();
		values.put(FriendColumns.USER_ID, friend.getUserId());
		values.put(FriendColumns.AVATAR, friend.getAvatar());
		values.put(FriendColumns.BIRTHDAY, friend.getBirthday());
		values.put(FriendColumns.CLIENT_VERSION, friend.getClientVersion());
		values.put(FriendColumns.GENDER, friend.getGender());
		values.put(FriendColumns.NET_STATUS, friend.getNetStatus());
		values.put(FriendColumns.ONLINE_STATUS, friend.getOnlineStatus());
		values.put(FriendColumns.DEVICE_TYPE, friend.getDeviceType());
		values.put(FriendColumns.SWITCH_FLAG, friend.getSwitchFlag());
		values.put(FriendColumns.TOKEN, friend.getToken());
		values.put(FriendColumns.PRODUCT_ID, friend.getProductId());
		values.put(FriendColumns.NAME, friend.getName());
		values.put(FriendColumns.ADDRESS, friend.getAddress());
		values.put(FriendColumns.COMPANY, friend.getCompany());
		values.put(FriendColumns.DUTY, friend.getDuty());
		values.put(FriendColumns.EMAIL, friend.getEmail());
		values.put(FriendColumns.QQ, friend.getQq());
		values.put(FriendColumns.RR, friend.getRr());
		values.put(FriendColumns.SINA, friend.getSina());
		values.put(FriendColumns.SIGNATURE, friend.getSignature());
		values.put(FriendColumns.TEL, friend.getTel());
		values.put(FriendColumns.LOCATION, friend.getLocation());
		values.put(FriendColumns.LOGIN_TIME, friend.getLoginTime());
		values.put(FriendColumns.SORT_KEY, friend.getSortKey());
		values.put(FriendColumns.REMARK, friend.getRemark());
		values.put(FriendColumns.FRIEND_TYPE, friend.getFriendType());
		values.put(FriendColumns.FRIEND_GROUP_ID, friend.getFriendGroupId());
		values.put(FriendColumns.LEVEL, friend.getLevel());
		values.put(FriendColumns.STAR_LEVEL, friend.getStarLevel());
		values.put(FriendColumns.SCH, friend.getSch());
		values.put(FriendColumns.OFTEN, friend.getOften());
		values.put(FriendColumns.LIKE, friend.getLike());
		values.put(FriendColumns.SEXU, friend.getSexu());
		values.put(FriendColumns.EP, friend.getEp());


		return values;
	}

	/**
	 * Reads by index, not by name, and assumes the cursor is on a row built from
	 * FriendColumns.columns, where index 0 is _ID and is skipped. Numeric reads follow the column:
	 * login_time is read as a long, friend_type and friend_group_id as shorts, and the other
	 * numbers as ints. A cursor with another projection silently fills the wrong fields.
	 */
	public static Friend fromCursor(Cursor cursor) {
		Friend friend = new Friend();
		friend.setUserId(cursor.getInt(1));
		friend.setAvatar(cursor.getInt(2));
		friend.setBirthday(cursor.getInt(3));
		friend.setClientVersion(cursor.getInt(4));
		friend.setGender(cursor.getInt(5));
		friend.setNetStatus(cursor.getInt(6));
		friend.setOnlineStatus(cursor.getInt(7));
		friend.setDeviceType(cursor.getInt(8));
		friend.setSwitchFlag(cursor.getInt(9));
		friend.setToken(cursor.getInt(10));
		friend.setProductId(cursor.getInt(11));
		friend.setName(cursor.getString(12));
		friend.setAddress(cursor.getString(13));
		friend.setCompany(cursor.getString(14));
		friend.setDuty(cursor.getString(15));
		friend.setEmail(cursor.getString(16));
		friend.setQq(cursor.getString(17));
		friend.setRr(cursor.getString(18));
		friend.setSina(cursor.getString(19));
		friend.setSignature(cursor.getString(20));
		friend.setTel(cursor.getString(21));
		friend.setLocation(cursor.getString(22));
		friend.setLoginTime(cursor.getLong(23));
		friend.setSortKey(cursor.getString(24));
		friend.setRemark(cursor.getString(25));
		friend.setFriendType(cursor.getShort(26));
		friend.setFriendGroupId(cursor.getShort(27));
		friend.setLevel(cursor.getInt(28));
		friend.setStarLevel(cursor.getInt(29));
		friend.setSch(cursor.getString(30));
		friend.setOften(cursor.getString(31));
		friend.setLike(cursor.getString(32));
		friend.setSexu(cursor.getInt(33));
		friend.setEp(cursor.getInt(34));

		return friend;
	}
	/**
	 * Stores all columns from toContentValues as a new row; the boolean is whatever the adapter's
	 * insert reports.
	 */
	public boolean insertFriend(Friend friend) {
		return insert(null, toContentValues(friend));
	}

	/**
	 * Returns the first row whose user_id matches, or null when the query gives no cursor or no
	 * rows. The id is an int concatenated into the selection, and the cursor is closed before
	 * returning.
	 */
	public Friend findByUserId(int userId) {
		Friend friend = null;
		Cursor cursor = query(FriendColumns.columns, FriendColumns.USER_ID + " = " + userId, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					friend = fromCursor(cursor);
				}
			}
			cursor.close();
		}
		return friend;
	}
	
	/**
	 * True when at least one row with this user_id was removed, false when none matched.
	 */
	public boolean deleteByUserId(int userId) {
		return delete(FriendColumns.USER_ID + " = " + userId, null) > 0;
	}
	
	/**
	 * Rewrites every column of the rows with the friend's user_id and returns how many rows
	 * changed, which is 0 when none exists; a missing friend is not inserted.
	 */
	public int updateFriend(Friend friend) {
		return update(toContentValues(friend), FriendColumns.USER_ID + " = " + friend.getUserId(), null);
	}
}
