/*
 * List adapter for third-party friends. newView inflates a row and stores a FriendViewHolder as
 * its tag, and bindView fills that holder. It loads each avatar from a cached file or starts a
 * download, adds section headers, and sets the invite or add button.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.File;
import java.util.List;

class FriendsListAdapter extends BaseListAdapter<FriendItem> {
	final ThirdAccountFriendsAct activity;

	public FriendsListAdapter(ThirdAccountFriendsAct activity, Context c,
			List<FriendItem> items) {
		super(c, items);
		this.activity = activity;
	}

	@Override
	public View newView(LayoutInflater inflater, int pos,
			FriendItem o, ViewGroup parent) {
		// Inflating with attachToRoot false lets the list attach the row itself.
		View v = inflater.inflate(LayoutIds.view_friends_list, parent, false);
		FriendViewHolder holder = new FriendViewHolder(this);
		holder.avatar = (SimpleAsyncImageView) v
				.findViewById(ViewIds.friend_avatar);
		holder.nameView = (TextView) v.findViewById(ViewIds.friend_name);
		holder.inviteButton = (Button) v.findViewById(ViewIds.btn_invite);
		holder.firstCharView = (TextView) v
				.findViewById(ViewIds.friends_first_char);
		// bindView reads this tag, so it must only be given views made by newView.
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, int pos, FriendItem o) {
		FriendViewHolder holder = (FriendViewHolder) view.getTag();
		holder.nameView.setText(o.name);

		// The cache path is tempDir plus a hash of the friend's name, so two friends with the same
		// name share one avatar file.
		String fileName = SdCardManager.tempDir
				+ HashUtils.hash(o.name);
		File tempFile = new File(fileName);
		// When the file is present it is decoded at once. When it is missing, an AvatarLoadingTask
		// downloads to that same path, so the next bind finds the file.
		if (tempFile == null || !tempFile.exists()) {
			holder.avatar
					.setImageLoadTask(new AvatarLoadingTask(
							activity, o.avatarUrl, SdCardManager.tempDir
									+ HashUtils.hash(o.name), pos));
		} else {
			holder.avatar
					.setImageBitmap(ImageUtils.decodeBitmap(fileName));
		}

		// Every branch sets the header's visibility and the button's background, text and
		// listener, so a view bound before keeps nothing from its earlier item.
		if (getItems().get(pos).registerFlag > 0) {
			// The registered header appears only at position 0, so it lines up only when
			// registered friends come first in the list.
			if (pos == 0) {
				holder.firstCharView.setVisibility(View.VISIBLE);
				holder.firstCharView
						.setText(StringRes2.yi_zhu_ce);
			} else {
				holder.firstCharView.setVisibility(View.GONE);
			}
			holder.inviteButton
					.setBackgroundResource(DrawableResources.bg_btn_blue_selector);
			holder.inviteButton
					.setText(StringRes2.tian_jia);
			holder.inviteButton.setOnClickListener(new EmptyClickListener(this));
		} else {
			// The unregistered header goes on the first unregistered item. With flags 1,1,0,0 the
			// headers land at positions 0 (registered) and 2 (unregistered). With all flags 0 only
			// position 0 gets one.
			if ((pos > 0 && getItems().get(pos - 1).registerFlag > 0)
					|| pos == 0) {
				holder.firstCharView.setVisibility(View.VISIBLE);
				holder.firstCharView.setText(StringRes2.wei_zhu_ce);
			} else {
				holder.firstCharView.setVisibility(View.GONE);
			}
			holder.inviteButton.setBackgroundResource(DrawableResources.btn_bg_selector_green);
			holder.inviteButton.setText(StringRes2.yao_qing);
			// A new listener per bind captures this row's FriendItem, so a reused view invites the
			// right person.
			holder.inviteButton.setOnClickListener(new InviteClickListener(this, o));
		}
	}

}
