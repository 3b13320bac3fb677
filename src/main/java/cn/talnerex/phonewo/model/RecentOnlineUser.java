/*
 * Bean for one user entry whose private fields Gson fills from the JSON keys named in
 * SerializedName, such as user_id and login_dt. It has only getters, so those fields are set by
 * deserialization rather than by setters. age and distance are public and can be assigned
 * directly.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecentOnlineUser implements Serializable{

	@SerializedName("user_id")
	private int userId;
	@SerializedName("gender")
	private int gender;
	@SerializedName("user_name")
	private String name;
	@SerializedName("birthday")
	private String birthday;
	@SerializedName("signature")
	private String signature;
	@SerializedName("login_locate")
	private String location;
	@SerializedName("login_dt")
	private long loginTime;
	@SerializedName("photo_num")
	private int photoNum;
	@SerializedName("bg_name")
	private String zoneBgName;
	@SerializedName("last_login_area")
	private String address;
	/**
	 * Not annotated, so Gson reads and writes these under their own field names, age and distance.
	 */
	public int age;
	public String distance;
	public int getUserId() {
		return userId;
	}

	public int getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSignature() {
		return signature;
	}

	public String getLocation() {
		return location;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public String getZoneBgName() {
		return zoneBgName;
	}
	
	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return "RecentOnlineUser [userId=" + userId + ", gender=" + gender
				+ ", name=" + name + ", birthday=" + birthday + ", signature="
				+ signature + ", location=" + location + ", loginTime="
				+ loginTime + ", photoNum=" + photoNum + ", zoneBgName="
				+ zoneBgName + ", age=" + age + ", distance=" + distance + "]";
	}

}
