/*
 * Holds settings keyed by a user id as a serializable, cloneable bean: friend state, intimacy,
 * from type, meet time, a message background path, message type, refusal and first-chat flags,
 * send-state display and call count. friendsState, intimacy and fromType start at -1, while
 * showSendState starts at 1. equals and hashCode cover all eleven fields, so two configs match
 * only when every value does.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class UserConfig implements Serializable, Cloneable {

	private int userId;
	/**
	 * These three start at -1, not the int default 0, so a config never set differs from one
	 * explicitly set to 0.
	 */
	private int friendsState = -1;
	private int intimacy = -1;
	private int fromType = -1;
	private long meetTime;
	private String messageBgPath;
	private int shortMessageType = 0;
	private int isRefuseFriendRq = 0;
	private short isFirstChat = 0;
	/**
	 * Defaults to 1, so isShowSendState() is true for a fresh config.
	 */
	private int showSendState =1;
	private int callCount;
	
	
	/**
	 * Shallow copy by Object.clone; every field is a primitive or an immutable String, so the copy
	 * can change independently of the original. The result is null only if super.clone throws.
	 */
	public UserConfig clone(){
		UserConfig config = null;
		try {
			config = (UserConfig)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return config;
	}
	
	
	/**
	 * Combines all eleven fields with the multiply-by-31 scheme; a field added to the class must
	 * go into both this and equals, or equal configs could hash apart. Changing a field while the
	 * object sits in a hash-based collection changes its hash and leaves it unreachable there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + callCount;
		result = prime * result + friendsState;
		result = prime * result + fromType;
		result = prime * result + intimacy;
		result = prime * result + isFirstChat;
		result = prime * result + isRefuseFriendRq;
		// Folds the long into an int by XORing its high and low halves; e.g. meetTime 2^32 + 5
		// gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
		result = prime * result + (int) (meetTime ^ (meetTime >>> 32));
		result = prime * result
				+ ((messageBgPath == null) ? 0 : messageBgPath.hashCode());
		result = prime * result + shortMessageType;
		result = prime * result + showSendState;
		result = prime * result + userId;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so a subclass instance never equals a UserConfig, even with
		// identical fields.
		if (getClass() != obj.getClass())
			return false;
		UserConfig other = (UserConfig) obj;
		if (callCount != other.callCount)
			return false;
		if (friendsState != other.friendsState)
			return false;
		if (fromType != other.fromType)
			return false;
		if (intimacy != other.intimacy)
			return false;
		if (isFirstChat != other.isFirstChat)
			return false;
		if (isRefuseFriendRq != other.isRefuseFriendRq)
			return false;
		if (meetTime != other.meetTime)
			return false;
		// Two null paths count as equal; a null path and a non-null one do not.
		if (messageBgPath == null) {
			if (other.messageBgPath != null)
				return false;
		} else if (!messageBgPath.equals(other.messageBgPath))
			return false;
		if (shortMessageType != other.shortMessageType)
			return false;
		if (showSendState != other.showSendState)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}
	
	public int getCallCount() {
		return callCount;
	}

	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}

	public int getShowSendState() {
		return showSendState;
	}

	public void setShowSendState(int showSendState) {
		this.showSendState = showSendState;
	}
	
	public void setShowSendState(boolean showSendState) {
		this.showSendState = showSendState?1:0;
	}
	
	/**
	 * True only for exactly 1; any other int passed to the int setter reads as false.
	 */
	public boolean isShowSendState(){
		return this.showSendState == 1;
	}

	public int getIsRefuseFriendRq() {
		return isRefuseFriendRq;
	}

	public void setIsRefuseFriendRq(int isRefuseFriendRq) {
		this.isRefuseFriendRq = isRefuseFriendRq;
	}

	public long getMeetTime() {
		return meetTime;
	}

	public void setMeetTime(long meetTime) {
		this.meetTime = meetTime;
	}

	public int getFriendsState() {
		return friendsState;
	}

	public void setFriendsState(int friendsState) {
		this.friendsState = friendsState;
	}

	public String getMessageBgPath() {
		return messageBgPath;
	}

	public void setMessageBgPath(String messageBgPath) {
		this.messageBgPath = messageBgPath;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getIntimacy() {
		return intimacy;
	}

	public void setIntimacy(int intimacy) {
		this.intimacy = intimacy;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public int getShortMessageType() {
		return shortMessageType;
	}

	public void setShortMessageType(int shortMessageType) {
		this.shortMessageType = shortMessageType;
	}

	public short getIsFirstChat() {
		return isFirstChat;
	}

	public void setIsFirstChat(short isFirstChat) {
		this.isFirstChat = isFirstChat;
	}

	@Override
	public String toString() {
		return "UserConfig [userId=" + userId + ", friendsState="
				+ friendsState + ", intimacy=" + intimacy + ", fromType="
				+ fromType + ", meetTime=" + meetTime + ", messageBgPath="
				+ messageBgPath + ", shortMessageType=" + shortMessageType
				+ ", isRefuseFriendRq=" + isRefuseFriendRq + ", isFirstChat="
				+ isFirstChat + ", showSendState=" + showSendState + ", callCount=" + callCount +"]";
	}
	
}
