/*
 * Chat room requests built from Bundles or arguments: each collects its parameters into a map and
 * usually registers a task for its command pair. sendChatRoomCommand then serializes the map with
 * org.json and passes the method name and JSON string to PushManager.request. createChatRoom and
 * joinQueryChatRoom also store the group id and name in ChatroomPush, and joinChatRoom reads that
 * group id back along with the PCMS address.
 */
package cn.talnerex.phonewo.service.push.command;

import android.os.Bundle;

import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.push.ChatroomPush;
import cn.talnerex.phonewo.service.push.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatRoomCommand extends BaseCommand {

	/**
	 * 创建聊天室
	 */
	public static void createChatRoom(Bundle b) {
		String groupName = b.getString("KEY_USER_NAME");
		String chatRoomName = b.getString("KEY_CHATROOM_NAME");
		String userPassword = b.getString("KEY_PASSWORD");
		int groupId = b.getInt("KEY_GROUP_ID");
		String phone = b.getString("KEY_GROUP_NAME");

		// Stored before sending so that a later joinChatRoom can embed this group id in _reserved.
		ChatroomPush.setGroupId(groupId);
		ChatroomPush.setGroupName(phone);

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("_userName", groupName);
		paramMap.put("_chatRoomName", chatRoomName);
		paramMap.put("_password", userPassword);
		// _reserved is JSON text held as a string value, e.g. groupId 42 gives {"gid":42}, which
		// the outer JSONObject then escapes as a string.
		paramMap.put("_reserved", "{\"gid\":" + groupId + "}");
		sendRequest(3000079, 3000080);
		sendChatRoomCommand("createChatRoom", paramMap);

	}

	/**
	 * 踢出座位
	 * 
	 * @param b
	 */
	public static void kickOut(Bundle b) {
		// A missing key yields 0 from Bundle.getInt.
		int toBeKickedUserId = b.getInt("KEY_USER_ID");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userId", toBeKickedUserId);
		sendRequest(3000087, 3000088);
		sendChatRoomCommand("kickOut", params);
	}

	public static void joinQueryChatRoom(Bundle b) {
		int userId = b.getInt("KEY_USER_ID");
		long chatRoomId = b.getLong("KEY_CHATROOM_ID");
		int groupId = b.getInt("KEY_GROUP_ID");
		String phone = b.getString("KEY_GROUP_NAME");

		ChatroomPush.setGroupId(groupId);
		ChatroomPush.setGroupName(phone);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("_userID", userId);
		paramsMap.put("_roomID", chatRoomId);
		// Shares 3000081/3000082 with joinChatRoom, so both requests wait on the same task key.
		// The task is registered before sending, so a quick reply finds it.
		sendRequest(3000081, 3000082);
		sendChatRoomCommand("JoinQueryChatRoom", paramsMap);
	}

	/**
	 * 进入聊天室
	 */
	public static void joinChatRoom(long roomId, String userName,
			String userPwd) {

		// All three come from ChatroomPush state, so the group id is whatever setGroupId last
		// stored, as createChatRoom and joinQueryChatRoom do.
		long pcmsIp = ChatroomPush.getPcmsIp();
		int pcmsPort = ChatroomPush.getPcmsPort();
		int groupId = ChatroomPush.getGroupId();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("_roomId", roomId);
		paramsMap.put("_userName", userName);
		paramsMap.put("_pcmsIp", pcmsIp);
		paramsMap.put("_pcmsPort", pcmsPort);
		paramsMap.put("_password", userPwd);
		paramsMap.put("_clientVersion", ClientInfo.getClientVersion());
		paramsMap.put("_reserved", "{\"gid\":" + groupId + "}");

		sendRequest(3000081, 3000082);
		sendChatRoomCommand("joinChatRoom", paramsMap);

	}

	public static void changeSeatState(int seatNo) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("_userSeat", seatNo);
		// No task is registered for a seat change, so no command pair tracks its reply.
		sendChatRoomCommand("changeSeatState", paramsMap);
	}

	public static void exitChatRoom() {
		sendRequest(3000083, 3000084);
		sendChatRoomCommand("exitChatRoom", new HashMap<String, Object>());
	}

	public static void forceExitChatRoom() {
		// A null map leaves the parameter string empty, whereas exitChatRoom's empty map
		// serializes to {}.
		sendChatRoomCommand("forceExitChatRoom", null);
	}

	private static boolean sendChatRoomCommand(String methodName, Map<String, ?> paramsMap) {
		// If the conversion throws, the request is still sent with this empty parameter string.
		String pjson = "";
		try {
			if (paramsMap != null) {
				JSONObject params = new JSONObject(paramsMap);
				pjson = params.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PushManager.getInstance().request(methodName, pjson);
	}
}
