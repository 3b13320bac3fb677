/*
 * A plain holder that pairs a user id with the local file path of that user's zone background
 * image.
 */
package cn.talnerex.phonewo.model;

public class ZoneBackground {
	
	private int userId;
	private String filePath;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public String toString() {
		return "ZoneBackground [userId=" + userId + ", filePath=" + filePath
				+ "]";
	}

}
