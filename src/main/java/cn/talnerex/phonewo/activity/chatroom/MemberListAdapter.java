/*
 * Feeds the hall's member list straight from hallAct.members and marks who is talking. Each bind
 * reuses a view holder stored in the row's tag, binds the name and avatar, and sets the speaking
 * halo from the hall's speakingUids and previousUids. It also attaches fresh click and long-click
 * listeners that capture the row position. getItem returns the member's user id, and getItemId
 * returns the position.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;

public class MemberListAdapter extends BaseAdapter {
	
	/**
	 * Shared with the listeners, which reach members and chatroomId through it.
	 */
	final ChatroomHallAct hallAct;

    private Context context;
	
    public MemberListAdapter(ChatroomHallAct hallAct, Context context) {
		super();
		this.hallAct = hallAct;
		this.context = context;
	}
	
    @Override
    public int getCount() {
        return hallAct.members.size();
    }

    @Override
    public Object getItem(int position) {
        return hallAct.members.get(position).getUserId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 MemberViewHolder vh = null;
         // A recycled row keeps its holder in the tag, so the view lookups run only when a row is
         // first inflated.
         if (convertView == null) {
             convertView = LayoutInflater.from(context).inflate(
                     LayoutIds.chatroom_hall_item, null);
 
             vh = new MemberViewHolder(hallAct);
             vh.avatarBg = (ImageView) convertView.findViewById(ViewIds.chatroom_item_avatar_bg);
             vh.avatar = (SimpleAsyncImageView) convertView.findViewById(
                    		ViewIds.chatroom_item_avatar);
             vh.nameView = (TextView) convertView.findViewById(
                     ViewIds.chatroom_item_name);
             convertView.setTag(vh);
         } else {
             vh = (MemberViewHolder) convertView.getTag();
         }

        int userId = hallAct.members.get(position).getUserId();

        UserNameHelper.bindUserName(userId, vh.nameView, hallAct.members.get(position).getUserName());
        AvatarLoadTask.loadAvatar(vh.avatar, userId, DefaultAvatar.NORMAL);
        vh.avatarBg.setTag(userId);
        
        // Both sets must be non-null, or the halo is left as it is. A member newly in speakingUids
        // fades in; a member in neither set fades out.
        if (hallAct.speakingUids != null && hallAct.previousUids != null) {
        	if (hallAct.speakingUids.contains(hallAct.members.get(position).getUserId()) != hallAct.previousUids.contains(hallAct.members.get(position).getUserId())) {
                if (hallAct.speakingUids.contains(hallAct.members.get(position).getUserId())) { // 显示说话光圈
                	vh.avatarBg.clearAnimation();
                	Animation alphaAnimation = AnimationUtils.loadAnimation(hallAct, AnimRes.fade_in_anim_voice);
                	// Zero duration with fillAfter applies the end state at once and keeps it, so
                	// the halo switches without a visible fade.
                	alphaAnimation.setDuration(0); 
                	alphaAnimation.setFillAfter(true);
                	vh.avatarBg.startAnimation(alphaAnimation);
        		} 
            } else if (!hallAct.speakingUids.contains(hallAct.members.get(position).getUserId())) {
            	// A member who still speaks keeps the halo when the grid binds again.
            	vh.avatarBg.clearAnimation();
            	Animation alphaAnimation = AnimationUtils.loadAnimation(hallAct, AnimRes.fade_out_anim_voice);
            	alphaAnimation.setDuration(0); 
            	alphaAnimation.setFillAfter(true);
            	vh.avatarBg.startAnimation(alphaAnimation);
            }
        }
        
        vh.avatar.setOnClickListener(new MemberAvatarClickListener(this, position));
        // Each bind either sets or clears the long-click listener, so a recycled row never keeps
        // one from the member it showed before. The member whose id equals chatroomId gets none.
        if (hallAct.members.get(position).getUserId() != 
        		hallAct.chatroomId) {
        	vh.avatar.setOnLongClickListener(new MemberLongClickListener(this, position));
        } else {
        	vh.avatar.setOnLongClickListener(null);
        }

        return convertView;
    }
}
