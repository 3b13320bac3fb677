/*
 * Keeps the process's one chat room session in static fields and turns each server notification
 * into state changes and messages sent to the UI through PushManager. onSelfCreate or onJoinQuery
 * records the room's address and issues the join; onSelfJoin fills the member list and marks the
 * room running. Later member, kick, shutdown and restore notifications edit that list and
 * republish the count and spokesman list. reset returns every field to its idle value after
 * failures, exits, kicks, forced leaves and an expired countdown.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.RawResourceIds;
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
import cn.talnerex.phonewo.model.ChatroomInfo.SpokesmanListModel;
import cn.talnerex.phonewo.model.MemberInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.command.ChatRoomCommand;
import cn.talnerex.phonewo.service.push.command.PushSender;
import cn.longmaster.phoneplus.audioadapter.model.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ChatroomPush {
	/**
	 * Entries whose user id equals the room id are kept out of members; notifySpokesmen shows that
	 * user as a separate first entry.
	 */
	private static int roomId;

	private static String roomName;
	
	private static String password;

	private static long pcmsIp;

	private static int pcmsPort;
	
	/**
	 * Seconds left before a shut-down room closes, decremented by CountdownTask on the timer
	 * thread; -1 when no countdown runs.
	 */
	static int timeout;

	private static AudioPlayer audioPlayer;
	private static Object lock = null;

	public static long getPcmsIp()
	{
		return pcmsIp;
	}

	public static int getPcmsPort()
	{
		return pcmsPort;
	}

	public static int getRoomId()
	{
		return roomId;
	}

	private static MemberInfo.ChatroomType roomState = MemberInfo.ChatroomType.NOT_RUN;

	private static List<MemberInfo> members = new ArrayList<MemberInfo>();

	private static int memberNum = 0;

	/**
	 * Kept across a join so onSelfJoin can send them again; reset restores speaker on and not
	 * muted.
	 */
	private static boolean speakerAllowed = true;

	private static boolean silenced = false;

	/**
	 * True while the room owner is away, which drops the owner entry from the spokesman list; set
	 * on owner exit and shutdown, cleared on owner rejoin and restore.
	 */
	private static boolean selfNotInList = false;

	static Timer timer = null;

	private static CountdownTask countdownTask = null;

	/**
	 * -1 means no group, so onGroupDismissed matches nothing after reset.
	 */
	private static int groupId = -1;
	private static String groupName = "";

	static {
		lock = new Object();
	}

	/**
	 * The stored flag changes only when the send succeeds.
	 */
	private static boolean applySpeaker(boolean allowed)
	{
		synchronized (lock) {
			if (PushSender.sendSpeaker(allowed)) {
				speakerAllowed = allowed;
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean applySilence(boolean silence)
	{
		synchronized (lock) {
			if (PushSender.sendSilence(silence)) {
				silenced = silence;
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Plays the ring_sun resource looping until stopAudio stops and releases it.
	 */
	public static void startAudio()
	{
		audioPlayer = new AudioPlayer(PNApplication
				.getAppContext(), 3,
				PushManager.getInstance().getCallModel());
		audioPlayer.play(RawResourceIds.ring_sun, true);
	}

	public static void stopAudio()
	{
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	public static boolean isRunning()
	{
		return roomState != MemberInfo.ChatroomType.NOT_RUN;
	}

	/**
	 * Branches on the result: 0 stores the room id, name and pcms address and arms expiry task
	 * 3000081, which the join handlers remove; 19 falls back to a join query for the room keyed by
	 * the current user's id with the stored group; any other value is reported as message 3000080
	 * and the session reset.
	 */
	public static void onSelfCreate(OnSelfCreateChatRoomModel notify)
	{
		ExpireTaskCtrl.getInstance().removeTask(3000079);
		if (notify.result == 0) {
			roomId = notify.roomId;
			roomName = notify.roomName;
			pcmsIp = notify.pcmsIp;
			pcmsPort = notify.pcmsPort;
			ExpireTaskCtrl.getInstance().addTask(3000081, 3000081, 3000082);
		} else if (notify.result == 19) {
			Bundle data = new Bundle();
			data.putInt("KEY_USER_ID", LoginUserManager.getInstance().getCurrentUser().getUserId());
			data.putLong("KEY_CHATROOM_ID", LoginUserManager.getInstance().getCurrentUser().getUserId());
			data.putInt("KEY_GROUP_ID", groupId);
			data.putString("KEY_GROUP_NAME", groupName);
			ChatRoomCommand.joinQueryChatRoom(data);
		} else {
			Bundle resultData = new Bundle();
			resultData.putInt("KEY_RESULT", notify.result);
			PushManager.getInstance().sendMessage(3000080, resultData);
			reset();
		}
	}

	/**
	 * On success joins with the returned password under the current user's display name; on
	 * failure reports the code as message 3000082 and resets.
	 */
	public static void onJoinQuery(OnJoinQeryChatRoomModel notify)
	{
		ExpireTaskCtrl.getInstance().removeTask(3000081);
		if (notify.result == 0) {
			roomId = notify.roomId;
			password = notify.password;
			roomName = notify.name;
			pcmsIp = notify.pcmsAddress;
			pcmsPort = notify.pcmsPort;
			ChatRoomCommand.joinChatRoom(roomId,
					PesUserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getName(), password);
		} else {
			Bundle resultData = new Bundle();
			resultData.putInt("KEY_RESULT", notify.result);
			PushManager.getInstance().sendMessage(3000082, resultData);
			reset();
		}
	}

	public static void onSelfJoin(OnSelfJoinChatRoomModel notify)
	{
		ExpireTaskCtrl.getInstance().removeTask(3000081);
		if (notify.result == 0) {
			PushManager.getInstance().getCallModel().processEvent("afterVoice");
			roomId = notify.roomId;
			memberNum = notify.memberNum;
			// The owner entry is removed because notifySpokesmen adds the owner itself; for
			// example, server members [10, 7] with roomId 10 leave [7].
			members = notify.members;
			for (int i = 0; i < members.size(); i++) {
				if (members.get(i).getUserId() == roomId) {
					members.remove(i);
					break;
				}
			}
			roomState = MemberInfo.ChatroomType.RUN_SHOW;
			// A joiner who is not the owner takes a seat and is added to the local list.
			if (roomId != LoginUserManager.getInstance().getCurrentUser().getUserId()) {
				ChatRoomCommand.changeSeatState(1);
				MemberInfo selfInfo = new MemberInfo(LoginUserManager.getInstance().getCurrentUser().getUserId(),
						PesUserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getName(), 1, 0, 0);
				members.add(selfInfo);
			}
			// Re-sends the stored toggles so a new session matches what the UI showed before
			// joining.
			applySpeaker(speakerAllowed);
			applySilence(silenced);
			notifyRoomEntered();
		} else {
			reset();
		}
		// Sent for both outcomes, after the state has been filled in or reset.
		Bundle resultData = new Bundle();
		resultData.putInt("KEY_RESULT", notify.result);
		PushManager.getInstance().sendMessage(1000029, resultData);
	}

	/**
	 * Reports result 0 whatever the notification holds.
	 */
	public static void onSelfExit(OnSelfExitChatRoomModel notify)
	{
		ExpireTaskCtrl.getInstance().removeTask(3000083);
		reset();
		notifyResult(0);
	}

	public static void onSelfChangeSeatState(OnSelfChangeSeatStateModel notify)
	{
		synchronized (lock) {
			if (notify.result == 0) {
			}
		}
	}

	public static void onMemberJoin(OnMemberJoinChatRoomModel notify)
	{
		if (notify.result == 0) {
			memberNum = notify.memberNum;
			// The owner rejoining only makes the owner entry visible again; anyone else is
			// appended.
			if (notify.uid != roomId) {
				MemberInfo member = new MemberInfo(notify.uid, notify.userName, 1, 0, 0);
				members.add(member);
			} else {
				selfNotInList = false;
			}
			notifyMemberCount();
			notifySpokesmen();
		}
	}

	public static void onMemberExit(OnMemberExitChatRoomModel notify)
	{
		if (notify.result == 0) {
			memberNum = notify.memberNum;
			if (notify.userId != roomId) {
				for (int i = 0; i < members.size(); i++) {
					if (members.get(i).getUserId() == notify.userId) {
						members.remove(i);
						break;
					}
				}
			} else {
				selfNotInList = true;
			}
			notifyMemberCount();
			notifySpokesmen();
		}
	}

	/**
	 * Kicking the current user ends the session with result 1; kicking anyone else removes that
	 * member. Message 3000088 carries the result in every case.
	 */
	public static void onMemberKickOut(OnMemberKickOutModel notify)
	{
		ExpireTaskCtrl.getInstance().removeTask(3000087);
		if (notify.result == 0) {
			if (notify.userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
				reset();
				notifyResult(1);
			} else {
				memberNum = notify.memberNum;
				if (notify.userId != roomId) {
					for (int i = 0; i < members.size(); i++) {
						if (members.get(i).getUserId() == notify.userId) {
							members.remove(i);
							break;
						}
					}
				}
				notifyMemberCount();
				notifySpokesmen();
			}
		}
		Bundle resultData = new Bundle();
		resultData.putInt("KEY_RESULT", notify.result);
		PushManager.getInstance().sendMessage(3000088, resultData);
	}

	public static void onMemberSpeaking(OnMemberSpeakingModel notify)
	{
		synchronized (lock) {
			if (notify.result == 0) {
				Bundle data = new Bundle();
				data.putSerializable("KEY_DATA", notify);
				PushManager.getInstance().sendMessage(1000033, data);
			}
		}
	}

	public static void onChatRoomShutDown(OnChatRoomShutDownModel notify)
	{
		if (notify.result == 0) {
			// Reason 0 starts a countdown of notify.timeout seconds with the owner hidden; any
			// other reason closes the room at once with result 2.
			switch (notify.reason) {
				case 0:
					timeout = notify.timeout;
					selfNotInList = true;
					startCountdown();
					break;
				default:
					reset();
					notifyResult(2);
					break;
			}
		}
	}

	public static void onChatRoomRestore(OnChatRoomRestoreModel notify)
	{
		if (notify.result == 0) {
			selfNotInList = false;
			timeout = -1;
			notifyRoomEntered();
			cancelCountdown();
		}
	}

	public static void setGroupId(int id)
	{
		groupId = id;
	}

	public static int getGroupId()
	{
		return groupId;
	}

	public static void setGroupName(String name)
	{
		groupName = name;
	}

	/**
	 * Informs the call model, then clears every field and stops any countdown under the lock.
	 */
	public static void reset()
	{
		synchronized (lock) {
			PushManager.getInstance().getCallModel().processEvent("reset");
			roomState = MemberInfo.ChatroomType.NOT_RUN;
			members.clear();
			roomId = 0;
			roomName = "";
			password = "";
			pcmsIp = 0;
			pcmsPort = 0;
			memberNum = 0;
			speakerAllowed = true;
			silenced = false;
			timeout = -1;
			selfNotInList = false;
			groupId = -1;
			groupName = "";
			cancelCountdown();
		}
	}

	/**
	 * Replaces any running countdown; the first tick comes after 900 ms and the rest every 900 ms.
	 */
	public static void startCountdown()
	{
		cancelCountdown();
		timer = new Timer();
		countdownTask = new CountdownTask();
		timer.schedule(countdownTask, 900, 900);
	}

	/**
	 * Nulling both fields lets startCountdown and reset call this again without effect.
	 */
	private static void cancelCountdown()
	{
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static void notifyRoomEntered()
	{
		PushManager.getInstance().sendMessage(1000037, null);
	}

	/**
	 * Publishes the whole room state at once, such as for a screen opened while a room runs.
	 */
	public static void notifyState()
	{
		notifyRoomId();
		notifyMemberCount();
		notifyGroup();
		notifySpokesmen();
		notifySpeaker();
		notifySilence();
	}

	public static void toggleSpeaker()
	{
		speakerAllowed = !speakerAllowed;
		// Only a successful send notifies the UI.
		if (PushSender.sendSpeaker(speakerAllowed)) {
			notifySpeaker();
		}
	}

	public static void toggleSilence()
	{
		silenced = !silenced;
		if (PushSender.sendSilence(silenced)) {
			notifySilence();
		}
	}

	private static void notifyRoomId()
	{
		Bundle data = new Bundle();
		data.putInt("KEY_CHATROOM_ID", roomId);
		PushManager.getInstance().sendMessage(1000030, data);
	}

	private static void notifyMemberCount()
	{
		Bundle data = new Bundle();
		data.putInt("KEY_CHATROOM_NUMBER", memberNum);
		PushManager.getInstance().sendMessage(1000031, data);
	}

	private static void notifyGroup()
	{
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putString("KEY_GROUP_NAME", groupName);
		PushManager.getInstance().sendMessage(1000040, data);
	}

	/**
	 * Example: roomId 10 and members [7, 12] give [10, 7, 12], or [7, 12] while selfNotInList is
	 * set.
	 */
	private static void notifySpokesmen()
	{
		SpokesmanListModel notify = new SpokesmanListModel();
		notify.members = new ArrayList<MemberInfo>();
		List<MemberInfo> spokesmen = new ArrayList<MemberInfo>();
		if (!selfNotInList) {
			spokesmen.add(new MemberInfo(roomId, "", 1, 0, 1));
		}
		spokesmen.addAll(members);
		notify.members = spokesmen;
		Bundle data = new Bundle();
		data.putSerializable("KEY_DATA", notify);
		PushManager.getInstance().sendMessage(1000032, data);
	}

	private static void notifySpeaker()
	{
		Bundle data = new Bundle();
		data.putBoolean("KEY_CHATROOM_SPEAKER", speakerAllowed);
		PushManager.getInstance().sendMessage(1000034, data);
	}

	private static void notifySilence()
	{
		Bundle data = new Bundle();
		data.putBoolean("KEY_CHATROOM_SILENCE", silenced);
		PushManager.getInstance().sendMessage(1000035, data);
	}

	/**
	 * Codes sent here: 0 own exit, 1 kicked, 2 shut down, 3 countdown expired, 4 forced leave.
	 */
	static void notifyResult(int result)
	{
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", result);
		PushManager.getInstance().sendMessage(3000084, data);
	}

	/**
	 * Sends a forced exit without waiting for a reply, then resets and reports result 4.
	 */
	public static void leaveRoomIfRunning()
	{
		if (isRunning()) {
			ChatRoomCommand.forceExitChatRoom();
			reset();
			notifyResult(4);
		}
	}

	public static void onGroupDismissed(int id)
	{
		if (isRunning() && groupId == id) {
			leaveRoomIfRunning();
		}
	}
}
