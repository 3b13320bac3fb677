/*
 * Stores group members in TGroupMemberTemp and reads them back sorted by sort_key.
 * saveGroupMembers replaces or extends the table in one transaction. queryAll and queryExcluding
 * return cursors in GroupMemberTempColumns.columns order, which fromCursor decodes by position.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 群成员
 * 
 */
public class GroupMemberTempTable extends DatabaseTableAdapter {

	protected GroupMemberTempTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TGroupMemberTemp";
	}

	public static ContentValues toContentValues(GroupMember groupMember) {
		ContentValues values = new ContentValues();
		values.put(GroupMemberTempColumns.USER_ID, groupMember.getUserId());
		values.put(GroupMemberTempColumns.GROUP_ID, groupMember.getGroupId());
		values.put(GroupMemberTempColumns.LIST_TYPE, groupMember.getListType());
		values.put(GroupMemberTempColumns.USER_NAME, groupMember.getUserName());
		values.put(GroupMemberTempColumns.UP_DATE, groupMember.getUpDate());
		values.put(GroupMemberTempColumns.SORT_KEY, groupMember.getSortKey());
		return values;
	}

	/**
	 * Index 0 is _ID and is skipped; up_date is read as a long.
	 */
	public static GroupMember fromCursor(Cursor cursor) {
		GroupMember groupMember = new GroupMember();

		groupMember.setUserId(cursor.getInt(1));
		groupMember.setGroupId(cursor.getInt(2));
		groupMember.setListType(cursor.getInt(3));
		groupMember.setUserName(cursor.getString(4));
		groupMember.setUpDate(cursor.getLong(5));
		groupMember.setSortKey(cursor.getString(6));
		return groupMember;
	}

	/**
	 * Every member, ordered by sort_key, in GroupMemberTempColumns.columns order.
	 */
	public Cursor queryAll() {
		return query(GroupMemberTempColumns.columns, null, null, null, null, GroupMemberTempColumns.SORT_KEY);
	}

	/**
	 * Like queryAll, leaving out the members whose user ids are given.
	 */
	public Cursor queryExcluding(ArrayList<Integer> userIds) {
		// Builds one placeholder per id and binds the ids as arguments. Example: [5, 9] gives
		// "user_id NOT IN (?,?)" with args {"5", "9"}, and an empty list gives "user_id NOT IN ()"
		// with no arguments.
		StringBuilder selection = new StringBuilder(GroupMemberTempColumns.USER_ID + " NOT IN (");
		String[] selectionArgs = new String[userIds.size()];
		for (int i = 0; i < selectionArgs.length; i++) {
			selection.append(i == 0 ? "?" : ",?");
			selectionArgs[i] = String.valueOf(userIds.get(i));
		}
		selection.append(")");
		return query(GroupMemberTempColumns.columns, selection.toString(), selectionArgs, null, null, GroupMemberTempColumns.SORT_KEY);
	}

	public boolean insertGroupMember(GroupMember groupMember) {

		return insert(null, toContentValues(groupMember));
	}

	
	/**
	 * With clearOld the table is emptied first. Any exception during the wipe or the inserts skips
	 * setTransactionSuccessful, so endTransaction rolls everything back and false is returned. The
	 * results of single inserts are not checked.
	 */
	public boolean saveGroupMembers(List<GroupMember> groupMembers, boolean clearOld) {
		try {
			database.beginTransaction();
			if (clearOld) {
				deleteAll();
			}
			for(GroupMember groupMember : groupMembers) {
				insertGroupMember(groupMember);
			}
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			database.endTransaction();
		}
	}
}
