/*
 * Adds listing, counting and bulk-save queries on the group info table. Listing goes through
 * getAllCursor, ordered by room_id then join_date, both descending, and decodes rows with the
 * inherited fromCursor. saveGroups reads the existing ids first, then updates or inserts each
 * group in one transaction.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupInfoQuery extends GroupInfoTable{

	public GroupInfoQuery(SQLiteDatabase database) {
		super(database);
	}
	
	public Cursor getAllCursor(){
		// format fills %s with ROOM_ID, giving "room_id desc ,join_date DESC".
		String sortOrder = String.format("%s desc ," + GroupInfoColumns.JOIN_DATE +" DESC",GroupInfoColumns.ROOM_ID);
		return query(GroupInfoColumns.columns, null, null, null, null, sortOrder);
	}
	
	/**
	 * Returns null when the query gives no cursor, because toGroupInfoList does; that method
	 * already closes the cursor.
	 */
	public List<GroupInfo> getAllGroups(){
		Cursor cursor=getAllCursor();
		List<GroupInfo> groupInfoList = new ArrayList<GroupInfo>();
		groupInfoList = toGroupInfoList(cursor);
		CursorUtils.close(cursor);
		return groupInfoList;
	}
	
	/** 更新 当前群聊的人数*/
	public int setMemberCount(int groupId,int memberCount){
		// Returns the number of rows changed, 0 when the group has no row; setRelation below
		// behaves the same way.
		ContentValues values = new ContentValues();
		values.put(GroupInfoColumns.GROUP_MEMEBER_COUNT, memberCount);
        String whereClause = GroupInfoColumns.GROUP_ID + " =? ";
        String [] whereArgs = { String.valueOf(groupId) };
		return update(values, whereClause, whereArgs);
	}
	
	//保存群聊关系
	public int setRelation(int groupId ,int relation ){
		ContentValues values = new ContentValues();
		values.put(GroupInfoColumns.RELATION, relation);
        String whereClause = GroupInfoColumns.GROUP_ID + " =? ";
        String [] whereArgs = { String.valueOf(groupId) };
		return update(values, whereClause, whereArgs);
	}
	
	/**
	 * Decodes each full row only to get its id, so ids come out in getAllCursor's order.
	 */
	public ArrayList<Integer> getAllGroupIds() {
		Cursor cursor = getAllCursor();
		ArrayList<Integer> groupids = new ArrayList<Integer>();
		try {
			while (cursor.moveToNext()) {
				GroupInfo groupInfo = fromCursor(cursor);
				groupids.add(groupInfo.getGroupId());
			}
		} finally {
			CursorUtils.close(cursor);
		}
		return groupids;
	}
	/**
	 * 获取群成员数量
	 */
	public int getMemberCount(int groupId) {
		// Returns 0 when no row matches; otherwise returns index 8 of GroupInfoColumns.columns,
		// group_memeber_count, from the first match.
		Cursor cursor;
		int count=0;
		String[] selectionArgs={String.valueOf(groupId)};
		String selection=GroupInfoColumns.GROUP_ID+" = ?";
		cursor=query(GroupInfoColumns.columns, selection, selectionArgs, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				count=cursor.getInt(8);
			}
		}
		CursorUtils.close(cursor);
		return count;
	}
	
	/**
	 * 批量保存群聊
	 */
	public boolean saveGroups(List<GroupInfo> groups){
		// Existing ids are read once before the transaction and not updated in the loop, so two
		// entries in groups with the same new id both take the insert branch.
		Set<Integer> groupIds = getGroupIds();
		try {
			database.beginTransaction();
			for (GroupInfo groupInfo : groups) {
				if (groupIds.contains(groupInfo.getGroupId()) ) {
					String whereClause = GroupInfoColumns.GROUP_ID + " = ? ";
					String [] whereArgs= {String.valueOf(groupInfo.getGroupId())};   
					update(toContentValues(groupInfo), whereClause, whereArgs);
				} else {
					insertGroupInfo(groupInfo);
				}
			}
			// Reached only if every row was written without exception; otherwise the catch returns
			// false and endTransaction rolls back all earlier writes.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}
	/**
	 * 获得所有群id
	 */
	public Set<Integer> getGroupIds(){
		// Only group_id is projected, so each id is read at index 0; an empty table gives an empty
		// set.
		Set<Integer> groupIds = new HashSet<Integer>();
		Cursor cursor = query(new String[] { GroupInfoColumns.GROUP_ID }, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int groupId = cursor.getInt(0);
					groupIds.add(groupId);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return groupIds;
	}
	
	
	
}
