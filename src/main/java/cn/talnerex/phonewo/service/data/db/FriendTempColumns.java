/*
 * Column names of the friend temp table; columns has no _ID, so FriendTempTable.fromCursor reads
 * friend_id at index 0 through friend_group_id at index 4, and the two must stay in step.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class FriendTempColumns implements BaseColumns {
	
	public static final String FRIEND_ID = "friend_id";
	public static final String FRIEND_TYPE = "friend_type";
	public static final String FRIEND_NAME = "friend_name";
	public static final String ADD_TIME = "add_time";
	public static final String FRIEND_GROUP_ID = "friend_group_id";
	
	public static final String[] columns = new String[] {
		FRIEND_ID,
		FRIEND_TYPE,
		FRIEND_NAME,
		ADD_TIME,
		FRIEND_GROUP_ID
	};
}
