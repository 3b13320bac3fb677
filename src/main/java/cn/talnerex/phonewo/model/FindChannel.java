/*
 * Describes a channel entry by name, ids, tip, order and icon name. Equality and hashing use only
 * channelId and groupId. Two instances with the same pair therefore match as keys in sets and maps
 * even when their names, tips or order differ.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class FindChannel implements Serializable {

	private String channelName;
	private int channelId;
	private String tip;
	private int groupId;
	private int orderId;
	private String iconName;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	@Override
	public int hashCode() {
		// Combines the two ids with the usual multiplier 31. For example, channelId 2 and groupId
		// 5 give 31*(31*1+2)+5 = 1028.
		final int prime = 31;
		int result = 1;
		result = prime * result + channelId;
		result = prime * result + groupId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a FindChannel, even
		// when both ids match.
		if (getClass() != obj.getClass())
			return false;
		FindChannel other = (FindChannel) obj;
		if (channelId != other.channelId)
			return false;
		if (groupId != other.groupId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "FindChannel [channelName=" + channelName + ", channelId=" + channelId + ", tip=" + tip + ", groupId=" + groupId
				+ ", orderId=" + orderId + ", iconName=" + iconName + "]";
	}

}
