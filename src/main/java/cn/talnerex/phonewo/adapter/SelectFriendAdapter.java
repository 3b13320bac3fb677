/*
 * Shows friends from a cursor as checkable rows under sticky letter headers, capped at a maximum
 * count. Each cursor row becomes a SelectFriend through SelectFriend.cursorToModel. bindView
 * attaches a SelectFriendCheckListener, which keeps selectedItems in step with the checkbox, and a
 * SelectFriendClickListener, which toggles it within the cap. getSelectedFriends reads the shared
 * selection back.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyHeadersAdapter;
import cn.talnerex.phonewo.model.SelectFriend;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;

public class SelectFriendAdapter extends CheckableCursorAdapter<SelectFriend> implements StickyHeadersAdapter {

	public SelectFriendAdapter(Context context, Cursor c,
			int maxSelectedCount) {
		super(context, c,maxSelectedCount);
	}

	@Override
	public Object getItem(int position) {
		// Returns the friend model rather than the raw cursor.
		return getFriendAt(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		SelectFriendHeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.view_friends_header_item, null);
			holder = new SelectFriendHeaderViewHolder();
			holder.headerText = (TextView) ViewAnimUtils.findView(convertView, ViewIds.tv_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (SelectFriendHeaderViewHolder) convertView.getTag();
		}


		String text;
		// The header text is the first sort-key character, with '{' shown as '#'; for example, a
		// sort key of "zhang" gives z. An empty key makes charAt(0) throw.
		char c = getFriendAt(position).getSortKey().charAt(0);
		if(c == '{')
			c = '#';
		text = String.valueOf(c);
		holder.headerText.setText(text);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		SelectFriend e = getFriendAt(position);
		// The character's code is the header id, so neighbouring rows with the same letter share
		// one header; 'B' gives 66.
		return e.getSortKey().charAt(0);
	}
	
	
	public SelectFriend getFriendAt(int position) {
		// super.getItem positions the cursor on that row before it is converted.
		return SelectFriend.cursorToModel((Cursor) super.getItem(position));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_select_friends_item, null);
		SelectFriendViewHolder holder = new SelectFriendViewHolder();
		holder.avatar = (SimpleAsyncImageView) ViewAnimUtils.findView(view, ViewIds.friend_avatar);
		holder.name = (TextView) ViewAnimUtils.findView(view, ViewIds.friend_name);
		holder.checkBox = (CheckBox) ViewAnimUtils.findView(view, ViewIds.selected);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SelectFriendViewHolder holder = (SelectFriendViewHolder) view.getTag();
		SelectFriend friend = SelectFriend.cursorToModel(cursor);
		// The avatar is reset before the new load task because the row view may be a recycled one.
		holder.avatar.reset();
		holder.avatar.setImageLoadTask(new AvatarLoadTask(friend.getUserId(),DefaultAvatar.NORMAL));
		// The name is shown through UserNameHelper, with the cursor's name passed in as well.
		UserNameHelper.bindUserName(friend.getUserId(), holder.name, friend.getName());
		// Setting the new listener before setChecked makes the state change apply to this friend,
		// not to the friend that a recycled row last showed.
		holder.checkBox.setOnCheckedChangeListener(new SelectFriendCheckListener(this, friend));
		holder.checkBox.setChecked(selectedItems.get(friend.getUserId(), null) != null);
		view.setOnClickListener(new SelectFriendClickListener(this, holder));
	}

	public ArrayList<SelectFriend> getSelectedFriends(){
		ArrayList<SelectFriend> list = new ArrayList<SelectFriend>();
		SparseArray<SelectFriend> array = selectedItems;
		int len = selectedItems.size();
		for(int i = 0;i<len;i++){
			// Friends come out in ascending user id order, which is the key order SparseArray
			// keeps.
			list.add(array.get(array.keyAt(i)));
		}
		return list;
	}
}
