package cn.talnerex.phonewo.model;

/**
 * A comment under a post, as the comment list loads it.
 */
public class FindComment {

	private int commentId;
	private int userId;
	private String content;
	private boolean liked;			// liked by the current user
	private int likeCount;
	private boolean deletable;

	public int getCommentId() {
		return commentId;
	}

	public int getUserId() {
		return userId;
	}

	public String getContent() {
		return content;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isDeletable() {
		return deletable;
	}
}
