/*
 * Column names of the group info table; columns has no _ID, so GroupInfoTable.fromCursor reads
 * group_id at index 0 and room_id at index 18.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class GroupInfoColumns implements BaseColumns {
	/**
	 * 群聊基本信息
	 */
	public static final String GROUP_ID="group_id";
	public static final String GROUP_CREATOR_ID="group_creator_id";
	public static final String GROUP_CREATE_DT="group_create_dt";
	public static final String GROUP_NAME="group_name";
	public static final String GROUP_INTRO="group_intro";
	public static final String GROUP_STATE="group_state";
	public static final String GROUP_CLASSIFY="group_classify";
	public static final String GROUP_LEVEL="group_level";
	/**
	 * 群聊其他信息
	 */
	public static final String GROUP_MEMEBER_COUNT="group_memeber_count";
	public static final String GROUP_INVITE_COUNT="group_invite_count";
	public static final String GROUP_APPLY_COUNT="group_apply_count";
	public static final String GROUP_MAX_SMS_ID="group_max_sms_id";
	public static final String EX_INFO="ex_info";
	public static final String GROUP_CREATOR_NAME="group_creator_name";
	public static final String GROUP_AVATAR="group_avatar";
	/**
	 * 最新的群组消息
	 */
	public static final String JOIN_DATE="join_date";
	public static final String HAVA_NEW_MESSAGE="hava_new_message";
	public static final String RELATION="relation";
	public static final String ROOM_ID="room_id";
	
	
	

	/**
	 * GroupInfoTable.fromCursor and GroupInfoQuery.getMemberCount read these nineteen entries by
	 * position, with getMemberCount taking group_memeber_count at index 8. Reordering or inserting
	 * an entry shifts these indexes and must be mirrored in both places.
	 */
	public static final String[] columns = new String[] { 

	GROUP_ID,
	GROUP_CREATOR_ID,
	GROUP_CREATE_DT,
	GROUP_NAME,
	GROUP_INTRO,
	GROUP_STATE,
	GROUP_CLASSIFY,
	GROUP_LEVEL,
	GROUP_MEMEBER_COUNT,
	GROUP_INVITE_COUNT,
	GROUP_APPLY_COUNT,
	GROUP_MAX_SMS_ID,
	EX_INFO,
	GROUP_CREATOR_NAME,
	GROUP_AVATAR,
	
	JOIN_DATE,
	HAVA_NEW_MESSAGE,
	RELATION,
	ROOM_ID
		
		
		
	};
}
