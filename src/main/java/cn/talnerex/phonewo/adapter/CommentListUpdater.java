/*
 * Applies one comment-list response to a post page. CommentLoadCallback posts it; it writes the
 * counts back into the post, fills or extends the comment adapter, and switches between the list
 * and the empty or failure state. Pages are recycled, so it first checks that the list is still
 * bound to the same thread; a late response for a previous post is dropped.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.FindDetailViewHolder;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

class CommentListUpdater implements Runnable {

    final FindDetailViewHolder holder;

    final int code;

    final int totalActives;

    final int totalComments;

    final int readNum;

    final String symbol;

    final String threadId;

    final List<FindComment> commentList;

    final CommentLoadCallback owner;

    CommentListUpdater(CommentLoadCallback owner, FindDetailViewHolder holder,
                       String threadId, int code, int totalActives, int totalComments, int readNum,
                       String symbol, List<FindComment> commentList) {
        this.owner = owner;
        this.holder = holder;
        this.threadId = threadId;
        this.code = code;
        this.totalActives = totalActives;
        this.totalComments = totalComments;
        this.readNum = readNum;
        this.symbol = symbol;
        this.commentList = commentList;
    }

    @Override
    public void run() {
        ListView commentListView = holder.commentList;
        HoneyPosted updatePost = (HoneyPosted) commentListView.getTag();
        // The list's tag holds the post that fetchComments set and unbindView clears. A null tag
        // or a different thread id means the page has moved on.
        if (updatePost != null && this.threadId.equals(updatePost.getThreadID())) {
            // Code 0 takes the success path; any other code shows the no-data view with a failure
            // text.
            if (code == 0) {
                updatePost.setActiveNum(totalActives);
                updatePost.setCommentNum(totalComments);
                updatePost.setReadNum(readNum);
                // Counts and symbol are stored in the post so a rebind can show them. The symbol
                // is what fetchComments sends on the next load-more; official posts show the
                // active count and user posts the comment count.
                updatePost.setSymbol(symbol);
                // 设置评论数
                holder.countText.setText(String.valueOf(owner.isOfficial ? totalActives : totalComments));
                // 设置浏览人数
                holder.readNumView.setText("" + readNum);
                ListAdapter adapter = commentListView.getAdapter();
                // Load-more appends the new page to the items already shown, while a first load
                // replaces them. For example, 20 shown plus 10 fetched gives 30 on load-more but
                // 10 on a fresh load.
                if (owner.isLoadMore) {
                    List<FindComment> comments = ((CommentListAdapter) commentListView.getAdapter()).getItems();
                    if (comments != null) {
                        comments.addAll(commentList);
                    }
                    ((CommentListAdapter)commentListView.getAdapter()).swapItems(comments);
                    ((CommentListAdapter)adapter).notifyDataSetChanged();
                } else {
                    ((CommentListAdapter) commentListView.getAdapter()).swapItems(commentList);
                }
                if (adapter.isEmpty()) {
                    // 暂时没有人回帖
                    holder.commentState.showNoData();
                    // The empty hint differs when the post's author is the current user.
                    holder.commentState.getNodataHintView().setText(owner.posterId == owner.currentUserId ?
                            StringRes2.zan_shi_hai_mei_you_rhnll : StringRes2.zan_shi_hai_mei_you_ren_fqllnlzdygb);
                } else {
                    ViewAnimUtils.setVisibilityChanged(holder.commentList, View.VISIBLE);
                    holder.commentState.hide();
                    // The open-comment listener is attached only once there are comments, taken
                    // from the adapter's field at this moment.
                    owner.view.setOpenCommentListener(owner.owner.openCommentListener);
                }
            } else {
                holder.commentState.showNoData();
                holder.commentState.getNodataHintView().setText(StringRes2.jia_zai_shi_bai);
            }
        }
    }
}
