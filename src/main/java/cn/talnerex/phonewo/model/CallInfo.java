package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * The state of the current voice call. The push process sends it in Bundles and broadcast Intents
 * under KEY_CALL_INFO, so it is Serializable.
 */
public class CallInfo implements Serializable {

	private byte state;
	private int code;			// error code
	private int callId;
	private int userId;			// the peer
	private byte direction;
	private int callType;
	private long duration;		// milliseconds

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public byte getDirection() {
		return direction;
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
