/*
 * Carries one chat message's fields as a serializable, cloneable bean: ids, type codes, state
 * flags, text, and URL/path pairs for small, large and voice files. Most members are plain
 * accessors. initMessageInfos derives groupId from intId for type 0. The two needShowDate setters
 * store a boolean as 1 or 0 in one int. getTipContent picks a short preview text from the
 * message's type codes, using string resources from the application context.
 */
package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;

import java.io.Serializable;

public class PNMessage implements Serializable, Cloneable {

	private int seqId;
	private int mediaType;
	private int shortMessageType;
	private long smsId;
	private long timeStamp;
	private long friendState;
	private String content;

	private String senderName;
	private String groupId;

	private short smsType;
	private short state;
	private short direction;
	private short readState;
	/**
	 * Each attachment kind keeps a remote URL and a local file path side by side; getTipContent
	 * reads neither.
	 */
	private String smallFileUrl;
	private String smallFilePath;

	private String largeFileUrl;
	private String largeFilePath;

	private String voiceFileUrl;
	private String voiceFilePath;
	// 扩展
	private String assist;
	// additional
	private int  intId;
	private int time;
	private String stringId;
	private String title;
	private String smsJson;
	private int needShowDate;
	
	private int apType;
	
	private int unReadCountState;
	
	/**
	 * Sets smsType and, only when it is 0, rewrites groupId from intId, so setIntId must run
	 * first; other types leave groupId as it was.
	 */
	public void initMessageInfos(short smsType){
		this.smsType = smsType;
		switch (smsType) {
		case 0:
			// String.valueOf gives the decimal text, e.g. intId 42 becomes "42" and an unset intId
			// 0 becomes "0".
			this.groupId = String.valueOf(intId);
			break;
		default:
			break;
		}
	}
	
	public int getApType() {
		return apType;
	}
	public void setApType(int apType) {
		this.apType = apType;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public String getVoiceFileUrl() {
		return voiceFileUrl;
	}
	public void setVoiceFileUrl(String voiceFileUrl) {
		this.voiceFileUrl = voiceFileUrl;
	}
	public String getVoiceFilePath() {
		return voiceFilePath;
	}
	public void setVoiceFilePath(String voiceFilePath) {
		this.voiceFilePath = voiceFilePath;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getIntId() {
		return intId;
	}
	public void setIntId(int intId) {
		this.intId = intId;
	}
	public String getStringId() {
		return stringId;
	}
	public void setStringId(String stringId) {
		this.stringId = stringId;
	}
	
	public short getSmsType() {
		return smsType;
	}
	public void setSmsType(short smsType) {
		this.smsType = smsType;
	}
	public int getSeqId() {
		return seqId;
	}
	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	public int getShortMessageType() {
		return shortMessageType;
	}
	public void setShortMessageType(int shortMessageType) {
		this.shortMessageType = shortMessageType;
	}
	public long getSmsId() {
		return smsId;
	}
	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	
	public long getFriendState() {
		return friendState;
	}

	public void setFriendState(long friendState) {
		this.friendState = friendState;
	}

	public String getGroupId() {
		return groupId;
	}
	public String getSmallFileUrl() {
		return smallFileUrl;
	}
	public void setSmallFileUrl(String smallFileUrl) {
		this.smallFileUrl = smallFileUrl;
	}
	public String getSmallFilePath() {
		return smallFilePath;
	}
	public void setSmallFilePath(String smallFilePath) {
		this.smallFilePath = smallFilePath;
	}
	public String getLargeFileUrl() {
		return largeFileUrl;
	}
	public void setLargeFileUrl(String largeFileUrl) {
		this.largeFileUrl = largeFileUrl;
	}
	public String getLargeFilePath() {
		return largeFilePath;
	}
	public void setLargeFilePath(String largeFilePath) {
		this.largeFilePath = largeFilePath;
	}
	public short getState() {
		return state;
	}
	public void setState(short state) {
		this.state = state;
	}
	public short getDirection() {
		return direction;
	}
	public void setDirection(short direction) {
		this.direction = direction;
	}
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public short getReadState() {
		return readState;
	}
	public void setReadState(short readState) {
		this.readState = readState;
	}
	public String getSmsJson() {
		return smsJson;
	}
	public void setSmsJson(String smsJson) {
		this.smsJson = smsJson;
	}
	public int getNeedShowDate() {
		return needShowDate;
	}
	public void setNeedShowDate(int needShowDate) {
		this.needShowDate = needShowDate;
	}
	
	/**
	 * Writes true as 1 and false as 0 into the same int field the int setter uses.
	 */
	public void setNeedShowDate(boolean needShowDate){
		this.needShowDate = needShowDate?1:0;
	}
	
	/**
	 * True only for exactly 1, so a value such as 2 set through the int setter reads as false.
	 */
	public boolean needShowDate(){
		return this.needShowDate == 1;
	}
	
	/**
	 * Object.clone makes a shallow copy, so both messages share the same String references; the
	 * result is null only if super.clone throws.
	 */
	@Override
	public PNMessage clone(){
		PNMessage message = null;
		try {
			message = (PNMessage)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return message;
	}
	
	@Override
	public String toString() {
		return "PNMessage [seqId=" + seqId + ", mediaType=" + mediaType
				+ ", shortMessageType=" + shortMessageType + ", smsId=" + smsId
				+ ", timeStamp=" + timeStamp + ", friendState=" + friendState
				+ ", content=" + content + ", senderName=" + senderName + ", groupId="
				+ groupId + ", smsType=" + smsType + ", state=" + state
				+ ", direction=" + direction + ", readState=" + readState
				+ ", smallFileUrl=" + smallFileUrl + ", smallFilePath="
				+ smallFilePath + ", largeFileUrl=" + largeFileUrl
				+ ", largeFilePath=" + largeFilePath + ", voiceFileUrl="
				+ voiceFileUrl + ", voiceFilePath=" + voiceFilePath
				+ ", assist=" + assist + ", intId=" + intId
				+ ", time=" + time + ", stringId=" + stringId + ", title="
				+ title + ", smsJson=" + smsJson + ", needShowDate="
				+ needShowDate + "]";
	}
	public int getUnReadCountState() {
		return unReadCountState;
	}

	public void setUnReadCountState(int unReadCountState) {
		this.unReadCountState = unReadCountState;
	}
	
	
	/**
	 * Checks the shortMessageType codes 102, 2, 1000 and 1001 before any mediaType code, and the
	 * first match wins; e.g. shortMessageType 102 with mediaType 1 yields the wu_hen_xin_xi text,
	 * not yu_yin_2. When nothing matches, the message's own content is returned unchanged, which
	 * may be null.
	 */
	public static String getTipContent(PNMessage message){
		String contentValue = message.getContent();
		if (message.getShortMessageType() == 102) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.wu_hen_xin_xi);
		} else if (message.getShortMessageType() == 2) {
			// The sender name is prefixed to the resource text; a null name becomes the four
			// letters "null" through string concatenation.
			contentValue = message.getSenderName()
					+ PNApplication.getAppContext().getString(
							StringRes2.qing_qiu_tian_jia_ni_wei_hao_you);
		} else if (message.getShortMessageType() == 1000) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.mi_xin_2);
		} else if (message.getShortMessageType() == 1001) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.wu_hen_mi_xin_2);
		} else if (message.getMediaType() == 1) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.yu_yin_2);
		} else if (message.getMediaType() == 11) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.gif2);
		} else if (message.getMediaType() == 6) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.shi_pin_2);
		} else if (message.getMediaType() == 9) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.ming_pian_2);
		} else if (message.getMediaType() == 10) {
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.wei_zhi_xin_xi_2);
		} else if (message.getMediaType() == 2
				|| message.getMediaType() == 4
				|| message.getMediaType() == 7) {
			// Media types 2, 4 and 7 all share the tu_pian_2 text.
			contentValue = PNApplication.getAppContext().getString(
					StringRes2.tu_pian_2);
		}
		return contentValue;
	}
}
