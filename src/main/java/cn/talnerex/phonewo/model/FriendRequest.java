package cn.talnerex.phonewo.model;

/**
 * A friend request, a row of TNewFriend.
 */
public class FriendRequest {

	private int userId;
	private int readState;		// 0 unread
	private int state;			// 0 pending, 1 accepted
	private String name;
	private int fromType;		// 0 a request from that user, 1 found through the phone's contacts
	private String fromName;	// for fromType 1, the contact's name
	private long timestamp;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
