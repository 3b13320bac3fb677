/*
 * Holds one user's profile as plain fields, filled either through the setters or in one pass by
 * jsonToModel from the IM server's property JSON. jsonToModel parses the whole string before
 * touching any field and then assigns all thirty fields, so each call replaces the entire profile
 * rather than merging into it. No method depends on another having run first; a fresh instance
 * holds 0 and null until it is filled.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user's profile, one row of TUserDetail. It travels in Bundles, so it is Serializable; every
 * field is a primitive or a String, so clone() gives an independent copy.
 */
public class UserDetail implements Serializable, Cloneable {
	private int userId;
	private int avatar;
	private int birthday;
	private int clientVersion;
	private int gender;
	private int netStatus;
	private int onlineStatus;
	private int deviceType;
	private int switchFlag;
	private int token;
	private int productId;
	private String name;
	private String address;
	private String company;
	private String duty;
	private String email;
	private String qq;
	private String rr;
	private String sina;
	private String signature;
	private String tel;
	private String location;
	/**
	 * The only long field; jsonToModel reads it with optLong, so a login_time beyond the int
	 * range, such as 1500000000000, is kept whole.
	 */
	private long loginTime;
	private int level;
	private int starLevel;
	private String sch;
	private String often;
	private String like;
	private int sexu;
	private int ep;

	/**
	 * 复制
	 * */
	@Override
	public UserDetail clone() {
		// Stays null only if super.clone() throws, in which case the method returns null; because
		// the class implements Cloneable, Object.clone() does not throw here.
		Object o = null;
		try {
			// Object.clone() allocates an instance of the runtime class and copies every field
			// value, so a subclass instance clones as that subclass.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {

		}
		return (UserDetail) o;
	}

	/**
	 * Fills the fields from the property JSON that the IM server returns for a user. propertyType
	 * is the property set that was asked for (0 for the whole profile); every set is read the same
	 * way. The keys are the TUserDetail column names, except the switch flag, which is "switch" as
	 * setUserProperty writes it. Each key is read with opt*, so a missing key gives 0 or "". If the
	 * string does not parse, the fields are left as they were.
	 */
	public void jsonToModel(int propertyType, String json) {
		try {
			// The parse is the only step that can throw, since the opt* calls never throw; once it
			// succeeds all thirty fields are assigned, so no partial update can happen.
			JSONObject j = new JSONObject(json);
			// propertyType is not read, so a reply carrying only some keys still resets the rest:
			// the JSON {"name":"a"} leaves userId 0, every other int 0 and every other String "".
			userId = j.optInt("user_id");
			avatar = j.optInt("avatar");
			birthday = j.optInt("birthday");
			clientVersion = j.optInt("client_version");
			gender = j.optInt("gender");
			netStatus = j.optInt("net_status");
			onlineStatus = j.optInt("online_status");
			deviceType = j.optInt("device_type");
			switchFlag = j.optInt("switch");
			token = j.optInt("token");
			productId = j.optInt("product_id");
			// optString turns a non-string value into text, so a number 123 becomes "123", while
			// optInt on a numeric string such as "12" gives 12 and on other text gives 0.
			name = j.optString("name");
			address = j.optString("address");
			company = j.optString("company");
			duty = j.optString("duty");
			email = j.optString("email");
			qq = j.optString("qq");
			rr = j.optString("rr");
			sina = j.optString("sina");
			signature = j.optString("signature");
			tel = j.optString("tel");
			location = j.optString("location");
			loginTime = j.optLong("login_time");
			level = j.optInt("level");
			starLevel = j.optInt("star_level");
			sch = j.optString("sch");
			often = j.optString("often");
			like = j.optString("like");
			sexu = j.optInt("sexu");
			ep = j.optInt("ep");
		} catch (Exception e) {
			// The exception is only printed, not rethrown, so the caller gets no signal and the
			// object keeps its previous values.
			e.printStackTrace();
		}
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(int netStatus) {
		this.netStatus = netStatus;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(int switchFlag) {
		this.switchFlag = switchFlag;
	}

	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Accepts null, whereas jsonToModel stores "" for a missing name, so readers of getName may
	 * see either.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRr() {
		return rr;
	}

	public void setRr(String rr) {
		this.rr = rr;
	}

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * 0 when the value was never set or login_time was missing from the last parsed JSON.
	 */
	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getSch() {
		return sch;
	}

	public void setSch(String sch) {
		this.sch = sch;
	}

	public String getOften() {
		return often;
	}

	public void setOften(String often) {
		this.often = often;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public int getSexu() {
		return sexu;
	}

	public void setSexu(int sexu) {
		this.sexu = sexu;
	}

	public int getEp() {
		return ep;
	}

	public void setEp(int ep) {
		this.ep = ep;
	}
}
