package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.FindDetailListener;
import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

/**
 * Forwards events to an optional delegate. On onImageShown it also requests the thread detail.
 */
class FindDetailListenerProxy implements FindDetailListener {

    final FindDetailAdapter owner;

    final FindDetailListener delegate;

    FindDetailListenerProxy(FindDetailAdapter owner, FindDetailListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onImageClicked(FindDetailView view, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onImageClicked(view, imageView);
        }
    }

    @Override
    public void onImageShown(FindDetailView view, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onImageShown(view, imageView);
        }
        // the tag is set once the full image has been displayed
        HoneyPosted post = (HoneyPosted) imageView.getTag();
        // Acts only when a post is bound and the full image mark is set. For user posts, isInvalid
        // becomes true on the first pass, so the fetch runs once. Official posts keep it false and
        // fetch every time.
        if (post != null) {
            if (imageView.getTag(ViewIds.view_tag_key) != null) {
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
    public void onItemSelected(FindDetailView view, int position) {
        if (delegate != null) {
            delegate.onItemSelected(view, position);
        }
    }
}
