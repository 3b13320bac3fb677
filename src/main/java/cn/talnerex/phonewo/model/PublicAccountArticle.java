package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * One article of a public account message, a row of TPublicAccountMsg. Articles of one message
 * share seqId; the one with top 1 is the message's main article. Groups of them travel in
 * Bundles, so it is Serializable.
 */
public class PublicAccountArticle implements Serializable {

	private String smsId;
	private int accountId;
	private int top;				// 1 for the main article
	private long insertDt;			// time of the message
	private int orderId;
	private int readState;
	private int seqId;				// the message the article belongs to
	private String title;
	private String url;				// the article page
	private String fileName;		// the picture, also its cache key
	private String imageUrl;		// where the picture is loaded from; not stored in the table

	public String getSmsId() {
		return smsId;
	}

	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public long getInsertDt() {
		return insertDt;
	}

	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
