/*
 * Looks up each view of a recent-online row once, when the holder is created, so binding can set
 * them directly.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.tinkling.support.widget.ViewHolder;

/**
 *  最近登录
 */
class RecentOnlineHolder extends ViewHolder {
	ImageView image;
	SimpleAsyncImageView avatar;
	TextView name;
	TextView sexAge;
	TextView signature;
	TextView origin;
	TextView time;
	TextView album;

	public RecentOnlineHolder(View itemView) {
		super(itemView);
        // ViewAnimUtils.findView resolves each id inside this row's view. The casts assume the
        // layout's view types match these fields, otherwise construction throws
        // ClassCastException.
        image = (ImageView) ViewAnimUtils.findView(itemView, ViewIds.image);
        avatar = (SimpleAsyncImageView) ViewAnimUtils.findView(itemView, ViewIds.avatar_icon);
        name = (TextView) ViewAnimUtils.findView(itemView, ViewIds.name_tv);
        sexAge = (TextView) ViewAnimUtils.findView(itemView, ViewIds.sex_age_tv);
        signature = (TextView) ViewAnimUtils.findView(itemView, ViewIds.mylabel);
        name = (TextView) ViewAnimUtils.findView(itemView, ViewIds.name_tv);
        origin = (TextView) ViewAnimUtils.findView(itemView, ViewIds.tv_origin);
        time = (TextView) ViewAnimUtils.findView(itemView, ViewIds.tv_time);
        album = (TextView) ViewAnimUtils.findView(itemView, ViewIds.tv_album);
	}

}
