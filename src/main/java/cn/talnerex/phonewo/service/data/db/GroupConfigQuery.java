/*
 * Reads and changes the two per-group flags in TGroupConfig, dot_tip_state and dot_apply_state,
 * which hold 1 for set and 0 for clear. The setters only update existing rows, so a group needs a
 * row from GroupConfigTable.insertGroupConfig first. getDotStateGroupIds combines both flags with
 * unread state from TPNMessageGroup. Every per-group query binds the id as a selection argument.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.HashSet;
import java.util.Set;

public class GroupConfigQuery extends GroupConfigTable{
	
	public GroupConfigQuery(SQLiteDatabase database) {
		super(database);
	}

	public boolean hasGroupId(int groupId){
		Cursor cursor;
		String[] columns=new String[]{"group_id"};
		String selection="group_id = ?";
		String[] selectionArgs={String.valueOf(groupId)};
		cursor=query(columns,selection,selectionArgs,null,null,null);
		// A null cursor counts as no row; the cursor is closed in finally after the result is
		// computed.
		try {
			return null != cursor && cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}
	/**
	 * 是否有红点提示
	 */
	public boolean hasDotTipState(int groupId){
		Cursor cursor;
		String[] columns=new String[]{"group_id"};
		String selection="group_id = ? AND dot_tip_state = ?";
		// Matches only the value 1, so any other stored value reads as no tip.
		String[] selectionArgs={String.valueOf(groupId),String.valueOf(1)};
		cursor=query(columns,selection,selectionArgs,null,null,null);
		try {
			return null != cursor && cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}
	/**
	 * 有红点申请
	 */
	public boolean hasDotApplyState(int groupId){
		Cursor cursor;
		String[] columns=new String[]{"group_id"};
		String selection="group_id = ? AND dot_apply_state = ?";
		String[] selectionArgs={String.valueOf(groupId),String.valueOf(1)};
		cursor=query(columns,selection,selectionArgs,null,null,null);
		try {
			return null != cursor && cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}
	
	
	/**
	 * 是否有红点提示
	 * 
	 */
	public boolean setDotTipState(int groupId, boolean unreaddottip){
		ContentValues values=new ContentValues();
		// Stored as 1 or 0; returns false when no row exists for groupId, and nothing is inserted
		// in that case.
		values.put("dot_tip_state", unreaddottip?1:0);
		String whereClause="group_id = ?";
		String [] whereArgs={String.valueOf(groupId)};
		return update(values, whereClause, whereArgs)>0;
	}

	/**
	 * 有申请红点
	 * 
	 */
	public boolean setDotApplyState(int groupId, boolean unreaddotapply){
		ContentValues values=new ContentValues();
		values.put("dot_apply_state", unreaddotapply?1:0);
		String whereClause="group_id = ?";
		String [] whereArgs={String.valueOf(groupId)};
		return update(values, whereClause, whereArgs)>0;
	}
	/**
	 * Same effect as setDotApplyState(groupId, false).
	 */
	public boolean clearDotApplyState(int groupId){
		ContentValues values=new ContentValues();
		values.put("dot_apply_state", 0);
		String whereClause="group_id = ?";
		String [] whereArgs={String.valueOf(groupId)};
		return update(values, whereClause, whereArgs)>0;
	}
	
	public Set<Integer> getDotStateGroupIds(){
		Set<Integer> set=new HashSet<Integer>();
		// UNION merges both sources and drops duplicate ids: groups with either flag at 1 in
		// TGroupConfig, plus groups whose un_read_count_state is 0 in TPNMessageGroup. Example:
		// group 7 with dot_tip_state 1 and also an unread state of 0 appears once.
		String sql="SELECT group_id from TGroupConfig t1"
				+ " " + " WHERE " + " t1.dot_tip_state= 1 or "
				+ " dot_apply_state= 1 " + " UNION "
				+ " SELECT group_id from TPNMessageGroup "
				+ "t2 where  t2.un_read_count_state = 0;";
		String [] selectArgs=null;
		Cursor cursor=this.rawQuery(sql, selectArgs);
		if (cursor.moveToFirst()) {
			do {
				int groupId=cursor.getInt(cursor.getColumnIndex("group_id"));
				set.add(groupId);
			} while (cursor.moveToNext());
		}
		CursorUtils.close(cursor);
		return set;
		
	}
	

}
