/*
 * Maps GroupInfo objects to and from rows of TGroupInfo. toContentValues writes all nineteen
 * columns by name, and fromCursor reads them back by position in GroupInfoColumns.columns order,
 * which GroupInfoQuery's listing and count methods rely on. toGroupInfoList drains and closes a
 * cursor, and the insert and delete here act on one group at a time.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊相关表操作 
 *
 */
public class GroupInfoTable extends DatabaseTableAdapter {
	
	protected GroupInfoTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TGroupInfo";
	}
	
	
	/**===============群聊
	 * 获得群聊信息表内容
	 */
	public static ContentValues toContentValues(GroupInfo groupInfo){
		// Covers the same nineteen columns as GroupInfoColumns.columns, so a row written here can
		// be read back in full by fromCursor, and an update with these values overwrites every
		// column.
		ContentValues values=new ContentValues();
		values.put(GroupInfoColumns.GROUP_ID, groupInfo.getGroupId());
		values.put(GroupInfoColumns.GROUP_CREATOR_ID, groupInfo.getGroupCreatorId());
		values.put(GroupInfoColumns.GROUP_CREATE_DT, groupInfo.getGroupCreateDt());
		values.put(GroupInfoColumns.GROUP_NAME, groupInfo.getGroupName());
		values.put(GroupInfoColumns.GROUP_INTRO, groupInfo.getGroupIntro());
		values.put(GroupInfoColumns.GROUP_STATE, groupInfo.getGroupState());
		values.put(GroupInfoColumns.GROUP_CLASSIFY, groupInfo.getGroupClassify());
		values.put(GroupInfoColumns.GROUP_LEVEL, groupInfo.getGroupLevel());
		
		values.put(GroupInfoColumns.GROUP_MEMEBER_COUNT, groupInfo.getGroupMemeberCount());
		values.put(GroupInfoColumns.GROUP_INVITE_COUNT, groupInfo.getGroupInviteCount());
		values.put(GroupInfoColumns.GROUP_APPLY_COUNT, groupInfo.getGroupApplyCount());
		values.put(GroupInfoColumns.GROUP_MAX_SMS_ID, groupInfo.getGroupMaxSmsId());
		values.put(GroupInfoColumns.EX_INFO, groupInfo.getExInfo());
		values.put(GroupInfoColumns.GROUP_CREATOR_NAME, groupInfo.getGroupCreatorName());
		values.put(GroupInfoColumns.GROUP_AVATAR, groupInfo.getGroupAvatar());
		
		values.put(GroupInfoColumns.JOIN_DATE, groupInfo.getJoinDate());
		values.put(GroupInfoColumns.HAVA_NEW_MESSAGE, groupInfo.getHavaNewMessage());
		values.put(GroupInfoColumns.RELATION, groupInfo.getRelation());
		values.put(GroupInfoColumns.ROOM_ID, groupInfo.getRoomId());
		return values;
	}
	/**
	 * The cursor must sit on a row built from GroupInfoColumns.columns. The read type at each
	 * index matters: create date, name, intro, ex_info, creator name and room_id are strings,
	 * join_date is a long, and group_avatar is an int.
	 */
	public static GroupInfo fromCursor(Cursor cursor){
		GroupInfo groupInfo=new GroupInfo();
		groupInfo.setGroupId(cursor.getInt(0));
		groupInfo.setGroupCreatorId(cursor.getInt(1));
		groupInfo.setGroupCreateDt(cursor.getString(2));
		groupInfo.setGroupName(cursor.getString(3));
		groupInfo.setGroupIntro(cursor.getString(4));
		groupInfo.setGroupState(cursor.getInt(5));
		groupInfo.setGroupClassify(cursor.getInt(6));
		groupInfo.setGroupLevel(cursor.getInt(7));
		groupInfo.setGroupMemeberCount(cursor.getInt(8));
		groupInfo.setGroupInviteCount(cursor.getInt(9));
		groupInfo.setGroupApplyCount(cursor.getInt(10));
		
		groupInfo.setGroupMaxSmsId(cursor.getInt(11));
		groupInfo.setExInfo(cursor.getString(12));
		groupInfo.setGroupCreatorName(cursor.getString(13));
		groupInfo.setGroupAvatar(cursor.getInt(14));
		groupInfo.setJoinDate(cursor.getLong(15));
		groupInfo.setHavaNewMessage(cursor.getInt(16));
		groupInfo.setRelation(cursor.getInt(17));
		groupInfo.setRoomId(cursor.getString(18));
		return groupInfo;
	}
	
	/**
	 * Returns null rather than an empty list for a null cursor. Otherwise it reads from the
	 * current position forward and closes the cursor in finally, so callers must not reuse it.
	 */
	public static List<GroupInfo> toGroupInfoList(Cursor cursor){
		if(cursor==null){
			return null;
		}else{
		List<GroupInfo> groupInfoList=new ArrayList<GroupInfo>();
		try {
			while (cursor.moveToNext()) {
				GroupInfo groupInfo=fromCursor(cursor);
				groupInfoList.add(groupInfo);
			}
		} finally {
			CursorUtils.close(cursor);
		}
		return  groupInfoList;
		}
	}
	/**
	 * 保存群聊信息
	 */
	
	public boolean insertGroupInfo(GroupInfo groupInfo){
		// Returns whatever the adapter's insert reports for the new row.
		return insert(null, toContentValues(groupInfo));
	}
	

	/**
	 * 删除群聊信息
	 */
	public boolean deleteByGroupId(int groupId){
		// The int id is concatenated into the clause; true when at least one row was removed.
		return delete(GroupInfoColumns.GROUP_ID + " = "+groupId, null) > 0;
	}
	
	
}
