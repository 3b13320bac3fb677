package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * One line of the honey (coin) history. Lists of them travel in Bundles, so it is Serializable.
 */
public class HoneyRecord implements Serializable {

	private String event;
	private String result;
	private long time;
	private boolean showDate;		// true on the first record of a day

	public String getEvent() {
		return event;
	}

	public String getResult() {
		return result;
	}

	public long getTime() {
		return time;
	}

	public boolean isShowDate() {
		return showDate;
	}
}
