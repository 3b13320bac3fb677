/*
 * Endless-scroll hook for one page's comment list; it asks the adapter for the next page of
 * replies for the post it was created with.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.FindDetailViewHolder;
import cn.talnerex.phonewo.listeners.EndlessScrollListener;
import cn.talnerex.phonewo.model.HoneyPosted;

class CommentScrollListener extends EndlessScrollListener {

    final FindDetailView view;

    final HoneyPosted posted;

    final FindDetailViewHolder holder;

    final FindDetailAdapter owner;

    CommentScrollListener(FindDetailAdapter owner, FindDetailView view, FindDetailViewHolder holder, HoneyPosted posted) {
        this.owner = owner;
        this.view = view;
        this.holder = holder;
        this.posted = posted;
    }

    @Override
    public void onLoadMore() {
        // A loadMore of true makes fetchComments send the post's stored symbol instead of "0" and
        // makes the updater append.
        owner.fetchComments(view, holder, posted, true);
    }
}
