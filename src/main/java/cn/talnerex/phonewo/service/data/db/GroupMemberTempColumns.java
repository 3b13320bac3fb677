/*
 * Column names of the group member temp table; columns starts with _ID, so
 * GroupMemberTempTable.fromCursor skips index 0 and reads user_id at 1 through sort_key at 6.
 */
package cn.talnerex.phonewo.service.data.db;

import android.provider.BaseColumns;

public class GroupMemberTempColumns implements BaseColumns
{
   
	public static final String USER_ID = "user_id";
	public static final String GROUP_ID = "group_id";
	public static final String LIST_TYPE = "list_type";
	public static final String USER_NAME = "user_name";
	public static final String UP_DATE = "up_date";// 时间
	public static final String SORT_KEY = "sort_key";

	  public static final String[] columns = new String[] { 
		  		_ID,
		  		USER_ID,
		  		GROUP_ID,
		  		LIST_TYPE,
		  		USER_NAME,
		  		UP_DATE,
		  		SORT_KEY
	  };
}
