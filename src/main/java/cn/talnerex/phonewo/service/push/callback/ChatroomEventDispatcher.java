/*
 * Receives chatroom events through the PCChatroomStateListener callback, wraps each known event id
 * in a small Runnable task, and runs every task on one static single-thread executor, so events
 * are handled one at a time in arrival order. Each task calls a static handle method here. The
 * parsing handlers read the JSON param with org.json, copy the fields and the error code into a
 * ChatroomInfo model, and pass it to the matching ChatroomPush method. A parse failure is caught
 * and printed, so a malformed payload produces no push for that event. Self exit and room restore
 * push only the result code, without reading param.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MemberInfo;
import cn.talnerex.phonewo.model.ChatroomInfo.OnChatRoomRestoreModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnChatRoomShutDownModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnJoinQeryChatRoomModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnMemberExitChatRoomModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnMemberJoinChatRoomModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnMemberKickOutModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnMemberSpeakingModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnSelfChangeSeatStateModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnSelfCreateChatRoomModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnSelfExitChatRoomModel;
import cn.talnerex.phonewo.model.ChatroomInfo.OnSelfJoinChatRoomModel;
import cn.talnerex.phonewo.service.push.ChatroomPush;

import com.pcp.listeners.PCChatroomStateListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

//聊天室操作监听初始化类
public class ChatroomEventDispatcher implements PCChatroomStateListener {

    /**
     * One thread, so the events of a room are handled in the order they arrive (a create reply
     * before the join that follows it).
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Each known eventId is handed to the executor as its own task. Matching is exact and
     * case-sensitive, unknown ids are dropped, and a null eventId throws.
     */
    @Override
	public void onRecvData(int errorcode, String eventId, String param) {
		// The join query id is the one id that begins with a capital O; an event sent as
		// "onJoinQeryChatRoom" would match no branch.
		if (eventId.equals("onSelfCreateChatRoom")) {
			// The Future returned by submit is dropped, so an exception that escapes a task is
			// never reported; the parsing handlers catch and print their own errors.
			executor.submit(new CreateRoomTask(this,errorcode,param));
		}else if (eventId.equals("OnJoinQeryChatRoom")) {//查询加入聊天室
			executor.submit(new JoinQueryTask(this,errorcode, param));
		}else if(eventId.equals("onSelfJoinChatRoom")) {//加入聊天室回复
			executor.submit(new SelfJoinTask(this,errorcode, param));
		}else if(eventId.equals("onSelfGetMemberList")) {//获取加入聊天室成员列表回复
			executor.submit(new SelfMemberListTask(this,errorcode, param));
		}else if (eventId.equals("onSelfExitChatRoom")) {//退出聊天室
			executor.submit(new SelfExitTask(this,errorcode, param));
		}else if (eventId.equals("onSelfChangeSeatState")) {//自己改变座位信息回复
			executor.submit(new SelfSeatStateTask(this,errorcode, param));
		}else if (eventId.equals("onSelfKickOut")) {//自己被踢出
			executor.submit(new SelfKickOutTask(this,errorcode, param));
		}else if (eventId.equals("onSelfForbidSpeak")) {//自己被禁言
			executor.submit(new SelfForbidSpeakTask(this,errorcode, param));
		}else if (eventId.equals("onSelfSetBlackList")) {//自己被设置黑名单
			executor.submit(new ServiceCallTask(this,errorcode, param));
		}else if (eventId.equals("onSelfChangeChatRoomTips")) {//公告变动
			executor.submit(new ChatRoomTipsTask(this,errorcode, param));
		}else if (eventId.equals("onMemberJoinChatRoom")) {//其他成员加入
			executor.submit(new MemberJoinTask(this,errorcode, param));
		}else if (eventId.equals("onMemberExitChatRoom")) {//其他成员退出
			executor.submit(new MemberExitTask(this,errorcode, param));
		}else if (eventId.equals("onMemberSeatStateChanged")) {//其他成员座位信息改变
			executor.submit(new MemberSeatTask(this,errorcode, param));
		}else if (eventId.equals("onMemberKickOut")) {//其他成员被踢出
			executor.submit(new MemberKickOutTask(this,errorcode, param));
		}else if (eventId.equals("onMemberSpeaking")) {//成员列表正在说话
			executor.submit(new MemberSpeakingTask(this,errorcode, param));
		}else if (eventId.equals("onChatRoomShutDown")) { //聊天室关闭
			executor.submit(new ChatRoomShutDownTask(this,errorcode, param));
		}else if (eventId.equals("onChatRoomRestore")) { //聊天室恢复
			executor.submit(new ChatRoomRestoreTask(this,errorcode, param));
		}else if (eventId.equals("onTipsChanged")) { //公告更改
			executor.submit(new TipsChangedTask(this,errorcode, param));
		}else if (eventId.equals("onForbidSpeak")) { //禁言
			executor.submit(new ForbidSpeakTask(this,errorcode, param));
		}else if (eventId.equals("onSelfSetChatRoomPwd")) { //设置密码回复
			executor.submit(new SelfSetPasswordTask(this,errorcode, param));
		}
	};
	
	//创建聊天室成功的回复
	public static void handleCreateRoom(int errcode, String param){
		// The error code is copied without being checked, so a failure reply is pushed only if its
		// JSON still carries all five keys. A missing key or a wrong type makes getInt, getString
		// or getLong throw, the catch prints it, and onSelfCreate is not called.
		try {
			JSONObject json = new JSONObject(param);
			int _roomId = json.getInt("_roomId");			//聊天室Id
			String _ChatRoomName = json.getString("_chatRoomName");	//聊天室名字
			long _pcmsIp = json.getLong("_pcmsIp");			//pcms IP
			int _pcmsPort = json.getInt("_pcmsPort");		//pcms Port
			long _createTime = json.getLong("_createTime");	//创建时间
			OnSelfCreateChatRoomModel model = new OnSelfCreateChatRoomModel();
			model.result = errcode;
			model.roomId = _roomId;
			model.roomName = _ChatRoomName;
			model.pcmsIp = _pcmsIp;
			model.pcmsPort = _pcmsPort;
			model.createTime = _createTime;
			ChatroomPush.onSelfCreate(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//查询加入聊天室
	public static void handleJoinQuery(int result, String param){
		try {
			// All five keys are required, _password included. A reply lacking any of them throws,
			// and onJoinQuery is not called. The id key here is _roomID, with a capital D, unlike
			// _roomId in the create and join replies.
			JSONObject json = new JSONObject(param);
			int _roomID = json.getInt("_roomID");		//群ID
			long _pcmsAddress = json.getLong("_pcmsAddress");	//pcms IP
			int _pcmsPort = json.getInt("_pcmsPort");	//pcms Port
			String _password = json.getString("_password");
			String _roomName = json.getString("_roomName");
			OnJoinQeryChatRoomModel model = new OnJoinQeryChatRoomModel();
			model.result = result;
			model.roomId = _roomID;
			model.pcmsAddress = _pcmsAddress;
			model.pcmsPort = _pcmsPort;
			model.password = _password;
			model.name = _roomName;
			ChatroomPush.onJoinQuery(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//自己成功加入聊天室的回复
	public static void handleSelfJoin(int result, String param){
		try {
			// Each array element goes through parseMemberInfo, and a null result is skipped. For
			// example, with three entries where one lacks _status, members gets two entries while
			// memberNum still holds the _memberNum the server sent, because it is never recomputed
			// from the list.
			JSONObject json = new JSONObject(param);
			int _roomId = json.getInt("_roomId");			//聊天室ID
			int _ownerUserId = json.getInt("_ownerUserId");	//群主ID
			int _memberNum = json.getInt("_memberNum");		//群成员数量
			List<MemberInfo> memberInfos = new ArrayList<MemberInfo>();
			JSONArray _mapSeatMemberInfo = json.getJSONArray("_mapSeatMemberInfo");	//群成员列表数组
			if (_mapSeatMemberInfo!=null) {
				for (int i = 0; i < _mapSeatMemberInfo.length(); i++) {
					JSONObject jsonObject = _mapSeatMemberInfo.getJSONObject(i);
					MemberInfo mi = parseMemberInfo(jsonObject);
					if (mi!=null) {
						memberInfos.add(mi);
					}
				}
			}
			
			OnSelfJoinChatRoomModel model = new OnSelfJoinChatRoomModel();
			model.result = result;
			model.roomId = _roomId;
			model.ownerUserId = _ownerUserId;
			model.memberNum = _memberNum;
			model.members = memberInfos;
			ChatroomPush.onSelfJoin(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//群成员列表数组
	public static void handleSelfMemberList(int result, String param){
		
	}
	
	//自己退出聊天室回复
	public static void handleSelfExit(int result, String param){
		// Param is ignored, so nothing here can fail to parse; the model carries only the result
		// code.
		OnSelfExitChatRoomModel model = new OnSelfExitChatRoomModel();
		model.result = result;
		ChatroomPush.onSelfExit(model);
	}
			
	//自己改变座位信息回复
	public static void handleSelfSeatState(int result, String param){
		try {
			// The only field read is _userSeat. A reply without it throws, so no seat change is
			// pushed even though the result code alone could report the outcome.
			JSONObject json = new JSONObject(param);
			int _userSeat = json.getInt("_userSeat");	//座位号
			OnSelfChangeSeatStateModel model = new OnSelfChangeSeatStateModel();
			model.result = result;
			model.userSeat = _userSeat;
			ChatroomPush.onSelfChangeSeatState(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//自己被踢出
	public static void handleSelfKickOut(int result, String param){
		
	}
	
	//自己被禁言
	public static void handleSelfForbidSpeak(int result, String param){
		
	}
	
	//自己被设置黑名单
	public static void handleSelfBlackList(int result, String param){
		
	}
	
	//公告变动
	public static void handleChatRoomTips(int result, String param){
		
	}
	
	//公告更改
	public static void handleTipsChanged(int result, String param){
		
	}
	
	//其他成员进入聊天室
	public static void handleMemberJoin(int result, String param){
		try {
			// The _userId, _userName and _memberNum keys are all required; memberNum is taken as
			// sent, not counted from any list kept here.
			JSONObject json = new JSONObject(param);
			int _userId = json.getInt("_userId");	//成员ID
			String _userName = json.getString("_userName");	//成员名字
			int _memberNum = json.getInt("_memberNum");	//成员数量
			OnMemberJoinChatRoomModel model = new OnMemberJoinChatRoomModel();
			model.result = result;
			model.uid = _userId;
			model.userName = _userName;
			model.memberNum = _memberNum;
			ChatroomPush.onMemberJoin(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	//其他成员退出
	public static void handleMemberExit(int result, String param){
		try {
			// This reply has the same three keys as member join and kick out, but the value goes
			// into the model's userId field rather than uid.
			JSONObject json = new JSONObject(param);
			int _userId = json.getInt("_userId");
			String _userName = json.getString("_userName");
			int _memberNum = json.getInt("_memberNum");
			OnMemberExitChatRoomModel model = new OnMemberExitChatRoomModel();
			model.result = result;
			model.userId = _userId;
			model.userName = _userName;
			model.memberNum = _memberNum;
			ChatroomPush.onMemberExit(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//其他成员座位信息改变
	public static void handleMemberSeatStateChanged(int result, String param){
		
	}
	
	//其他成员被踢出
	public static void handleMemberKickOut(int result, String param){
		try {
			// Same shape as member exit; a missing key drops the whole event rather than pushing
			// partial data.
			JSONObject json = new JSONObject(param);
			int _userId = json.getInt("_userId");
			String _userName = json.getString("_userName");
			int _memberNum = json.getInt("_memberNum");
			OnMemberKickOutModel model = new OnMemberKickOutModel();
			model.result = result;
			model.userId = _userId;
			model.userName = _userName;
			model.memberNum = _memberNum;
			ChatroomPush.onMemberKickOut(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
			
	//成员列表正在说话
	public static void handleMemberSpeaking(int result, String param){

		// Each array element must be an object holding _userId, not a bare number. Ids collect
		// into a HashSet, so [{"_userId":5},{"_userId":5},{"_userId":8}] becomes {5, 8}. An
		// element without _userId throws before the push, so the whole event is lost. An empty
		// array gives an empty set, which is still pushed.
		Set<Integer> uids = null;
		try {
			JSONObject json = new JSONObject(param);
			JSONArray _vectSpeakingUserId = json.getJSONArray("_vectSpeakingUserId");
			if (_vectSpeakingUserId!=null) {
				// The array length is only the initial capacity; duplicates can leave the set
				// smaller than that.
				uids = new HashSet<Integer>(_vectSpeakingUserId.length());
				for (int i = 0; i < _vectSpeakingUserId.length(); i++) {
					JSONObject jsonObject = _vectSpeakingUserId.getJSONObject(i);
					int _userId = jsonObject.getInt("_userId");
					uids.add(_userId);
				}
			}
			
			if (uids != null) {
				OnMemberSpeakingModel model = new OnMemberSpeakingModel();
				model.result = result;
				model.uids = uids;
				ChatroomPush.onMemberSpeaking(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
			
	//聊天室关闭
	public static void handleChatRoomShutDown(int result, String param){
		try {
			// _timeOut and _reason are both required ints and are copied unchanged; nothing here
			// waits on or schedules with the timeout value.
			JSONObject json = new JSONObject(param);
			int _timeOut = json.getInt("_timeOut");		//多久之后关闭
			int _reason = json.getInt("_reason");		//原因
			OnChatRoomShutDownModel model = new OnChatRoomShutDownModel();
			model.result = result;
			model.timeout = _timeOut;
			model.reason = _reason;
			ChatroomPush.onChatRoomShutDown(model);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	//聊天室恢复
	public static void handleChatRoomRestore(int result, String param){
		// As with self exit, param is not read and only the result code reaches ChatroomPush.
		OnChatRoomRestoreModel model = new OnChatRoomRestoreModel();
		model.result = result;
		ChatroomPush.onChatRoomRestore(model);
	}

	//禁言
	public static void handleForbidSpeak(int result, String param){
		
	}
	
	public static void handleSelfSetPassword(int result, String param){
		
	}
	
	/**
	 * _userId, _userName and _userSeat are read with opt methods and fall back to defaults when
	 * absent. _status and _forbidSpeak use getInt, so if either is missing the exception is
	 * printed and null is returned, and handleSelfJoin leaves that member out. A null jsonObject
	 * also returns null.
	 */
	private static MemberInfo parseMemberInfo(JSONObject jsonObject){
		MemberInfo mi = null;
		try {
			if (jsonObject!=null) {
				mi = new MemberInfo();
				mi.setUserId(jsonObject.optInt("_userId"));
				mi.setUserName(jsonObject.optString("_userName"));
				mi.setStatus(jsonObject.getInt("_status"));
				mi.setUserSeat(jsonObject.optInt("_userSeat"));
				mi.setForbidSpeak(jsonObject.getInt("_forbidSpeak"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mi = null;
		}
		return mi;
	}

	
}
