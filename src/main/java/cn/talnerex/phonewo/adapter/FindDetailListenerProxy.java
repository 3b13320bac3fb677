/*
 * Wraps the listener set through setDetailListener so the adapter can add its own step on cover
 * release. The other two events only go to the delegate, and each is skipped when no delegate was
 * given.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.FindDetailListener;
import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

/**
 * Forwards events to an optional delegate. When a long press on the cover is released it also
 * requests the thread detail.
 */
class FindDetailListenerProxy implements FindDetailListener {

    final FindDetailAdapter owner;

    final FindDetailListener delegate;

    FindDetailListenerProxy(FindDetailAdapter owner, FindDetailListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onCoverLongPressed(FindDetailView view, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onCoverLongPressed(view, imageView);
        }
    }

    @Override
    public void onCoverLongPressReleased(FindDetailView view, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onCoverLongPressReleased(view, imageView);
        }
        // the tag is set once the full image has been displayed
        HoneyPosted post = (HoneyPosted) imageView.getTag();
        // The thread detail is requested only when the image view still holds a post and the full
        // image has been displayed, which TaggedDisplayer marks with a tag.
        if (post != null) {
            if (imageView.getTag(ViewIds.view_tag_key) != null) {
                // A post already marked invalid returns here, so a user post fetches its detail on
                // its first release only. An official post is not marked invalid on this path and
                // fetches on each release.
                if (post.isInvalid()) {
                    return;
                }
                post.setInvalid(post.getUserID() != 10000/*invalid post except official ones*/);
                String threadId = post.getThreadID();
                if (post.isInvalid() && post.getUserID() != owner.currentUserId) {
                }
                AlbumService.getInstance().fetchThreadDetail(threadId, threadId, post.getUserID(), 1, post.getGroupId());
            }
        }
    }

    @Override
    public void onScrollPercentChanged(FindDetailView view, int percent) {
        if (delegate != null) {
            delegate.onScrollPercentChanged(view, percent);
        }
    }
}
