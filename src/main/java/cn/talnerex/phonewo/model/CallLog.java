package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * One call record, a row of TCallLog. It travels as an Intent extra, so it is Serializable.
 */
public class CallLog implements Serializable {

	private String tel;
	private int userId;			// 0 for a number that is no user
	private String name;
	private long date;
	private int direction;
	private int duration;		// seconds
	private String sortKey;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
