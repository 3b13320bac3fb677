/*
 * Shows friends from a database Cursor in a list with sticky letter headers. Rows and headers are
 * built from Friend objects that FriendTable.fromCursor reads from the cursor, and getItem returns
 * such a Friend instead of the raw Cursor. The header id is the first character of the friend's
 * sort key, so neighbouring friends sharing that character fall under one header. A new cursor
 * comes in through replaceCursor or swapCursor.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyHeadersAdapter;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.data.db.FriendTable;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class FriendCursorAdapter extends CursorAdapter implements StickyHeadersAdapter {

	@Override
	public Object getItem(int position) {
		// Callers of getItem get a Friend here, not the Cursor the base class would return.
		return getFriend(position);
	}

	public FriendCursorAdapter(Context context, Cursor c) {
		// The false sets autoRequery off, so this adapter does not requery the cursor when its
		// content changes.
		super(context, c, false);
		this.context = context;
	}

	private Context context;

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
                    LayoutIds.view_friends_header_item, null);
			holder = new HeaderViewHolder(this);
			holder.dividerView = (TextView) ViewAnimUtils.findView(convertView, 
			        ViewIds.tv_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Sort keys must be non-empty, since charAt(0) throws on an empty string. A key starting
		// with '{' shows "#", while a key "Li" shows "L".
		char c = getFriend(position).getSortKey().charAt(0);
		holder.dividerView.setText(String.valueOf(c=='{'?'#':c));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		Friend friend = getFriend(position);
		// The char widens to long, so 'A' gives 65. getHeaderView uses the same first character,
		// so a header's id and its label agree.
		return friend.getSortKey().charAt(0);
	}

	public void replaceCursor(Cursor newCursor) {
		// changeCursor closes the old cursor; swapCursor below hands the old one back to the
		// caller unclosed.
		super.changeCursor(newCursor);
	}

	public Friend getFriend(int position) {
		// The base getItem moves the cursor to the position and returns it, so the Friend is read
		// from that row.
		Cursor c = (Cursor) super.getItem(position);
		Friend friend = FriendTable.fromCursor(c);
		return friend;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		return super.swapCursor(newCursor);
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		FriendItemViewHolder holder = (FriendItemViewHolder)view.getTag();
		// Here the cursor passed in is already at the row being bound, so it is read directly.
		Friend friend = FriendTable.fromCursor(cursor);
		UserNameHelper.bindUserName(friend.getUserId(), holder.nameView, friend.getName());
		holder.avatarView.clearImage();

		// The avatar is loaded by user id, with the normal default avatar.
		holder.avatarView.setImageLoadTask(
				new AvatarLoadTask(friend.getUserId(),
                        DefaultAvatar.NORMAL));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Only inflates and caches the views in a FriendItemViewHolder; bindView fills them.
		View rootView = View.inflate(context, LayoutIds.view_friend_list_view_item, null);
		FriendItemViewHolder holder = new FriendItemViewHolder(this);
		holder.nameView = (TextView) rootView.findViewById(ViewIds.name);
		holder.avatarView = (SimpleAsyncImageView) rootView.findViewById(ViewIds.simpleAsyncImageView);
		rootView.setTag(holder);
		return rootView;
	}
}
