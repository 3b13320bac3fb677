/*
 * Carries a chat room invitation built by Gson, which maps the short JSON keys gi, gn, ri and sc
 * onto group and room fields. senderId has no short key and can be filled in afterwards through
 * setSenderId.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatroomInviteMessage implements Serializable {

	@SerializedName("gi")
	private int groupId;
	@SerializedName("gn")
	private String groupName;
	@SerializedName("ri")
	private int chatroomId;
	@SerializedName("sc")
	private int absent;
	
	private int senderId;

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getChatroomId() {
		return chatroomId;
	}

	/**
	 * Only the value 1 counts as absent. A value of 0, 2 or any other number read from sc gives
	 * false.
	 */
	public boolean isAbsent() {
		return absent == 1;
	}

	@Override
	public String toString() {
		return "ChatroomInviteMessage [senderId=" + senderId + ", groupId=" + groupId + ", groupName=" 
				+ groupName + ", chatroomId=" + chatroomId + ", absent=" + absent + "]";
	}

}
