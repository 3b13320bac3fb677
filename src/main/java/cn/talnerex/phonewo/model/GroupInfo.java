/*
 * Holds a group's profile as decoded by Gson from short JSON keys, plus havaNewMessage and
 * relation, which carry no key annotation. The creator id has two getters, getGroupCreatorID and
 * getGroupCreatorId, and both read the same field. The creation time is kept as a String while
 * joinDate is a long, so the two times use different forms.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupInfo implements Serializable {
	
	@SerializedName("gid")
	private int groupId;				// 群ID
	@SerializedName("gcid")
	private int groupCreatorID;			// 群创建者UID
	@SerializedName("cn")
	private String groupCreatorName;	//群创建者昵称
	/**
	 * Kept as a String exactly as it arrives from key gcdt. Nothing in this class parses or checks
	 * it.
	 */
	@SerializedName("gcdt")
	private String groupCreateDT;
	@SerializedName("gn")
	private String groupName;
	@SerializedName("gi")
	private String groupIntro;			// 群简介
	@SerializedName("gs")
	private int groupState;				// 群状态
	@SerializedName("gc")
	private int groupClassify;			// 群类别
	@SerializedName("gl")
	private int groupLevel;				// 群等级
	@SerializedName("gmc")
	private int groupMemeberCount;		// 群成员个数
	/**
	 * The invite and application counts are stored as received. This class neither changes nor
	 * checks them, so a negative or stale value passes through unchanged.
	 */
	@SerializedName("gic")
	private int groupInviteCount;
	@SerializedName("gac")
	private int groupApplyCount;
	@SerializedName("gmsid")
	private int groupMaxSmsID;			// 群SMSID
	@SerializedName("gex")
	private String exInfo;			// 扩展信息
	/**
	 * Held as an int read from key ga, not as a path or address string.
	 */
	@SerializedName("ga")
	private int groupAvatar;		// 群头像
	
	/**
	 * Join time read from key jdt as a long, and its unit is not set by this class.
	 */
	@SerializedName("jdt")
	private long joinDate;
	@SerializedName("rid")
	private String roomId;			// 群聊天室ROOMID
	
	/**
	 * With no SerializedName, Gson matches these only by their own field names. Otherwise they
	 * stay 0 until set through their setters.
	 */
	private int havaNewMessage;
	private int relation;
	
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getGroupCreatorID() {
		return groupCreatorID;
	}
	/**
	 * Reads the same groupCreatorID field as the getter above, so callers may use either spelling.
	 */
	public int getGroupCreatorId() {
		return groupCreatorID;
	}
	public void setGroupCreatorId(int groupCreatorId) {
		this.groupCreatorID = groupCreatorId;
	}
	/**
	 * The accessors use the Dt spelling while the field uses DT. Both accessors still write and
	 * read the single groupCreateDT field that Gson fills from key gcdt.
	 */
	public void setGroupCreateDt(String groupCreateDt) {
		this.groupCreateDT = groupCreateDt;
	}
	public String getGroupCreateDt() {
		return groupCreateDT;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupIntro() {
		return groupIntro;
	}
	public void setGroupIntro(String groupIntro) {
		this.groupIntro = groupIntro;
	}
	public int getGroupState() {
		return groupState;
	}
	public void setGroupState(int groupState) {
		this.groupState = groupState;
	}
	public int getGroupClassify() {
		return groupClassify;
	}
	public void setGroupClassify(int groupClassify) {
		this.groupClassify = groupClassify;
	}
	public int getGroupLevel() {
		return groupLevel;
	}
	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}
	public int getGroupMemeberCount() {
		return groupMemeberCount;
	}
	public void setGroupMemeberCount(int groupMemeberCount) {
		this.groupMemeberCount = groupMemeberCount;
	}
	
	public int getGroupInviteCount() {
		return groupInviteCount;
	}
	public void setGroupInviteCount(int groupInviteCount) {
		this.groupInviteCount = groupInviteCount;
	}
	public int getGroupApplyCount() {
		return groupApplyCount;
	}
	public void setGroupApplyCount(int groupApplyCount) {
		this.groupApplyCount = groupApplyCount;
	}
	/**
	 * The SmsId spelling here reads the groupMaxSmsID field, which is filled from key gmsid.
	 */
	public int getGroupMaxSmsId() {
		return groupMaxSmsID;
	}
	public void setGroupMaxSmsId(int groupMaxSmsId) {
		this.groupMaxSmsID = groupMaxSmsId;
	}
	public String getExInfo() {
		return exInfo;
	}
	public void setExInfo(String exInfo) {
		this.exInfo = exInfo;
	}
	public int getGroupAvatar() {
		return groupAvatar;
	}
	public void setGroupAvatar(int groupAvatar) {
		this.groupAvatar = groupAvatar;
	}
	/**
	 * Stored as an int rather than a boolean, and this class gives no meaning to particular
	 * values.
	 */
	public int getHavaNewMessage() {
		return havaNewMessage;
	}
	public void setHavaNewMessage(int havaNewMessage) {
		this.havaNewMessage = havaNewMessage;
	}
	
	public String getGroupCreatorName() {
		return groupCreatorName;
	}
	public void setGroupCreatorName(String groupCreatorName) {
		this.groupCreatorName = groupCreatorName;
	}
	
	public long getJoinDate() {
		return joinDate;
	}
	public void setJoinDate(long joinDate) {
		this.joinDate = joinDate;
	}
	
	/**
	 * relation is local-only like havaNewMessage, and its values are not defined in this class.
	 */
	public int getRelation() {
		return relation;
	}
	public void setRelation(int relation) {
		this.relation = relation;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	@Override
	public String toString() {
		// Prints each field by its Java name, not its JSON key, so logs show groupCreatorID and
		// groupMaxSmsID rather than gcid and gmsid.
		return "GroupInfo [groupId=" + groupId + ", groupCreatorID=" + groupCreatorID + ", groupCreateDT=" + groupCreateDT
				+ ", groupName=" + groupName + ", groupIntro=" + groupIntro + ", groupState=" + groupState + ", groupClassify=" + groupClassify
				+ ", groupLevel=" + groupLevel + ", groupMemeberCount=" + groupMemeberCount + ", groupInviteCount=" + groupInviteCount
				+ ", groupApplyCount=" + groupApplyCount + ", groupMaxSmsID=" + groupMaxSmsID + ", exInfo=" + exInfo + ", groupCreatorName="
				+ groupCreatorName + ", groupAvatar=" + groupAvatar + ", joinDate=" + joinDate + ", roomId=" + roomId
				+ ", havaNewMessage=" + havaNewMessage + ", relation=" + relation + "]";
	}
	
}
