package cn.talnerex.phonewo.model;

import android.text.format.Time;

/**
 * A post in a space grid. Posts of the same day share an id, and the first post of a day carries
 * the time shown in its section header; the others have a null time.
 */
public class SpaceItem {

	private final HoneyPosted posted;
	private final Time time;
	private final int id;

	public SpaceItem(HoneyPosted posted, Time time, int id) {
		this.posted = posted;
		this.time = time;
		this.id = id;
	}

	public HoneyPosted getPosted() {
		return posted;
	}

	public Time getTime() {
		return time;
	}

	public int getId() {
		return id;
	}
}
