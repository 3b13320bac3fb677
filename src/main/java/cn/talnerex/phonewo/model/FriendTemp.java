/*
 * Wraps the native STRU_FRIEND_EX_INFO structure with named getters and setters over its
 * underscore-prefixed fields.
 */
package cn.talnerex.phonewo.model;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

public class FriendTemp extends STRU_FRIEND_EX_INFO{

	public FriendTemp() {
		
	}
	
	public int getAddTime() {
		return _addTime;
	}

	public void setAddTime(int addTime) {
		this._addTime = addTime;
	}

	public int getFriendId() {
		return _friendID;
	}

	public void setFriendId(int friendId) {
		this._friendID = friendId;
	}

	public byte getFriendGroupId() {
		return _friendGrpID;
	}

	/**
	 * Narrows to a byte, so values outside -128..127 wrap; for example, 200 is stored and read
	 * back as -56.
	 */
	public void setFriendGroupId(short friendGroupId) {
		this._friendGrpID = (byte) friendGroupId;
	}

	public int getFriendType() {
		return _friendType;
	}

	/**
	 * Also narrows to a byte, and getFriendType widens the stored byte back to an int, so 300
	 * reads back as 44.
	 */
	public void setFriendType(int friendType) {
		this._friendType = (byte) friendType;
	}

	public String getFriendName() {
		return _friendName;
	}

	public void setFriendName(String friendName) {
		this._friendName = friendName;
	}

}
