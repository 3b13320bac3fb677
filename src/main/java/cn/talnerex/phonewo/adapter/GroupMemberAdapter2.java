/*
 * Shows group members from a cursor as checkable rows under sticky letter headers. Each cursor row
 * becomes a GroupMember through GroupMemberTempTable. bindView attaches a
 * GroupMemberCheckListener, which keeps selectedItems in step with the checkbox, and a
 * GroupMemberClickListener, which toggles the checkbox within the maxCount cap. getSelectedMembers
 * reads that shared selection back out.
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
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.data.db.GroupMemberTempTable;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;

public class GroupMemberAdapter2 extends CheckableCursorAdapter<GroupMember> implements StickyHeadersAdapter {

	public GroupMemberAdapter2(Context context, Cursor c,
			int maxSelectedCount) {
		super(context, c, maxSelectedCount);
	}

	@Override
	public Object getItem(int position) {
		// Returns the GroupMember model rather than the raw cursor.
		return getMemberAt(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GroupMemberHeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.view_friends_header_item, null);
			holder = new GroupMemberHeaderViewHolder();
			holder.headerText = (TextView) ViewAnimUtils.findView(convertView, ViewIds.tv_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberHeaderViewHolder) convertView.getTag();
		}

		String text;
		// The header text is the first character of the sort key, with '{' shown as '#'. An empty
		// sort key makes charAt(0) throw.
		char c = getMemberAt(position).getSortKey().charAt(0);
		if(c == '{')
			c = '#';
		text = String.valueOf(c);
		holder.headerText.setText(text);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		GroupMember e = getMemberAt(position);
		// Rows that share a first sort-key character share a header. For 'A' the id is 65, and '{'
		// rows get 123 even though their header reads '#'.
		return e.getSortKey().charAt(0);
	}

	public GroupMember getMemberAt(int position) {
		// super.getItem moves the cursor to position and returns it, so this reads that row.
		return GroupMemberTempTable.fromCursor((Cursor)super.getItem(position));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_select_friends_item, null);
		GroupMemberViewHolder holder = new GroupMemberViewHolder();
		holder.avatar = (SimpleAsyncImageView) ViewAnimUtils.findView(view, ViewIds.friend_avatar);
		holder.name = (TextView) ViewAnimUtils.findView(view, ViewIds.friend_name);
		holder.number = (TextView) ViewAnimUtils.findView(view, ViewIds.friend_number);
		holder.checkBox = (CheckBox) ViewAnimUtils.findView(view, ViewIds.selected);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		GroupMemberViewHolder holder = (GroupMemberViewHolder) view.getTag();
		GroupMember member = GroupMemberTempTable.fromCursor(cursor);
		holder.avatar.setImageLoadTask(new AvatarLoadTask(member.getUserId(),DefaultAvatar.NORMAL));
		holder.name.setText(member.getUserName());
		holder.number.setText(member.getUserSign());
		// The new listener is set before setChecked so that, on a recycled row, the state change
		// updates this member and not the one the view showed before.
		holder.checkBox.setOnCheckedChangeListener(new GroupMemberCheckListener(this, member));
		// The checkbox is restored from selectedItems, which outlives the recycled row views.
		holder.checkBox.setChecked(selectedItems.get(member.getUserId(), null) != null);
		view.setOnClickListener(new GroupMemberClickListener(this, holder));
	}

	public ArrayList<GroupMember> getSelectedMembers(){
		ArrayList<GroupMember> list = new ArrayList<GroupMember>();
		SparseArray<GroupMember> array = selectedItems;
		int len = selectedItems.size();
		for(int i = 0;i<len;i++){
			// SparseArray keeps its keys in ascending order, so members come out sorted by user
			// id.
			list.add(array.get(array.keyAt(i)));
		}
		return list;
	}
}
