/*
 * Plain holder for one user's entry in a group: user and group ids, a list type, a name, a
 * signature, an update time and a sort key. The fields carry an m prefix, but the public getters
 * and setters drop it, so callers use names such as getUserId.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class GroupMember implements Serializable {

	private int mUserId;
	private int mGroupId;
	private int mListType;
	private String mUserName;
	private String mUserSign;
	/**
	 * Update time held as a long; its unit and source are not fixed by this class.
	 */
	private long mUpDate;
	/**
	 * Stored as given. Nothing here derives it from the user name, so a caller that sorts members
	 * must set it first.
	 */
	private String mSortKey;

	public int getUserId() {
		return mUserId;
	}

	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public int getGroupId() {
		return mGroupId;
	}

	public void setGroupId(int mGroupId) {
		this.mGroupId = mGroupId;
	}

	public int getListType() {
		return mListType;
	}

	public void setListType(int mListType) {
		this.mListType = mListType;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getUserSign() {
		return mUserSign;
	}

	public void setUserSign(String mUserSign) {
		this.mUserSign = mUserSign;
	}

	public long getUpDate() {
		return mUpDate;
	}

	public void setUpDate(long mUpDate) {
		this.mUpDate = mUpDate;
	}

	public String getSortKey() {
		return mSortKey;
	}

	public void setSortKey(String mSortKey) {
		this.mSortKey = mSortKey;
	}

}
