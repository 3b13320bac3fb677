package cn.talnerex.phonewo.model;

/**
 * A voice room (chatroom) of a circle.
 */
public class VoiceRoom {

	private int roomId;
	private int masterId;			// the user who opened the room
	private String name;
	private int memberNum;

	public int getRoomId() {
		return roomId;
	}

	public int getMasterId() {
		return masterId;
	}

	public String getName() {
		return name;
	}

	public int getMemberNum() {
		return memberNum;
	}
}
