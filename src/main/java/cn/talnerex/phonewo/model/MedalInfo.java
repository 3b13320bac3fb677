package cn.talnerex.phonewo.model;

/**
 * A medal in the medal list. Medals are sorted by acquired, then by level.
 */
public class MedalInfo {

	private String title;
	private int level;
	private int acquired;			// 1 once the user has the medal
	private int wearing;			// 1 while it is shown as the user's title

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAcquired() {
		return acquired;
	}

	public void setAcquired(int acquired) {
		this.acquired = acquired;
	}

	public int getWearing() {
		return wearing;
	}

	public void setWearing(int wearing) {
		this.wearing = wearing;
	}
}
