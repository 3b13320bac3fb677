package cn.talnerex.phonewo.model;

/**
 * A pending HTTP operation, a row of THttpOperation.
 */
public class HttpOperation {

	private String url;
	private int flag;
	private String filePath;
	private String assist;

	public String getUrl() {
		return url;
	}

	public int getFlag() {
		return flag;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getAssist() {
		return assist;
	}
}
