/*
 * Group requests: the Bundle methods unpack their keys and delegate to a private method. That
 * method checks isReady, registers a task for its command pair, calls the matching PCP group
 * function and passes a code to handleResult. Native success sets 0 and returns true with no
 * reply. A false return or any exception, which is caught silently, leaves -1, so the task is
 * removed and failure is replied; not being ready gives -1001 and a not-ready reply.
 * getGroupCmdSms stands apart: it registers no task and replies nothing.
 */
package cn.talnerex.phonewo.service.push.command;

import android.os.Bundle;

import cn.talnerex.phonewo.service.push.PushManager;

public class GroupCommand2 extends BaseCommand {
	/*
	 * 创建群组
	 */
	public static boolean createGroupRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		// KEY_SEQ_ID is stored as an int and widened to long for groupCreateEX.
		long seqId = bundle.getInt("KEY_SEQ_ID");
		String groupName = bundle.getString("KEY_GROUP_NAME");
		String groupIntro = bundle.getString("KEY_GROUP_INTRO");
		int groupState = bundle.getInt("KEY_GROUP_STATE");
		int groupClassify = bundle.getInt("KEY_GROUP_CLASSIFY");
		String tagString = bundle.getString("KEY_JSON");
		// Bundle.getIntArray yields null when the key is absent, and that null is passed on
		// unchanged.
		int[] array = bundle.getIntArray("KEY_ARRAY");

		return createGroup(userName, seqId, groupName, groupIntro, groupState, groupClassify, tagString, array);
	}

	/*
	 * 邀请成员
	 */
	public static boolean inviteMembersRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		// This is an int here, widened to long by the inviteMembers parameter.
		int seqId = bundle.getInt("KEY_SEQ_ID");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] array = bundle.getIntArray("KEY_ARRAY");

		return inviteMembers(userName, seqId, groupId, array);
	}

	/*
	 * 退出群组
	 */
	public static boolean quitGroupRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return quitGroup(userName, groupId);
	}

	/*
	 * 获取群组信息
	 */
	public static boolean getGroupInfoRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return getGroupInfo(groupId);
	}

	/*
	 * 解散群组
	 */
	public static boolean dismissGroupRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return dismissGroup(userName, groupId);
	}

	/*
	 * 删除群成员
	 */
	public static boolean removeMembersRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] array = bundle.getIntArray("KEY_ARRAY");

		return removeMembers(groupId, array);
	}

	/*
	 * 修改群组信息
	 */
	public static boolean updateGroupInfoRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		String updinfo = bundle.getString("KEY_GROUP_UPDINFO");

		return updateGroupInfo(groupId, updinfo);
	}

	/*
	 * 请求加入群组
	 */
	public static boolean joinGroupRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		// The remark read here arrives as the third argument of joinGroup, whose parameter is
		// named groupName.
		String remark = bundle.getString("KEY_GROUP_REMARK");

		return joinGroup(userName, groupId, remark);
	}

	/*
	 * 处理加入申请
	 */
	public static boolean dealJoinRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] array = bundle.getIntArray("KEY_GROUP_JOINLIST");
		// Read as a byte, so it reaches groupDealJoin with no narrowing.
		byte result = bundle.getByte("KEY_GROUP_DEALRESULT");

		return dealJoin(userName, groupId, array, result);
	}

	/*
	 * 删除邀请
	 */
	public static boolean deleteInvitesRequest(Bundle bundle) {
		String userName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] array = bundle.getIntArray("KEY_ARRAY");

		return deleteInvites(userName, groupId, array);
	}

	/*
	 * 处理收到的邀请
	 */
	public static boolean dealInviteRequest(Bundle bundle) {
		String useName = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		// Read as an int and narrowed to byte in dealInvite, e.g. 300 becomes 44.
		int result = bundle.getInt("KEY_GROUP_DEALRESULT");

		return dealInvite(useName, groupId, result);
	}

	/*
	 * 订阅群组
	 */
	public static boolean subscribeGroupRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		// The flag is passed to groupSub as it stands.
		int subFlag = bundle.getInt("KEY_GROUP_SUBFLAG");

		return subscribeGroup(groupId, subFlag);
	}

	/*
	 * 退订群组
	 */
	public static boolean unsubscribeGroupRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int subFlag = bundle.getInt("KEY_GROUP_SUBFLAG");

		return unsubscribeGroup(groupId, subFlag);
	}

	/**
	 * Follows the same flow as subscribeGroup, on command pair 3000093/3000094, calling
	 * groupUnsub.
	 */
	private static boolean unsubscribeGroup(int groupID, int subFlas) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000093, 3000094);
				if (PushManager.getInstance().getPcpInterface().groupUnsub(groupID, subFlas)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}
		return handleResult(result, 3000093,
				3000094);
	}

	/**
	 * Uses command pair 3000091/3000092; subFlas reaches groupSub unchanged.
	 */
	private static boolean subscribeGroup(int groupID, int subFlas) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000091, 3000092);
				if (PushManager.getInstance().getPcpInterface().groupSub(groupID, subFlas)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000091,
				3000092);
	}

	private static boolean dealInvite(String userName, int groupId, int result) {
		int ret = -1;
		if (isReady()) {
			try {
				sendRequest(3000085, 3000086);
				if (PushManager.getInstance().getPcpInterface()
						.groupDealInvite(userName, groupId, (byte) result)) {
					ret = 0;
				}
			} catch (Exception e) {
			}
		} else {
			ret = -1001;
		}

		return handleResult(ret, 3000085,
				3000086);
	}

	/**
	 * The id array goes to groupDelInvite as given, null included.
	 */
	private static boolean deleteInvites(String userName, int groupId,
			int[] array) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000077, 3000078);
				if (PushManager.getInstance().getPcpInterface()
						.groupDelInvite(userName, groupId, array)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000077,
				3000078);
	}

	private static boolean dealJoin(String userName, int groupId, int[] array,
			byte result) {
		int ret = -1;
		if (isReady()) {
			try {
				// The byte result from dealJoinRequest goes to groupDealJoin unchanged, together
				// with the join list.
				sendRequest(3000075, 3000076);
				if (PushManager.getInstance().getPcpInterface()
						.groupDealJoin(userName, groupId, array, result)) {
					ret = 0;
				}
			} catch (Exception e) {
			}
		} else {
			ret = -1001;
		}

		return handleResult(ret, 3000075,
				3000076);
	}

	private static boolean joinGroup(String userName, int groupId,
			String groupName) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000073, 3000074);
				if (PushManager.getInstance().getPcpInterface()
						.groupJoin(userName, groupId, groupName)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000073, 3000074);
	}

	private static boolean updateGroupInfo(int groupId, String updinfo) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000071, 3000072);
				if (PushManager.getInstance().getPcpInterface()
						.groupUpdInfo(groupId, updinfo)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000071,
				3000072);
	}

	/**
	 * The member array from the Bundle goes to groupDelMember unchanged, null included.
	 */
	private static boolean removeMembers(int groupId, int[] array) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000069, 3000070);
				if (PushManager.getInstance().getPcpInterface()
						.groupDelMember(groupId, array)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000069,
				3000070);
	}

	/**
	 * The boolean reflects only the native call's return; this method hands back no group data.
	 */
	private static boolean getGroupInfo(int groupId) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000067, 3000068);
				if (PushManager.getInstance().getPcpInterface().groupGetInfo(groupId)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000067,
				3000068);
	}

	/**
	 * Uses command pair 3000065/3000066; userName and groupId come straight from quitGroupRequest.
	 */
	private static boolean quitGroup(String userName, int groupId) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000065, 3000066);
				if (PushManager.getInstance().getPcpInterface().groupQuit(userName, groupId)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000065, 3000066);
	}

	private static boolean inviteMembers(String userName, long seqId,
			int groupId, int[] array) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000063, 3000064);
				if (PushManager.getInstance().getPcpInterface()
						.groupInviteMember(userName, seqId, groupId, array)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000063,
				3000064);
	}

	/**
	 * Uses command pair 3000061/3000062, with the same outcome handling as the other group
	 * requests.
	 */
	private static boolean dismissGroup(String userName, int groupId) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000061, 3000062);
				if (PushManager.getInstance().getPcpInterface().groupDismiss(userName, groupId)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000061,
				3000062);
	}

	/**
	 * groupState and groupClassify are narrowed to byte, e.g. 200 becomes -56, and seqId is passed
	 * as a long.
	 */
	private static boolean createGroup(String userName, long seqId,
			String groupName, String groupIntro, int groupState,
			int groupClassify, String tagString, int[] array) {
		int result = -1;
		if (isReady()) {
			try {
				sendRequest(3000059, 3000060);
				if (PushManager
						.getInstance()
						.getPcpInterface()
						.groupCreateEX(userName, seqId, groupName, groupIntro,
								(byte) groupState, (byte) groupClassify,
								tagString, array)) {
					result = 0;
				}
			} catch (Exception e) {
			}
		} else {
			result = -1001;
		}

		return handleResult(result, 3000059,
				3000060);
	}
	
	/**
	 * Returns the native result directly; not being ready or an exception gives false, with no
	 * task and no reply.
	 */
	public static boolean getGroupCmdSms(int modeID) {
		if (isReady()) {
			try {
				return PushManager.getInstance().getPcpInterface()
						.groupGetCmdSms(modeID);
			} catch (Exception e) {
			}
		}

		return false;
	}
}
