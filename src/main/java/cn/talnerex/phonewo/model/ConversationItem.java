package cn.talnerex.phonewo.model;

/**
 * One row of TMessageItem: an entry of the conversation list. groupId is the row key (the peer's
 * user id as text for a single chat, the account id for a public account); intId is that peer or
 * account id as a number.
 */
public class ConversationItem {

	private String groupId;			// group_id
	private String title;			// shown name
	private String content;			// preview text
	private String assist;			// "DESTROYED" after the chat was cleared
	private long timeStamp;
	private short smsType;
	private short state;			// send_state, -1 for a failed send
	private long smsId;
	private int intId;
	private int seqId;
	private int unreadCount;
	private String draft;			// draft_content
	private short direction;
	private int type;				// flag, 1 for a public account
	private String pinyin;			// not stored in TMessageItem

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public short getSmsType() {
		return smsType;
	}

	public void setSmsType(short smsType) {
		this.smsType = smsType;
	}

	public short getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	public long getSmsId() {
		return smsId;
	}

	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}

	public int getIntId() {
		return intId;
	}

	public void setIntId(int intId) {
		this.intId = intId;
	}

	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public short getDirection() {
		return direction;
	}

	public void setDirection(short direction) {
		this.direction = direction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
