/*
 * Maps a group record whose JSON keys are snake_case names such as group_id and creator_name, and
 * the class is marked deprecated. Its private fields have no accessors here, so Gson fills them by
 * reflection and only toString reads them back.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class Group implements Serializable {

	@SerializedName("group_id")
	private int groupId;
	@SerializedName("group_name")
	private String name;
	@SerializedName("group_desc")
	private String notice; // 通知

	@SerializedName("creator_id")
	private int owner;
	@SerializedName("creator_name")
	private String ownerName;
	@SerializedName("group_num")
	private int memberCount;
	/**
	 * Kept as a raw integer, and this class defines no names for its values.
	 */
	@SerializedName("state")
	private int state;

	@SerializedName("group_avatar")
	private String avatar;

	@Override
	public String toString() {
		return "Group [groupId=" + groupId + ", name=" + name + ", notice=" + notice + ", owner=" + owner + ", ownerName=" + ownerName
				+ ", memberCount=" + memberCount + ", state=" + state + ", avatar=" + avatar +"]";
	}
}
