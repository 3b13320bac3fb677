/*
 * Caches the views of one conversation row and the futures of background loads started for it, so
 * that MessageListAdapter can cancel those loads when the row is bound again.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

import java.util.concurrent.Future;

public class MessageItemHolder {
	public TextView title;
	public TextView content;
	public TextView time;
	public SimpleAsyncImageView avatar;
	public ImageView tracelessIcon;
	public TextView unreadCount;
	public Future<?> titleFuture;
	public Future<?> contentFuture;
	public Future<?> avatarFuture;
	final MessageListAdapter adapter;

	public MessageItemHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
