/*
 * Carries one public account's stored values between the database row and the screens as a plain
 * bean. Each private field has a getter and a setter that store and return it unchanged, with no
 * checks, conversions or derived values.
 */
package cn.talnerex.phonewo.model;

/**
 * A public (official) account, a row of TPublicAccountInfo.
 */
public class PublicAccountInfo {

	/**
	 * Fields start at 0 or null until set. A bean filled from only some columns reads 0 for the
	 * missing numbers and null for the missing text.
	 */
	private int accountId;
	private int avatarState;
	/**
	 * Both times are long, unlike the int state fields, so a value copied into an int would be
	 * cut.
	 */
	private long lastUpdateTime;
	private long insertTime;
	private int subState;
	private int accountType;
	private int cancelSubState;
	private int remindState;
	private String accountName;
	private String accountDesc;
	private String sortKey;

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getAvatarState() {
		return avatarState;
	}

	public void setAvatarState(int avatarState) {
		this.avatarState = avatarState;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	public int getSubState() {
		return subState;
	}

	public void setSubState(int subState) {
		this.subState = subState;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public int getCancelSubState() {
		return cancelSubState;
	}

	public void setCancelSubState(int cancelSubState) {
		this.cancelSubState = cancelSubState;
	}

	public int getRemindState() {
		return remindState;
	}

	public void setRemindState(int remindState) {
		this.remindState = remindState;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountDesc() {
		return accountDesc;
	}

	public void setAccountDesc(String accountDesc) {
		this.accountDesc = accountDesc;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
