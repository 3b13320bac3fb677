/*
 * Column names of TNewFriend; columns lists them in table order, which is the order
 * BaseNewFriendAdapter.fromCursor reads by index. USER_ID maps to the column spelled userid.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class NewFriendColumns implements BaseColumns{
	public static final String _ID = "_id";
	public static final String USER_ID = "userid";
	public static final String READ_STATE = "read_state";
	public static final String STATE = "state";
	public static final String NAME = "name";
	public static final String FROM_TYPE = "from_type";
	public static final String FROM_NAME = "from_name";
	public static final String TIMESTAMP = "timestamp";
	
	public static final String[] columns = new String[]{_ID, USER_ID, READ_STATE, STATE, NAME, FROM_TYPE, FROM_NAME, TIMESTAMP};
}
