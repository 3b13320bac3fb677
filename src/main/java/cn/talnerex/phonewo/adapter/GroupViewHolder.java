/*
 * Holds the seven views of a group card. They are found once by id through ViewAnimUtils.findView
 * when the holder is built from the inflated row. GroupListAdapter keeps the holder as the row's
 * tag and fills the views in bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class GroupViewHolder{
    ImageView bgImage;
    TextView nameView;
    TextView noticeView;
    TextView ownerView;
    TextView memberCountView;
    TextView stateView;
    ImageView newIcon;

    public GroupViewHolder(View view){
        bgImage = (ImageView) ViewAnimUtils.findView(view, ViewIds.group_bg);
        nameView = (TextView) ViewAnimUtils.findView(view, ViewIds.group_name);
        noticeView = (TextView) ViewAnimUtils.findView(view, ViewIds.notice_content);
        ownerView = (TextView) ViewAnimUtils.findView(view, ViewIds.group_owner);
        memberCountView = (TextView) ViewAnimUtils.findView(view, ViewIds.group_member);
        stateView = (TextView) ViewAnimUtils.findView(view, ViewIds.group_state);
        // GroupListAdapter shows or hides this icon on each bind, based on its set of selected
        // group ids.
        newIcon = (ImageView) ViewAnimUtils.findView(view, ViewIds.new_icon);
    }
}
