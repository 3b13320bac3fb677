package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * An entry of the feed, placed at position order among the posts. data holds the entry's
 * content, for posts a HoneyPosted[]. Arrays of them travel in Bundles, so it is Serializable.
 */
public class FeedItem implements Serializable {

	public int order;
	public Object data;
}
