/*
 * Lists voice rooms. newView inflates a row and tags it with a VoiceRoomHolder, and bindView fills
 * in the master's avatar, the room name and the member count.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.VoiceRoom;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class VoiceRoomAdapter extends BaseListAdapter<VoiceRoom> 
{
	public VoiceRoomAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View newView(LayoutInflater inflater, int i, VoiceRoom t,
			ViewGroup viewGroup) {
		View view = inflater.inflate(LayoutIds.view_voice_room_item, null);
		VoiceRoomHolder holder = new VoiceRoomHolder(this);
		holder.avatar=(SimpleAsyncImageView)ViewAnimUtils.findView(view, ViewIds.room_master_avatar);
		holder.name=(TextView)ViewAnimUtils.findView(view, ViewIds.room_master_name);
		holder.memberNum=(TextView)ViewAnimUtils.findView(view, ViewIds.room_member_num);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, VoiceRoom t) {
		VoiceRoomHolder holder=(VoiceRoomHolder)view.getTag();
		// A view with no holder tag is skipped.
		if(holder != null){
			// The avatar is loaded by the room master's id, with the large default avatar.
			AvatarLoadTask.loadAvatar(holder.avatar, t.getMasterId(), DefaultAvatar.LARGE);
			holder.name.setText(t.getName());
			// The member count is formatted into the ren_shu_d string resource.
			holder.memberNum.setText(getContext().getResources().getString(StringRes2.ren_shu_d, t.getMemberNum()));
		}
	}

}
