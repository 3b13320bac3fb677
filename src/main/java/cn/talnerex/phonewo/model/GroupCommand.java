/*
 * Carries a group command decoded by Gson from the short keys ct, gn, gun, gadr and gcei. groupId,
 * senderId, id and sendDT have no short key and keep 0 unless the JSON uses those exact field
 * names. Callers can fill them through the setters after decoding.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupCommand implements Serializable {

	@SerializedName("ct")
	private int command;
	@SerializedName("gn")
	private String groupName;
	@SerializedName("gun")
	private String groupHostName;
	
	/**
	 * Has a setter, so the group can be attached to the command after it is built, and getGroupId
	 * reads it back.
	 */
	private int groupId;

	private int senderId;

	private long id;
	private long sendDT;
	
	@SerializedName("gadr")
	private int gadr;
	@SerializedName("gcei")
	private int gcei;
	
	public int getCommand() {
		return command;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupHostName() {
		return groupHostName;
	}
	
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSendDT() {
		return sendDT;
	}

	public void setSendDT(long sendDT) {
		this.sendDT = sendDT;
	}

	public int getGadr() {
		return gadr;
	}

	public int getGcei() {
		return gcei;
	}

	/**
	 * senderId and id have setters but no getters, so toString is the only place in this class
	 * that reads them back.
	 */
	@Override
	public String toString() {
		return "GroupCommand [command=" + command + ", groupName=" + groupName + ", groupHostName=" + groupHostName + ", groupId=" + groupId
				+ ", senderId=" + senderId + ", id=" + id + ", sendDT=" + sendDT + ", gadr=" + gadr + ", gcei=" + gcei + "]";
	}
	
	
}
