package cn.talnerex.phonewo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of a public account: its main (top) article and the articles listed under it.
 * Lists of groups travel in Bundles, so it is Serializable.
 */
public class PublicAccountMessageGroup implements Serializable {

	private int accountId;
	private PublicAccountArticle topArticle;
	private List<PublicAccountArticle> articles = new ArrayList<PublicAccountArticle>();
	private int unread;				// the account's unread messages, as the server counts them
	private int finish;				// 0 when the server has no more messages
	private int state;

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public PublicAccountArticle getTopArticle() {
		return topArticle;
	}

	public void setTopArticle(PublicAccountArticle topArticle) {
		this.topArticle = topArticle;
	}

	/**
	 * The articles besides the top one, in the order they were added.
	 */
	public List<PublicAccountArticle> getArticles() {
		return articles;
	}

	public void addArticle(PublicAccountArticle article) {
		articles.add(article);
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public int getFinish() {
		return finish;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
