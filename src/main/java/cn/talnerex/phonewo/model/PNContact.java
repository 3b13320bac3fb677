package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * A phone contact, a row of TPNContact. It travels as an Intent extra, so it is Serializable.
 */
public class PNContact implements Serializable {

	private int sysId;			// id in the phone's contacts
	private String name;
	private String phoneNumber;
	private int type;
	private int userId;			// the user behind the number, 0 for none
	private int pid;			// product of that user
	private String sortKey;

	public int getSysId() {
		return sysId;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
