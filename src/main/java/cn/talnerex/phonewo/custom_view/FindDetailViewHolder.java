/*
 * Plain field bag with no behaviour: each public field points at one child view of a detail view,
 * from the cover image and comment list to the author, counters, buttons and progress wheel, and
 * stays null until assigned.
 */
package cn.talnerex.phonewo.custom_view;

import android.widget.TextView;

/**
 * Child views of one FindDetailView, filled by FindDetailView.getChildViewHolder.
 */
public class FindDetailViewHolder {
    public SimpleAsyncImageView imageView;
    public FindDetailListView commentList;
    public SimpleAsyncImageView avatarView;
    public TextView contentView;
    public TextView hintView;
    public TextView readNumView;
    public TextView countText;
    public FindCommentEmptyView commentState;
    public TextView timeLeftView;
    public IconButton actionButton;
    public IconButton officialTagView;
    public IconButton channelView;
    public ProgressWheel progressWheel;
    public TextView deleteView;
    public TextView timeView;
    public TextView nameView;
}
