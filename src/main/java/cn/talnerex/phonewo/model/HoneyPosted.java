/*
 * Holds one post as Gson fills it from a server reply, with each @SerializedName mapping a
 * snake_case key to a field. Yes/no attributes arrive as int flags. Each flag is paired with a
 * boolean field: its is… getter answers true when either the boolean is set or the flag equals 1,
 * and its setter writes both so reads and later serialization agree. Gson and Java serialization
 * both skip transient fields, so for the five transient pairs only the int flags survive a round
 * trip. A shallow clone lets callers copy a post before changing it.
 */
package cn.talnerex.phonewo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HoneyPosted implements Serializable, Cloneable {
	
	@SerializedName("thread_id") private String threadID;
	@SerializedName("channel_id") private int channelId;
	@SerializedName("channel_name") private String channelName;
	@SerializedName("invalid_dt") private String invalidDT;
	@SerializedName("attach_name") private String attachName;
	@SerializedName("user_id") private int userID;
	@SerializedName("gender") private int gender;
	@SerializedName("locate") private String locate;
	@SerializedName("commit_dt") private long commitDT;
	@SerializedName("invalid_seconds") private int invalidSeconds;
	@SerializedName("read_num") private int readNum;
	@SerializedName("note_num") private int noteNum;
	@SerializedName("length_width") private double lengthWidth;
	@SerializedName("user_name") private String userName;
	@SerializedName("content") private String content;
	@SerializedName("img_name") private String imgName;
	@SerializedName("voice_name") private String voiceName;
	@SerializedName("assist") private int assists;
	@SerializedName("state") private int state;
	@SerializedName("last_upd_dt") private long lastUpDt;
	@SerializedName("valid_seconds") private int validDeconds;
	/**
	 * The JSON key differs from the field name here (active_name becomes officialTag), as it also
	 * does for addr_name to position, so search by key when matching a reply.
	 */
	@SerializedName("active_name") private String officialTag;
	/**
	 * The int flags from here down read as true only when exactly 1. A 0, any other value such as
	 * 2, or a missing key (Gson leaves the int at its default 0) reads as false unless the paired
	 * boolean has been set.
	 */
	@SerializedName("is_recommend") private int recommendFlag;
	@SerializedName("addr_name") private String position;
	@SerializedName("comment_num") private int commentNum;
	@SerializedName("is_top") private int topFlag;
	@SerializedName("active_num") private int activeNum;
	@SerializedName("is_nearby") private int nearByFlag;
	@SerializedName("maybe_known") private int knownFlag;
	@SerializedName("invalid_hours") private int invalidHours;
	@SerializedName("symbol") private String symbol;
	@SerializedName("total_photo_num") private int totalPhotoNum;
	@SerializedName("total_commend_num") private int totalCommendNum;
	@SerializedName("is_commended") private int commendedFlag;
	@SerializedName("commend_num") private int commendNum;
	@SerializedName("is_call") private int callFlag;
	@SerializedName("group_id") private int groupId;
	
	// Not read from the reply: the flags above carry these, and the JSON names would clash.
	private transient boolean isCommended;
	private transient boolean maybeKnown;
	private transient boolean isNearby;
	private transient boolean isTop;
	private transient boolean isRecommend;
	private boolean invalid;
	private boolean canCall;
	
	/**
	 * Set only through setColor in the shown code; the final accessors keep subclasses from
	 * overriding how it is stored.
	 */
	private int color;
	
	/**
	 * 复制方法
	 * */
	@Override
	public HoneyPosted clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex){

        }
        return (HoneyPosted)o;
    }
	
	
	/**
	 * Example: a reply with is_call 1 leaves canCall false but callFlag 1, so this returns true;
	 * after setCanCall(false) both are cleared and it returns false.
	 */
	public boolean canCall() {
		return canCall || callFlag == 1;
	}

	/**
	 * Writing callFlag as well keeps the value Gson would serialize under is_call in step with the
	 * boolean.
	 */
	public void setCanCall(boolean canCall) {
		this.callFlag = canCall ? 1 : 0;
		this.canCall = canCall;
	}

	public int getGroupId() {
		return groupId;
	}

	/**
	 * Same either-or rule as canCall(): true from the setter or from is_commended equal to 1.
	 */
	public boolean isCommended() {
		return isCommended || commendedFlag == 1;
	}

	/**
	 * Updates the serialized flag and the boolean together; passing false clears both.
	 */
	public void setCommended(boolean isCommended) {
		this.commendedFlag = isCommended ? 1 : 0;
		this.isCommended = isCommended;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	/**
	 * Backed by the boolean alone, with no int flag behind it, unlike the other is… getters.
	 */
	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	/**
	 * Prints the transient booleans rather than the int flags, so a post parsed by Gson shows
	 * isTop=false and the like even when topFlag is 1, until the matching setter runs. The int
	 * flags and canCall are not printed.
	 */
	@Override
	public String toString() {
		return "HoneyPosted [threadID=" + threadID + ", invalidDT=" + invalidDT
				+ ", attachName=" + attachName + ", userID=" + userID
				+ ", gender=" + gender + ", locate=" + locate + ", commitDT="
				+ commitDT + ", invalidSeconds=" + invalidSeconds
				+ ", readNum=" + readNum + ", noteNum=" + noteNum
				+ ", lengthWidth=" + lengthWidth + ", userName=" + userName
				+ ", content=" + content + ", imgName=" + imgName
				+ ", voiceName=" + voiceName + ", assists=" + assists
				+ ", state=" + state + ", lastUpDt=" + lastUpDt
				+ ", validDeconds=" + validDeconds + ", officialTag=" + officialTag
				+ ", isRecommend=" + isRecommend + ", position=" + position
				+ ", commentNum=" + commentNum + ", isTop=" + isTop
				+ ", activeNum=" + activeNum + ", isNearby=" + isNearby
				+ ", maybeKnown=" + maybeKnown + ", invalidHours=" + invalidHours
				+ ", channelId=" + channelId + ", channelName=" + channelName 
				+ ", symbol=" + symbol + ", totalPhotoNum=" + totalPhotoNum 
				+ ", totalCommendNum=" + totalCommendNum + ", isCommended=" + isCommended 
				+ ", commendNum=" + commendNum + ", color=" + color + ", invalid=" + invalid
				+ ", groupId=" + groupId + "]";
	}

	public String getThreadID() {
		return threadID;
	}

	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}

	public String getInvalidDT() {
		return invalidDT;
	}

	public void setInvalidDT(String invalidDT) {
		this.invalidDT = invalidDT;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public long getCommitDT() {
		return commitDT;
	}

	public void setCommitDT(long commitDT) {
		this.commitDT = commitDT;
	}

	public int getInvalidSeconds() {
		return invalidSeconds;
	}

	public void setInvalidSeconds(int invalidSeconds) {
		this.invalidSeconds = invalidSeconds;
	}

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public int getNoteNum() {
		return noteNum;
	}

	public void setNoteNum(int noteNum) {
		this.noteNum = noteNum;
	}

	public double getLengthWidth() {
		return lengthWidth;
	}

	public void setLengthWidth(double lengthWidth) {
		this.lengthWidth = lengthWidth;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public int getAssists() {
		return assists;
	}

	public void setAssists(int assists) {
		this.assists = assists;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getLastUpDt() {
		return lastUpDt;
	}

	public void setLastUpDt(long lastUpDt) {
		this.lastUpDt = lastUpDt;
	}

	public int getValidDeconds() {
		return validDeconds;
	}

	public void setValidDeconds(int validDeconds) {
		this.validDeconds = validDeconds;
	}

	public String getOfficialTag() {
		return officialTag;
	}

	public void setOfficialTag(String officialTag) {
		this.officialTag = officialTag;
	}

	public int getActiveNum() {
		return activeNum;
	}

	public void setActiveNum(int activeNum) {
		this.activeNum = activeNum;
	}
	/**
	 * True when setTop(true) was called or the reply's is_top was 1.
	 */
	public boolean isTop() {
		return isTop || topFlag == 1;
	}

	/**
	 * Sets topFlag to 1 or 0 alongside the boolean so the two cannot disagree afterwards.
	 */
	public void setTop(boolean isTop) {
		this.topFlag = isTop ? 1 : 0;
		this.isTop = isTop;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * True when setRecommend(true) was called or is_recommend was 1.
	 */
	public boolean isRecommend() {
		return isRecommend || recommendFlag == 1;
	}

	public void setRecommend(boolean isRecommend) {
		this.recommendFlag = isRecommend ? 1 : 0;
		this.isRecommend = isRecommend;
	}
	
	/**
	 * True when setNearby(true) was called or is_nearby was 1.
	 */
	public boolean isNearby() {
		return isNearby || nearByFlag == 1;
	}

	public void setNearby(boolean isNearby) {
		this.nearByFlag = isNearby ? 1 : 0;
		this.isNearby = isNearby;
	}

	/**
	 * True when setMaybeKnown(true) was called or maybe_known was 1.
	 */
	public boolean isMaybeKnown() {
		return maybeKnown || knownFlag == 1;
	}

	public void setMaybeKnown(boolean maybeKnown) {
		this.knownFlag = maybeKnown ? 1 : 0;
		this.maybeKnown = maybeKnown;
	}

	public int getInvalidHours() {
		return invalidHours;
	}

	public void setInvalidHours(int invalidHours) {
		this.invalidHours = invalidHours;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public int getTotalPhotoNum() {
		return totalPhotoNum;
	}

	public void setTotalPhotoNum(int totalPhotoNum) {
		this.totalPhotoNum = totalPhotoNum;
	}

	public int getTotalCommendNum() {
		return totalCommendNum;
	}

	public void setTotalCommendNum(int totalCommendNum) {
		this.totalCommendNum = totalCommendNum;
	}

	public int getCommendNum() {
		return commendNum;
	}

	public void setCommendNum(int commendNum) {
		this.commendNum = commendNum;
	}
}
