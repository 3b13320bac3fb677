/*
 * Runs when a comment's like flip animation ends. It marks the comment liked through the adapter
 * and redraws the comment list so the new state and count show.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.utils.ViewCallback;

class LikeAnimationEndListener implements ViewCallback {

    final FindComment comment;

    final CommentItemClickListener owner;

    LikeAnimationEndListener(CommentItemClickListener owner, FindComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onViewReady(View view) {
        owner.owner.likeComment(comment);
        CommentListAdapter listAdapter = (CommentListAdapter) owner.listView.getAdapter();
        listAdapter.notifyDataSetChanged();
    }
}
