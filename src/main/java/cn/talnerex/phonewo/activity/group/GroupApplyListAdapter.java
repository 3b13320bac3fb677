/*
 * Adapter for the join application list, shown under sticky date headers. Each GroupMember becomes
 * a row with avatar, name, sign and an agree button whose listener is bound to that member.
 * Headers group rows by calendar day: getHeaderId and getHeaderView both derive a yyyy.MM.dd
 * string from the item's update time, so items on the same local day share one header.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyHeadersAdapter;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class GroupApplyListAdapter extends BaseListAdapter<GroupMember> implements StickyHeadersAdapter {

	final GroupApplyListUI activity;
	
	
	public GroupApplyListAdapter(GroupApplyListUI activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View newView(LayoutInflater inflater, int position,
			GroupMember data, ViewGroup viewGroup) {
		// Inflated with a null parent; the holder is attached empty here, and its views are looked
		// up in bindView.
		View view = inflater.inflate(LayoutIds.view_apply_data_litem, null);
		view.setTag(new ApplyItemHolder(this));
		return view;
	}

	@Override
	public void bindView(View view, int position, GroupMember data) {
		// Views are looked up again on every bind, so the holder always matches the view passed
		// in.
		ApplyItemHolder vh = (ApplyItemHolder) view.getTag();
		vh.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.avatar);
		vh.nameView = (TextView) view.findViewById(ViewIds.group_name_tv);
		vh.signView = (TextView) view.findViewById(ViewIds.group_sign_tv);
		vh.agreeButton = (Button) view.findViewById(ViewIds.group_agree_btn);
		bindItem(vh, position, data);
	}

	private void bindItem(ApplyItemHolder holder, int position, GroupMember member) {
		AvatarLoadTask.loadAvatar(holder.avatarView, member.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL);
		holder.nameView.setText(member.getUserName());
		holder.signView.setText(member.getUserSign());
		
		// A new listener is set on every bind, so a recycled row never acts on the member it
		// showed before.
		holder.agreeButton.setOnClickListener(new AgreeApplyClickListener(this, member));
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
		DateHeaderHolder holder;
		// Header views are recycled through convertView; the holder kept in the tag spares
		// repeated lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.view_apply_list_item, null);
			holder = new DateHeaderHolder(this);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.group_daydetail_title);
			convertView.setTag(holder);
		} else {
			holder = (DateHeaderHolder) convertView.getTag();
		}

		String dateString = formatDate(getItem(position).getUpDate());
		holder.titleView.setText(dateString);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Formatting and then parsing gives the millisecond start of the item's day in the default
		// time zone. Two items stamped at different hours of the same day therefore map to the
		// same id.
		String date = formatDate(getItem(position).getUpDate());
		long dateLong = parseDate(date);
		return dateLong;
	}
	
	private String formatDate(long dateLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		Date date = new Date(TimeUtils.toMillis(dateLong));
		String dateString = sdf.format(date);
		return dateString;
	}

	private long parseDate(String dateString) {
		// Stays 0 when parsing fails, so every unparsable date falls into one shared header group.
		long time = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			Date date = sdf.parse(dateString);
			time = date.getTime();
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return time;
	}

}
