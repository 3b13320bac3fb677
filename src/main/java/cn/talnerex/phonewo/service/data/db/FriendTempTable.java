/*
 * Reads and writes the TFriendTemp table, mapping FriendTemp objects to rows through
 * FriendTempColumns. Single inserts go through insertFriendTemp. saveFriendTemps batches them in
 * one transaction on the shared database field and can wipe the table first. Lookups and deletes
 * match on friend_id.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.FriendTemp;

import java.util.List;

public class FriendTempTable extends DatabaseTableAdapter {

	protected FriendTempTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TFriendTemp";
	}
	
	public static ContentValues toContentValues(FriendTemp friendTemp) {
		ContentValues values = new ContentValues();
		values.put(FriendTempColumns.FRIEND_ID, friendTemp.getFriendId());
		values.put(FriendTempColumns.FRIEND_TYPE, friendTemp.getFriendType());
		values.put(FriendTempColumns.FRIEND_NAME, friendTemp.getFriendName());
		values.put(FriendTempColumns.ADD_TIME, friendTemp.getAddTime());
		values.put(FriendTempColumns.FRIEND_GROUP_ID, friendTemp.getFriendGroupId());
		return values;
	}

	/**
	 * Positional read matching FriendTempColumns.columns, which starts at friend_id with no _ID;
	 * add_time is read as an int and friend_group_id as a short.
	 */
	public static FriendTemp fromCursor(Cursor cursor) {
		FriendTemp friendTemp = new FriendTemp();
		friendTemp.setFriendId(cursor.getInt(0));
		friendTemp.setFriendType(cursor.getInt(1));
		friendTemp.setFriendName(cursor.getString(2));
		friendTemp.setAddTime(cursor.getInt(3));
		friendTemp.setFriendGroupId(cursor.getShort(4));
		return friendTemp;
	}

	public boolean insertFriendTemp(FriendTemp friendTemp) {
		return insert(null, toContentValues(friendTemp));
	}
	
	/**
	 * Runs in one transaction: with clearOld the table is emptied first, then each item is
	 * inserted. Any exception skips setTransactionSuccessful, so endTransaction rolls back both
	 * the wipe and the inserts, and false is returned. The result of each single insert is not
	 * checked. On success, true is returned after endTransaction runs in finally.
	 */
	public boolean saveFriendTemps(List<FriendTemp> friendTemps, boolean clearOld) {
		try {
			database.beginTransaction();
			if (clearOld) {
				deleteAll();
			}
			for(FriendTemp friendTemp : friendTemps) {
				insertFriendTemp(friendTemp);
			}
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			database.endTransaction();
		}
	}
	
	public FriendTemp findByFriendId(int friendId) {
		FriendTemp friendTemp = null;
		Cursor cursor = query(FriendTempColumns.columns, FriendTempColumns.FRIEND_ID + " = " + friendId, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					friendTemp = fromCursor(cursor);
				}				
			}
			cursor.close();
		}
		return friendTemp;
	}
	
	public boolean deleteByFriendId(int friendId) {
		return delete(FriendTempColumns.FRIEND_ID + " = " + friendId, null) > 0;
	}
	
	/**
	 * Any exception, including one from the query, becomes false, so false means either no row or
	 * a failed lookup.
	 */
	public boolean hasFriendId(int friendId) {
		try {
			boolean hasFriendId = false;
			Cursor cursor  = query(new String[] { FriendTempColumns.FRIEND_ID }, 
					FriendTempColumns.FRIEND_ID + " = " + friendId, null, null, null, null);
			if (cursor != null) {
				hasFriendId = cursor.getCount() > 0;
				cursor.close();
			}
			return hasFriendId;
		} catch (Exception e) {
			return false;
		}
	}

}
