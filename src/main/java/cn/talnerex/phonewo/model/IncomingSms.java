package cn.talnerex.phonewo.model;

/**
 * A short message as the push service receives it, before it becomes a PNMessage.
 */
public class IncomingSms {

	private int seqId;				// the sender
	private long smsId;
	private int intId;				// the target type
	private String smsJson;
	private int timeStamp;

	public int getSeqId() {
		return seqId;
	}

	public long getSmsId() {
		return smsId;
	}

	public int getIntId() {
		return intId;
	}

	public String getSmsJson() {
		return smsJson;
	}

	public int getTimeStamp() {
		return timeStamp;
	}
}
