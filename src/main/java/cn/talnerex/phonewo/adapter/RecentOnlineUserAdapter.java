/*
 * Lists recently online users. newView inflates a row and caches its views in a
 * RecentOnlineUserViewHolder. bindView fills in the avatar, the distance and login time, the
 * signature, the name and a gender and age badge.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewHelper;

import java.util.List;

public class RecentOnlineUserAdapter extends BaseListAdapter<RecentOnlineUser> {

	public RecentOnlineUserAdapter(Context context, List<RecentOnlineUser> items) {
		super(context, items);
	}

	@Override
	public View newView(LayoutInflater inflater, int position, RecentOnlineUser model,
			ViewGroup parent) {
		View v = View.inflate(getContext(), LayoutIds.view_resent_online_item, null);
		RecentOnlineUserViewHolder holder = new RecentOnlineUserViewHolder();
		// The holder looks up every child view once here, so bindView can skip findViewById.
		holder.bindViews(v);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, int position, RecentOnlineUser item) {
		RecentOnlineUserViewHolder holder = (RecentOnlineUserViewHolder) view.getTag();
		// Loads the user's avatar, falling back to the large default.
		AvatarLoadTask.loadAvatar(holder.avatar, item.getUserId(), DefaultAvatar.LARGE);

		String distance = item.distance;
		String login = TimeUtils.formatLoginTime(getContext(), item.getLoginTime());
		// A blank distance leaves only the login time; otherwise the two are joined, so a distance
		// of 500m gives "500m | " followed by the login text.
		if(PinyinUtils.isBlank(distance))
			holder.distanceTime.setText(login);
		else
			holder.distanceTime.setText(distance + " | " + login);
		holder.label.setText(item.getSignature());
		holder.nameView.setText(item.getName());
		ViewHelper.setLevelBadge(holder.genderAge, item.getGender(), item.age);
	}

}
