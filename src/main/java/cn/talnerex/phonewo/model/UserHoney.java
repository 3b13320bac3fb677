/*
 * Holds a user id with level, experience, honey amount, change time and star level, serializable
 * and compared by value. The id is normally given to the int constructor. The no-arg constructor
 * and setUserId are deprecated, and the no-arg form leaves userId at 0 until set.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class UserHoney implements Serializable {
	private int userId;
	private int level;
	private int experience;
	private int honey;
	private long changeTime;
	private int starLevel;
	
	public UserHoney(int userId) {
		super();
		this.userId = userId;
	}
	
	@Deprecated
	public UserHoney() {
		super();
	}

	/**
	 * Mixes all six fields with the multiply-by-31 scheme, the same fields equals compares, so
	 * equal objects always hash alike; changeTime is first folded by XORing its high and low 32
	 * bits.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (changeTime ^ (changeTime >>> 32));
		result = prime * result + experience;
		result = prime * result + honey;
		result = prime * result + level;
		result = prime * result + starLevel;
		result = prime * result + userId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact-class check: a subclass instance never equals a UserHoney, even with the same
		// fields.
		if (getClass() != obj.getClass())
			return false;
		UserHoney other = (UserHoney) obj;
		if (changeTime != other.changeTime)
			return false;
		if (experience != other.experience)
			return false;
		if (honey != other.honey)
			return false;
		if (level != other.level)
			return false;
		if (starLevel != other.starLevel)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}

	public int getUserId() {
		return userId;
	}

	
	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	
	public int getHoney() {
		return honey;
	}

	public void setHoney(int honey) {
		this.honey = honey;
	}

	public long getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(long changeTime) {
		this.changeTime = changeTime;
	}

	@Deprecated
	public void setUserId(int userId) {
		this.userId = userId;
	}


	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	@Override
	public String toString() {
		return "UserHoney [userId=" + userId + ", level=" + level
				+ ", experience=" + experience + ", honey=" + honey
				+ ", changeTime=" + changeTime + ", starLevel=" + starLevel
				+ "]";
	}
	
	
}
