/*
 * Extends UserDetail with contact-list data: a sort key, a remark, a friend type and a friend
 * group id. The second constructor turns a UserDetail into a Friend by passing each profile value
 * through the inherited getter and setter pairs. It leaves the four Friend fields at null or zero
 * for the caller to set.
 */
package cn.talnerex.phonewo.model;

public class Friend extends UserDetail{

	private String sortKey;
	private String remark;
	private short friendType;
	private short friendGroupId;
	

	public Friend() {
		
	}
	
	/**
	 * Transfers values one field at a time. A UserDetail value with no matching line here keeps
	 * its default in the new Friend, and the four Friend-only fields are not touched.
	 */
	public Friend(UserDetail user) {
		setUserId(user.getUserId());
		setAvatar(user.getAvatar());
		setBirthday(user.getBirthday());
		setClientVersion(user.getClientVersion());
		setGender(user.getGender());
		setNetStatus(user.getNetStatus());
		setOnlineStatus(user.getOnlineStatus());
		setDeviceType(user.getDeviceType());
		setSwitchFlag(user.getSwitchFlag());
		setToken(user.getToken());
		setName(user.getName());
		setAddress(user.getAddress());
		setCompany(user.getCompany());
		setDuty(user.getDuty());
		setEmail(user.getEmail());
		setQq(user.getQq());
		setRr(user.getRr());
		setSina(user.getSina());
		setSignature(user.getSignature());
		setTel(user.getTel());
		setProductId(user.getProductId());
		setLocation(user.getLocation());
		setLoginTime(user.getLoginTime());
		setLevel(user.getLevel());
		setStarLevel(user.getStarLevel());
		setEp(user.getEp());
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public short getFriendType() {
		return friendType;
	}

	public void setFriendType(short friendType) {
		this.friendType = friendType;
	}

	public short getFriendGroupId() {
		return friendGroupId;
	}

	public void setFriendGroupId(short friendGroupId) {
		this.friendGroupId = friendGroupId;
	}

	/**
	 * Prints only the four Friend fields. None of the inherited UserDetail values appear in this
	 * output.
	 */
	@Override
	public String toString() {
		return "Friend [sortKey=" + sortKey + ", remark=" + remark
				+ ", friendType=" + friendType + ", friendGroupId="
				+ friendGroupId + "]";
	}


}
