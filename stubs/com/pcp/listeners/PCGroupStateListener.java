// Stand-in for the com.pcp IM client library: listener for circle management replies.
package com.pcp.listeners;

import com.pcp.jni.STRU_GROUP_INFO;
import com.pcp.jni.STRU_GROUP_NEW_INFO;
import java.util.ArrayList;

public interface PCGroupStateListener {
	void onGroupCreate(int result, long seqId, int groupId, int createTime);

	void onGroupDealInvite(int result, int groupId, byte dealResult);

	void onGroupDealJoin(int result, int groupId, byte dealResult, ArrayList<Integer> userIds);

	void onGroupDelInvite(int result, int groupId, ArrayList<Integer> userIds);

	void onGroupDelJoin(int result, int groupId);

	void onGroupDelMember(int result, int groupId, ArrayList<Integer> userIds);

	void onGroupDismiss(int result, int groupId);

	/** groupInfo is the circle as JSON (GroupInfo keys plus "gms": 3 member, 2 invited, 1 applied, 0 none). */
	void onGroupGetInfo(int result, String groupInfo);

	void onGroupGetList(int result, int version, byte attachInfo, ArrayList<STRU_GROUP_INFO> list);

	void onGroupGetListEx(int result, int version, byte attachInfo, ArrayList<STRU_GROUP_NEW_INFO> list);

	void onGroupGetMemberProperty(int result, int groupId, String property);

	void onGroupGetUserList(int result, long seqId, int version, byte subFlag, ArrayList<Integer> userIds);

	void onGroupInviteMember(int result, long seqId, int groupId);

	void onGroupJoin(int result, int groupId);

	void onGroupQuit(int result, int groupId);

	void onGroupSub(int result, int groupId);

	void onGroupUnsub(int result, int groupId);

	void onGroupUpdInfo(int result, int groupId, String groupInfo);

	void onGroupUpdMemberProperty(int result, int groupId);
}
