/*
 * Receives the reply list for one post page and hands it to CommentListUpdater on the dispatcher's
 * handler, after dropping answers the page no longer waits for. It carries what fetchComments
 * captured when the request was made (official flag, load-more flag, poster and current user, the
 * detail view) for the updater to read.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.FindDetailViewHolder;
import cn.talnerex.phonewo.listeners.EndlessScrollListener;
import cn.talnerex.phonewo.listeners.ThreadListCallback;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.List;

class CommentLoadCallback extends ThreadListCallback<FindDetailViewHolder> {

    final FindDetailAdapter owner;

    final boolean isOfficial;

    final boolean isLoadMore;

    final int posterId;

    final int currentUserId;

    final FindDetailView view;

    CommentLoadCallback(FindDetailAdapter owner, FindDetailViewHolder holder,
                        boolean isOfficial, boolean isLoadMore, int posterId, int currentUserId, FindDetailView view) {
        super(holder);
        this.owner = owner;
        this.isOfficial = isOfficial;
        this.isLoadMore = isLoadMore;
        this.posterId = posterId;
        this.currentUserId = currentUserId;
        this.view = view;
    }

    @Override
    public void onThreadListLoaded(String requestId, String threadId, int code, boolean complete, int readNum, int totalComments,
                                 int totalActives, String symbol, final List<FindComment> commentList) {
        FindDetailViewHolder holder = get();
        if (holder == null) return;

        EndlessScrollListener scrollListener = (EndlessScrollListener) holder.commentList.getTag(ViewIds.view_tag_key_listener);
        if (scrollListener != null) {
            // The endless-scroll loading flag is reset for every response, even a stale one, so
            // scrolling can request the next page again.
            scrollListener.resetLoading();
        }

        // fetchComments stores each new request id on the comment state view. A blank id, or one
        // that does not match the latest, is dropped, so only the newest request for this holder
        // updates it.
        if (PinyinUtils.isBlank(requestId) || !requestId.equals(holder.commentState.getTag())) {
            return;
        }

        MessageDispatcher.getHandler().post(new CommentListUpdater(this, holder, threadId, code,
                totalActives, totalComments, readNum, symbol, commentList));
    }
}
