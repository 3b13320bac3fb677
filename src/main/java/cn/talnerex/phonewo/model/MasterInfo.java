/*
 * Holds the signed-in account: id, contact fields, server address, credentials and third-party
 * login tokens. Thirteen of these values travel packed as one JSON string in assist. setAssist
 * stores the string and unpacks it into fields, and getAssist rebuilds it from the fields on every
 * call, so after unpacking the fields decide what assist holds. The constructor and reset clear
 * the values to empty strings and zeros, and clone(MasterInfo) copies them from another instance.
 */
package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MasterInfo implements Serializable {
	
	/**
	 * reset leaves assist and loginAccount untouched, so on a new instance both stay null until
	 * set.
	 */
	public MasterInfo () {
		reset();
	}
	
	/**蜂友号*/
	private int userId;
	private String phoneNumber;
	private String email;
	private String assist;
	private int accountType;
	
	/**
	 * 一些不太重要的信息会被插入到assist字段
	 * */
	
	public MasterInfo assistToInfo() {
		
		// The JSONObject is parsed before any field is assigned, so malformed assist text leaves
		// every field as it was. In valid JSON, missing keys come back from the opt calls as 0 or
		// an empty string and overwrite earlier values.
		try {
			JSONObject j = new JSONObject(assist);
			pesIp = j.optInt("pesIp");
			// The narrowing cast wraps ports above 32767: 40000 is stored as 40000 - 65536 =
			// -25536.
			pesPort = (short)j.optInt("pesPort");
			pesDomain = j.optString("pesDomain");
			password = j.optString("password");
			authKey = j.optString("authKey");
			token = j.optInt("token");
			tencentUid = j.optString("tencentUid");
			tencentToken = j.optString("tencentToken");
			tencentExpiresIn = j.optString("tencentExpiresIn");
			sinaUid = j.optString("sinaUid");
			sinaToken = j.optString("sinaToken");
			sinaExpiresIn = j.optString("sinaExpiresIn");
			accountType = j.optInt("accountType");
		}catch(Exception e) {
			
		}
		
		// Returns this so a caller can unpack and keep using the same instance in one expression.
		return this;
	}
	
	public void infoToAssist() {
		
		try {
			// Writes the same 13 keys that assistToInfo reads; userId, phoneNumber, email and
			// loginAccount are not packed.
			JSONObject j = new JSONObject();
			j.put("pesIp", pesIp);
			j.put("pesPort", pesPort);
			j.put("pesDomain", pesDomain);
			j.put("password", password);
			j.put("authKey", authKey);
			j.put("token", token);
			j.put("tencentUid", tencentUid);
			j.put("tencentToken", tencentToken);
			j.put("tencentExpiresIn", tencentExpiresIn);
			j.put("sinaUid", sinaUid);
			j.put("sinaToken", sinaToken);
			j.put("sinaExpiresIn", sinaExpiresIn);
			j.put("accountType", accountType);
			assist = j.toString();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 复制值
	 * */
	public void clone(MasterInfo m) {
		// A null source is ignored. Sixteen fields are copied, but not assist or loginAccount.
		// password is assigned directly, so the blank and "-1" filtering in setPassword does not
		// apply here.
		if(m != null) {
			email = m.email;
			password = m.password;
			authKey = m.authKey;
			pesIp = m.pesIp;
			pesPort = m.pesPort;
			pesDomain = m.pesDomain;
			token = m.token;
			userId = m.userId;
			phoneNumber = m.phoneNumber;
			tencentUid = m.tencentUid;
			tencentToken = m.tencentToken;
			tencentExpiresIn = m.tencentExpiresIn;
			sinaUid = m.sinaUid;
			sinaToken = m.sinaToken;
			sinaExpiresIn = m.sinaExpiresIn;
			accountType = m.accountType;
		}
	}
	
	/**
	 * assist and loginAccount are not cleared; a later getAssist rebuilds assist from the zeroed
	 * fields.
	 */
	public void reset() {
		
		email = "";
		password = "";
		authKey = "";
		pesIp = 0;
		pesPort = 0;
		pesDomain = "";
		token = 0;
		userId = 0;
		phoneNumber = "";
		tencentUid = "";
		tencentToken = "";
		tencentExpiresIn = "";
		sinaUid = "";
		sinaToken = "";
		sinaExpiresIn = "";
		accountType = 0;
	}
	
	/**pes服务器IP*/
	private int pesIp;
	/**pes服务器端口*/
	private short pesPort;
	/**pes服务器域名*/
	private String pesDomain;
	/**密码*/
	private String password;
	/**机密*/
	private String authKey;
	private int token;
	/**腾讯用户ID*/
	private String tencentUid;
	/**腾讯授权码*/
	private String tencentToken;
	/**腾讯过期时间*/
	private String tencentExpiresIn;
	/**新浪用户ID*/
	private String sinaUid;
	/**新浪授权码*/
	private String sinaToken;
	/**新浪过期时间*/
	private String sinaExpiresIn;
	
	/**
	 * Set and printed in toString only; reset, clone and the assist JSON all leave it out.
	 */
	private String loginAccount;
	
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		// A blank value (as PinyinUtils.isBlank judges it) is also ignored, so this setter cannot
		// clear a stored password; reset can.
		if(!PinyinUtils.isBlank(password)) {
			// "-1" 不覆盖已有密码
			if(!password.equals("-1")) {
				this.password = password;
			}
		}
	}
	public String getAuthKey() {
		return authKey;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public String getTencentUid() {
		return tencentUid;
	}
	public void setTencentUid(String tencentUid) {
		this.tencentUid = tencentUid;
	}
	public String getTencentToken() {
		return tencentToken;
	}
	public void setTencentToken(String tencentToken) {
		this.tencentToken = tencentToken;
	}
	public String getTencentExpiresIn() {
		return tencentExpiresIn;
	}
	public void setTencentExpiresIn(String tencentExpiresIn) {
		this.tencentExpiresIn = tencentExpiresIn;
	}
	public String getSinaUid() {
		return sinaUid;
	}
	public void setSinaUid(String sinaUid) {
		this.sinaUid = sinaUid;
	}
	public String getSinaToken() {
		return sinaToken;
	}
	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}
	public String getSinaExpiresIn() {
		return sinaExpiresIn;
	}
	public void setSinaExpiresIn(String sinaExpiresIn) {
		this.sinaExpiresIn = sinaExpiresIn;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public int getPesIp() {
		return pesIp;
	}
	public void setPesIp(int pesIp) {
		this.pesIp = pesIp;
	}
	public short getPesPort() {
		return pesPort;
	}
	public void setPesPort(short pesPort) {
		this.pesPort = pesPort;
	}
	public String getPesDomain() {
		return pesDomain;
	}
	public void setPesDomain(String pesDomain) {
		this.pesDomain = pesDomain;
	}
	
	public String getAssist() {
		
		// Rebuilding on every call makes setter changes show up in the returned JSON. Any extra
		// keys from an earlier setAssist string are dropped.
		infoToAssist();
		return assist;
	}
	public void setAssist(String assist) {
		this.assist = assist;
		// Unpacks at once, so the getters reflect the new string right away, subject to
		// assistToInfo's rules for bad or missing keys.
		assistToInfo();
	}
	
	

	public int getToken() {
		return token;
	}
	public void setToken(int token) {
		this.token = token;
	}
	
	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
	
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	
	@Override
	public String toString() {
		return "MasterInfo [userId=" + userId + ", phoneNumber=" + phoneNumber
				+ ", email=" + email + ", assist=" + assist + ", accountType="
				+ accountType + ", pesIp=" + pesIp + ", pesPort=" + pesPort
				+ ", pesDomain=" + pesDomain + ", password=" + password
				+ ", authKey=" + authKey + ", token=" + token + ", tencentUid="
				+ tencentUid + ", tencentToken=" + tencentToken
				+ ", tencentExpiresIn=" + tencentExpiresIn + ", sinaUid="
				+ sinaUid + ", sinaToken=" + sinaToken + ", sinaExpiresIn="
				+ sinaExpiresIn + ", loginAccount=" + loginAccount + "]";
	}
}
