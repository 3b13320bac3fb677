/*
 * Pager adapter that shows one post per page, each in a FindDetailView reused through a recycle
 * bin as pages are created and destroyed. Binding fills the header for an official or a user post,
 * attaches the comment list with its listeners, starts the comment request, and loads a blurred
 * thumbnail and the full image. Tags keep stale asynchronous results off recycled views:
 * unbindView clears the post, image and progress tags and cancels the pending request, and each
 * callback checks its tag first. The helper listener classes reach back into this adapter through
 * package fields.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.FindDetailListener;
import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.FindDetailViewHolder;
import cn.talnerex.phonewo.custom_view.OpenCommentListener;
import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;
import cn.talnerex.phonewo.service.image_loader.HoneyImageLoadTask;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.utils.ViewRecycleBin;

import java.util.List;

public class FindDetailAdapter extends PagerAdapter implements Releasable {

    private List<HoneyPosted> posts;
    /**
     * Live pages by position, filled in instantiateItem and emptied in destroyItem; getView
     * returns null for a position with no live page.
     */
    private SparseArray<FindDetailView> detailViews = new SparseArray<>(3);
    /**
     * Holds the views of destroyed pages so instantiateItem can rebind one instead of creating a
     * new view.
     */
    private ViewRecycleBin recycleBin = new ViewRecycleBin();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions displayOptions;
    /**
     * Display settings for the blurred-thumbnail load; its listener keeps the thumbnail from
     * replacing a full image that is already shown.
     */
    private final DisplayConfig imageLoadManager;
    private AdapterView.OnItemClickListener commentItemClickListener;
    private FindDetailListener detailListener;
    OpenCommentListener openCommentListener;
    PostedItemClickCallback callback;
    /**
     * Read once at construction, so this adapter does not see a later change of logged-in user.
     */
    final int currentUserId;

    public FindDetailAdapter(List<HoneyPosted> posts) {
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        // Full images are decoded as RGB_565, kept out of the memory cache but cached on disk. The
        // view is not reset before loading, so the thumbnail stays until the full image arrives.
        displayBuilder.bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false);
        // The displayer tags the image view when the full image is shown; TagAwareImageListener
        // and FindDetailListenerProxy test that tag.
        TaggedDisplayer displayer = new TaggedDisplayer(this);
        displayer.setDuration(500);
        displayBuilder.displayer(displayer);
        displayOptions = displayBuilder.build();
        imageLoadManager = new DisplayConfig();
        imageLoadManager.setListener(new TagAwareImageListener(this));
        this.posts = posts;
        currentUserId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        notifyDataSetChanged();
    }

    public final void setCommentItemClickListener(AdapterView.OnItemClickListener listener) {
        this.commentItemClickListener = listener;
    }

    public final void setOpenCommentListener(OpenCommentListener openCommentListener) {
        this.openCommentListener = openCommentListener;
    }

    public final void setDetailListener(FindDetailListener listener) {
        // Even a null listener is wrapped, so the proxy's thread-detail request on cover release
        // still happens.
        this.detailListener = new FindDetailListenerProxy(this, listener);
    }

    public FindDetailView getView(int position) {
        return detailViews.get(position);
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public void setPosts(List<HoneyPosted> posts) {
        this.posts = posts;
        if (posts != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and recreate the live pages, so a
        // new post list is rebound.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is unbound before it goes to the recycle bin, so a reused view carries no old
        // post, request or listener.
        FindDetailView child = (FindDetailView) object;
        container.removeView(child);
        unbindView(child);
        detailViews.remove(position);
        recycleBin.addScrapView(child);
    }

    private void unbindView(FindDetailView view) {
        // A pending request stored on the view is cancelled. Each tag the async callbacks check is
        // cleared, so late results for the old post find no match.
        HttpRequest request = (HttpRequest) view.getTag(ViewIds.key_future);
        if (request != null) {
            HttpManager.getInstance().cancelRequest(request);
        }
        view.setTag(ViewIds.key_future, null);
        view.setFindDetailListener(null);
        view.setOpenCommentListener(null);
        FindDetailViewHolder holder = view.getChildViewHolder();
        holder.imageView.setImageDrawable(null);
        holder.imageView.setTag(null);
        holder.imageView.setTag(ViewIds.view_tag_key, null);
        holder.commentList.setTag(null);
        holder.progressWheel.setTag(null);
        holder.progressWheel.setProgress(0);
        CommentListAdapter listAdapter = (CommentListAdapter) holder.commentList.getAdapter();
        // Emptying the old adapter drops the previous post's comments before the view is reused.
        listAdapter.swapItems(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A scrap view is reused when one exists. Only a newly created view gets the comment item
        // click listener, so a listener set later reaches only views made after it.
        FindDetailView postView = (FindDetailView) recycleBin.getScrapView();
        if (postView == null) {
            postView = new FindDetailView(container.getContext());
            postView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            postView.setCommentOnItemClickListener(commentItemClickListener);
        }
        detailViews.append(position, postView);
        bindView(postView, posts.get(position));
        container.addView(postView);
        return postView;
    }

    /**
     * Marks a comment liked and adds one to its count only the first time. A repeated call leaves
     * the count unchanged: 4 becomes 5 once and stays 5.
     */
    void likeComment(FindComment comment) {
        if (!comment.isLiked()) {
            comment.setLiked(true);
            comment.setLikeCount(comment.getLikeCount() + 1);
        }
    }

    private void bindView(FindDetailView detailView, HoneyPosted post) {
        detailView.setFindDetailListener(detailListener);
        FindDetailViewHolder holder = detailView.getChildViewHolder();
        holder.contentView.setText(post.getContent());
        holder.nameView.setText(post.getUserName());
        holder.readNumView.setText(String.valueOf(post.getReadNum()));
        AvatarLoadTask.loadAvatar(holder.avatarView, post.getUserID(), DefaultAvatar.NORMAL);
        // bind user post or official post
        if (post.getUserID() == 10000) {
            bindOfficialPost(detailView, holder, post);
        } else {
            bindUserPost(detailView, holder, post);
        }
        // bind posted image
        SimpleAsyncImageView imageView = holder.imageView;
        // The image view's tag holds the post so FindDetailListenerProxy can find it on cover
        // release.
        imageView.setTag(post);
        imageView.setBackgroundColor(post.getColor());
        imageView.clearImage();
        imageView.setImageLoadTask(new HoneyImageLoadTask(post, true));
        // bind comment list
        CommentScrollListener scrollListener = new CommentScrollListener(this, detailView, holder, post);
        holder.commentList.setOnScrollListener(scrollListener);
        holder.commentList.setTag(ViewIds.view_tag_key_listener, scrollListener);
        holder.commentList.setAdapter(new CommentListAdapter(holder.commentList.getContext(), null,
                new CommentItemClickListener(this, holder.commentList, post)));
        // load comments for post
        loadComments(detailView, holder, post);
        // load posted image
        loadImage(detailView, post);
        // bind click listener
        if (holder.commentState.getVisibility() == View.GONE) {
            // When the comment state is gone, the open-comment listener is set now; otherwise
            // CommentListUpdater sets it once comments are shown.
            detailView.setOpenCommentListener(openCommentListener);
        }
    }

    /**
     * 官方活动
     */
    private void bindOfficialPost(FindDetailView view, FindDetailViewHolder holder, HoneyPosted post) {
        // Official posts disable the detail view and hide the comment area, time and action
        // button, showing the tag, channel and validity hint instead.
        view.setEnabled(false);
        view.hideSexIcon();
        ViewAnimUtils.setVisibilityChanged(holder.commentState, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.commentList, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.timeView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.actionButton, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.officialTagView, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(holder.channelView, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(holder.hintView, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(holder.timeLeftView, View.GONE);
        // 设置活动时间提示语
        holder.timeView.setText(TimeUtils.formatDateTime(view.getContext(), post.getCommitDT()));
        // Negative seconds show the permanent text. Zero shows the ended text and disables the
        // channel view. A positive value shows the end date.
        int invalidSeconds = post.getInvalidSeconds();
        boolean nonEmpty = true;
        if (invalidSeconds < 0) {
            // 永久有效
            holder.hintView.setText(StringRes2.yong_jiu_you_xiao);
        } else if (invalidSeconds == 0) {
            nonEmpty = false;
            // 活动已结束
            holder.hintView.setText(StringRes2.huo_dong_yi_jie_shu);
        } else {
            // 有几天有效
            String endDate = post.getInvalidDT();
            // Keeps the text before the first space of getInvalidDT, which must be non-null and
            // contain a space, since substring with an end of -1 throws.
            String endDateStr = endDate.substring(0, endDate.indexOf(' '));
            String hintStr = holder.hintView.getResources().getString(StringRes2.huo_dong_jie_zhi_ri_qi, endDateStr);
            holder.hintView.setText(hintStr);
        }
        holder.channelView.setEnabled(nonEmpty);
        // setCompoundDrawables needs the bounds that are set just before it.
        holder.countText.setText(String.valueOf(post.getActiveNum()));
        Drawable pen = holder.countText.getResources().getDrawable(DrawableResources.ic_pen_small);
        pen.setBounds(0, 0, pen.getIntrinsicWidth(), pen.getIntrinsicHeight());
        holder.countText.setCompoundDrawables(pen, null, null, null);

        // Cleared so a view recycled from a user post loses that post's action and avatar clicks.
        holder.actionButton.setOnClickListener(null);
        holder.avatarView.setOnClickListener(null);
        // 话题
        holder.officialTagView.setOnClickListener(new TopicClickListener(this, post));
        // 频道
        holder.channelView.setOnClickListener(new ChannelClickListener(this, post));
    }

    public void setCallback(PostedItemClickCallback callback) {
        this.callback = callback;
    }

    private void bindUserPost(FindDetailView view, FindDetailViewHolder holder, HoneyPosted post) {
        view.setEnabled(true);
        // The action button is hidden on the current user's own post.
        int actionVisibility = post.getUserID() == currentUserId ? View.GONE : View.VISIBLE;
        ViewAnimUtils.setVisibilityChanged(holder.actionButton, actionVisibility);
        ViewAnimUtils.setVisibilityChanged(holder.officialTagView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.channelView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.hintView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(holder.timeView, View.VISIBLE);

        // 时间
        holder.timeView.setText(TimeUtils.formatDateTime(view.getContext(), post.getCommitDT()));
        // The remaining-time text appears only when the post has positive invalid hours; it is
        // formatted from the invalid seconds.
        if (post.getInvalidHours() > 0) {
            ViewAnimUtils.setVisibilityChanged(holder.timeLeftView, View.VISIBLE);
            holder.timeLeftView.setText(TimeUtils.formatDuration(view.getContext(), post.getInvalidSeconds()));
        } else {
            ViewAnimUtils.setVisibilityChanged(holder.timeLeftView, View.GONE);
        }

        // 性别
        view.showSexIcon(post.getGender());

        // 评论
        holder.countText.setText(String.valueOf(post.getCommentNum()));
        // 头像点击
        holder.avatarView.setOnClickListener(new PostedAvatarClickListener(this, post));
        // A message icon replaces the pen icon that an official post may have left on this
        // recycled view.
        Drawable message = holder.countText.getResources().getDrawable(DrawableResources.ic_message_small);
        message.setBounds(0, 0, message.getIntrinsicWidth(), message.getIntrinsicHeight());
        holder.countText.setCompoundDrawables(message, null, null, null);

        // 点击动作
        holder.actionButton.setOnClickListener(new PostedItemClickListener(this, post));

        // 取消官方活动事件
        holder.officialTagView.setOnClickListener(null);
        // Clearing the official-only listeners keeps a view recycled from an official post from
        // opening its topic or channel.
        holder.channelView.setOnClickListener(null);
    }

    public void loadComments(FindDetailView detailView, FindDetailViewHolder holder, HoneyPosted post) {
        fetchComments(detailView, holder, post, false);
    }

    public void fetchComments(FindDetailView detailView, FindDetailViewHolder holder, HoneyPosted post, boolean loadMore) {
        if (holder == null || post == null) {
            return;
        }
        ListView commentList = holder.commentList;
        // The list's tag records the post whose comments it shows; when it changes, the list stays
        // hidden until CommentListUpdater shows the new comments.
        if (commentList.getTag() != post) {
            commentList.setTag(post);
            ViewAnimUtils.setVisibilityChanged(commentList, View.GONE);
        }

        String threadId = new String(post.getThreadID());
        final int posterId = post.getUserID();
        final boolean isOfficial = posterId == 10000;
        // 当前用户id
        final int currentId = currentUserId;

        // 列表为空时设置评论状态
        if (commentList.getAdapter() == null || commentList.getAdapter().isEmpty()) {
            if (isOfficial) {
                holder.commentState.hide();
            } else {
                holder.commentState.show();
                holder.commentState.showLoading();
            }
        }

        // 异步获取评论列表
        CommentLoadCallback callback = new CommentLoadCallback(this, holder, isOfficial, loadMore, posterId, currentId, detailView);
        // The request id is the current time in milliseconds. It is stored on the comment state
        // view so CommentLoadCallback accepts only the latest request for this page.
        String requestId = String.valueOf(System.currentTimeMillis());
        holder.commentState.setTag(requestId);
        String currentTime = TimeUtils2.format(TimeUtils2.now());
        final int userGender = UserDetailManager.getInstance()
                .getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getGender();
        // A first load sends "0" as the symbol; load-more sends the symbol saved from the last
        // response.
        AlbumService.getInstance().fetchReplyList(requestId, currentTime,
                userGender, threadId, post.getUserID(), loadMore ? post.getSymbol() : "0", callback);
    }

    private void loadImage(FindDetailView view, HoneyPosted post) {
        SimpleAsyncImageView imageView = view.getChildViewHolder().imageView;
        // The blurred thumbnail goes through the view's own load task, with a local path from
        // SdCardManager. The full image goes through the image loader, with progress listeners on
        // the wheel.
        String backgroundUrl = AlbumService.buildPostedUrl(post, Typed.EAttachType.IMAGE_BLUR_THUMB);
        imageView.clearImage();
        ImageLoadTask loadTask = new ImageLoadTask(backgroundUrl, SdCardManager.getPostImagePath(post, true));
        loadTask.setDisplayConfig(imageLoadManager);
        imageView.setImageLoadTask(loadTask);

        String url = AlbumService.buildPostedUrl(post, Typed.EAttachType.IMAGE);

        ProgressWheel progressWheel = view.getChildViewHolder().progressWheel;
        // The wheel's tag is set to the full-image url before the load starts and cleared in
        // unbindView.
        progressWheel.setTag(url);
        imageLoader.displayImage(url, imageView, displayOptions, new FeedImageLoadingListener(progressWheel), new FeedImageProgressListener(progressWheel));
    }

    @Override
    public void release() {
        // Clears the list passed in, which the caller may still hold.
        if (posts != null) {
            posts.clear();
        }

        this.detailListener = null;
        this.openCommentListener = null;

        this.callback = null;

        if (recycleBin != null) {
            FindDetailView view;
            // Scrap views are drained and released one by one before the bin is cleared; then each
            // live page is released.
            while ((view = (FindDetailView) recycleBin.getScrapView()) != null) {
                view.release();
            }
            recycleBin.clear();
        }
        if (detailViews != null) {
            int len = detailViews.size();
            for (int i = 0; i < len; i++) {
                FindDetailView view = detailViews.valueAt(i);
                if (view != null) {
                    view.release();
                }
            }
            detailViews.clear();
        }
    }
}
