package cn.talnerex.phonewo.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * The chatroom (voice room) events of the push library, one model per event.
 * ChatroomEventDispatcher fills them from the event's JSON; result is the event's error code, 0
 * for success. They are sent on in Bundles, so each is Serializable.
 */
public class ChatroomInfo {

	/** onSelfCreateChatRoom */
	public static class OnSelfCreateChatRoomModel implements Serializable {
		public int result;
		public int roomId;				// _roomId
		public String roomName;			// _chatRoomName
		public long pcmsIp;				// _pcmsIp
		public int pcmsPort;			// _pcmsPort
		public long createTime;			// _createTime
	}

	/** OnJoinQeryChatRoom */
	public static class OnJoinQeryChatRoomModel implements Serializable {
		public int result;
		public int roomId;				// _roomID
		public long pcmsAddress;		// _pcmsAddress
		public int pcmsPort;			// _pcmsPort
		public String password;			// _password
		public String name;				// _roomName
	}

	/** onSelfJoinChatRoom */
	public static class OnSelfJoinChatRoomModel implements Serializable {
		public int result;
		public int roomId;				// _roomId
		public int ownerUserId;			// _ownerUserId
		public int memberNum;			// _memberNum
		public List<MemberInfo> members;	// _mapSeatMemberInfo
	}

	/** onSelfExitChatRoom */
	public static class OnSelfExitChatRoomModel implements Serializable {
		public int result;
	}

	/** onSelfChangeSeatState */
	public static class OnSelfChangeSeatStateModel implements Serializable {
		public int result;
		public int userSeat;			// _userSeat
	}

	/** onMemberJoinChatRoom */
	public static class OnMemberJoinChatRoomModel implements Serializable {
		public int result;
		public int uid;					// _userId
		public String userName;			// _userName
		public int memberNum;			// _memberNum
	}

	/** onMemberExitChatRoom */
	public static class OnMemberExitChatRoomModel implements Serializable {
		public int result;
		public int userId;				// _userId
		public String userName;			// _userName
		public int memberNum;			// _memberNum
	}

	/** onMemberKickOut */
	public static class OnMemberKickOutModel implements Serializable {
		public int result;
		public int userId;				// _userId
		public String userName;			// _userName
		public int memberNum;			// _memberNum
	}

	/** onMemberSpeaking */
	public static class OnMemberSpeakingModel implements Serializable {
		public int result;
		public Set<Integer> uids;		// _vectSpeakingUserId
	}

	/** onChatRoomShutDown */
	public static class OnChatRoomShutDownModel implements Serializable {
		public int result;
		public int timeout;				// _timeOut
		public int reason;				// _reason
	}

	/** onChatRoomRestore */
	public static class OnChatRoomRestoreModel implements Serializable {
		public int result;
	}

	/**
	 * The members shown in the room, sent to the room screen by ChatroomPush.
	 */
	public static class SpokesmanListModel implements Serializable {
		public List<MemberInfo> members;
	}
}
