/*
 * Shows a swipeable pager of post details built from the list and start position passed in the
 * launching Intent. The header becomes a transparent overlay that slides as a page reports its
 * scroll percent. Pull-from-end loading is left to subclasses through onPullUpToRefresh and
 * appendPosts. Replies to message 2046 either delete the current post, then finish, or remove one
 * comment from the current page. finish() and the other exits go through finishWithResult, which
 * returns KEY_EXPANDED, the list when it changed, and the current position.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.adapter.CommentListAdapter;
import cn.talnerex.phonewo.adapter.FindDetailAdapter;
import cn.talnerex.phonewo.adapter.PostedItemClickCallback;
import cn.talnerex.phonewo.custom_view.FindDetailListener;
import cn.talnerex.phonewo.custom_view.FindDetailView;
import cn.talnerex.phonewo.custom_view.OpenCommentListener;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.custom_view.pull2refresh.extras.viewpager.PullToRefreshViewPager;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class FindDetailBaseAct extends BaseAct implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PostedItemClickCallback, FindDetailListener, OpenCommentListener, OnRefreshListener2<ViewPager>  {

    /**
     * Header holder from getHeader; onDestroy sets it to null, so getTitleHolder returns null
     * after that.
     */
    LayoutHolder titleBar;
    protected ViewPager viewPager;
    protected PullToRefreshViewPager pullToRefreshPager;
    protected FindDetailAdapter pagerAdapter;
    protected ArrayList<HoneyPosted> postedList;
    /**
     * Offset the header is scrolled to when a page reports 0 percent; at 100 percent the offset is
     * 0.
     */
    int maxScrollOffset;
    View guideView;
    View guideCommentView;
    /**
     * Starts non-null because handleTaskResult calls equals on it; an action-0 reply is acted on
     * only when its KEY_TASK_FLAG equals this value.
     */
    String pendingTaskFlag = "";
    /**
     * Becomes true once posts are appended or a comment is removed, and tells finishWithResult to
     * send the list back.
     */
    private boolean expanded = false;
    /**
     * From CAN_LOAD_MORE, default true; when false the pull mode stays DISABLED, and
     * setPagingEnabled never turns it back on.
     */
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTouchCloseOnTouch(true);
        setContentView(LayoutIds.activity_find_detail);
        // 2046 is the only id handleMessage here acts on; subclasses register more ids after this
        // call.
        registerMessageIds(new int[] { 2046 });
        Intent intent = getIntent();
        this.postedList = ((ArrayList) intent.getSerializableExtra("KEY_DATA_LIST"));
        this.canLoadMore = intent.getBooleanExtra("CAN_LOAD_MORE", true);
        // A missing KEY_POSITION opens the first page.
        setupPager(intent.getIntExtra("KEY_POSITION", 0));
    }

    /**
     * Turns the shared header into an overlay with close and more buttons, then wires the pager
     * and the adapter callbacks back to this activity.
     */
    private void setupPager(int position)
    {
        this.titleBar = getHeader();
        LayoutHolder holder = this.titleBar;
        ViewAnimUtils.setBackgroundCompat(holder.layout, null);
        holder.textView.setVisibility(View.GONE);
        holder.button1.setVisibility(View.GONE);
        holder.imageView1.setVisibility(View.VISIBLE);
        holder.imageView1.setImageResource(DrawableResources.ic_close_selector);
        holder.imageView1.setOnClickListener(new FinishClickListener(this));
        holder.imageView2.setVisibility(View.VISIBLE);
        holder.imageView2.setImageResource(DrawableResources.ic_more_selector2);
        holder.imageView2.setOnClickListener(new SharePostClickListener(this));
        // Posted to the header's queue so the task runs later on the UI thread, not inside
        // onCreate.
        holder.layout.post(new HeaderHeightTask(this, holder));
        this.pullToRefreshPager = ((PullToRefreshViewPager) findViewById(ViewIds.ptr_view_pager));
        this.viewPager = ((ViewPager) this.pullToRefreshPager.getRefreshableView());
        this.pagerAdapter = new FindDetailAdapter(this.postedList);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Must follow setAdapter; before that the pager has no pages to select.
        this.viewPager.setCurrentItem(position);
        ViewCompat.setOverScrollMode(this.viewPager, View.OVER_SCROLL_NEVER);
        this.pullToRefreshPager.setOnRefreshListener(this);
        this.pullToRefreshPager.setScrollingWhileRefreshingEnabled(true);
        this.pagerAdapter.setDetailListener(this);
        this.pagerAdapter.setCommentItemClickListener(this);
        this.viewPager.setOnPageChangeListener(this);
        this.pagerAdapter.setCallback(this);
        this.pagerAdapter.setOpenCommentListener(this);
        // Only pulling past the last page is offered, so onPullDownToRefresh is never reached
        // through the modes set here.
        this.pullToRefreshPager.setMode(this.canLoadMore ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
        showDetailGuide();
    }

    // Shows the detail guide overlay only the first time.
    private void showDetailGuide()
    {
        // The stored flag defaults to true, so the guide shows on the first visit only.
        if (SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GUIDE_FIND_DETAIL", true))
        {
            // Cleared before inflating, because a ViewStub can be inflated only once.
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_GUIDE_FIND_DETAIL", Boolean.valueOf(false));
            ViewStub guideStub = (ViewStub)findViewById(ViewIds.view_stub_guide);
            this.guideView = guideStub.inflate();
            // While guideView is non-null, onBackPressed does not finish.
            this.guideView.findViewById(ViewIds.guide_btn_ok).setOnClickListener(new RemoveFirstViewClickListener(this));
        }
    }

    // Shows the comment guide overlay only the first time.
    private void showCommentGuide()
    {
        if (SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GUIDE_FIND_DETAIL_COMMENT", true))
        {
            // onCommentOpenChanged can fire many times; clearing the flag first keeps this
            // stub from being inflated a second time.
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_GUIDE_FIND_DETAIL_COMMENT", Boolean.valueOf(false));
            ViewStub guideStub = (ViewStub)findViewById(ViewIds.view_stub_guide_comment);
            this.guideCommentView = guideStub.inflate();
            this.guideCommentView.findViewById(ViewIds.guide_btn_ok).setOnClickListener(new RemoveSecondViewClickListener(this));
        }
    }

    protected void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    /**
     * Ends the refresh spinner; onPageScrolled calls this on every scroll callback, and subclasses
     * limit it to times when a refresh is running.
     */
    protected void initRootViews()
    {
        this.pullToRefreshPager.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView)
    {
    }

    /**
     * Subclasses fetch the next batch here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView)
    {
    }

    /**
     * Adds the batch, refreshes the adapter and moves one page forward to the first new post.
     * Example: on index 4 of 5 posts, appending 3 gives 8 posts and selects index 5.
     */
    protected void appendPosts(List<HoneyPosted> posts)
    {
        setExpanded(true);
        this.postedList.addAll(posts);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(1 + this.viewPager.getCurrentItem());
    }

    /**
     * Load-failure path: it disables pulling and, unless paused, shows one toast when
     * getNetworkType returns -1 and another otherwise. Any exception from the lookup falls back to
     * the second toast.
     */
    protected void initViews()
    {
        this.pullToRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
        if (!isPaused())
        {
            try
            {
                if (ServiceClient.getInstance().getDataService().getNetworkType() == -1)
                {
                    Toast.makeText(getActivityContext(), StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean hasTouchClose()
    {
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored while either guide overlay is present.
        if ((this.guideView == null) && (this.guideCommentView == null))
            finish();
    }

    @Override
    public void finish()
    {
        // Result code 0 with a fresh Intent; finishWithResult fills in the extras.
        finishWithResult(0, null);
    }

    protected void finishWithResult(int resultCode, Intent data)
    {
        if (data == null)
            data = new Intent();
        data.putExtra("KEY_EXPANDED", this.expanded);
        // The list goes back only when it changed; otherwise the caller gets just the flag and the
        // position.
        if (this.expanded)
            data.putExtra("KEY_DATA_LIST", this.postedList);
        // The null check covers finishing before setupPager has created the pager.
        if (this.viewPager != null)
            data.putExtra("KEY_POSITION", this.viewPager.getCurrentItem());
        setResult(resultCode, data);
        super.finish();
    }

    protected LayoutHolder getTitleHolder()
    {
        return this.titleBar;
    }

    @Override
    protected void onDestroy()
    {
        // Releases the adapter and detaches its posts before the pager's views are removed.
        this.pagerAdapter.release();
        this.pagerAdapter.setPosts(null);
        this.viewPager.removeAllViews();
        if (this.postedList != null)
            this.postedList.clear();
        this.titleBar = null;
        super.onDestroy();
    }

    /**
     * Any exception is swallowed, including one from get(current) when the list is empty, and then
     * no branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            int current = this.viewPager.getCurrentItem();
            HoneyPosted posted = (HoneyPosted)this.postedList.get(current);
            switch (requestCode)
            {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Results from the screen opened with request code 1: code 2 asks to confirm deletion,
            // and code 3 opens the report screen with request code 2.
            case 1:
                switch (resultCode)
                {
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                case 2:
                    showDeleteConfirm();
                    break;
                case 3:
                    ReportAct.startReportForResult(this, 2, posted.getUserID(), posted.getThreadID());
                }
                break;
            // Return from SingleMessageDetailAct, opened with 101 in openMessageDetail; it reloads
            // the comments of the current page.
            case 101:
                this.pagerAdapter.loadComments(this.pagerAdapter.getView(current), this.pagerAdapter.getView(current).getChildViewHolder(), (HoneyPosted)this.postedList.get(current));
                break;
            case 2:
                // -1 is Activity.RESULT_OK. It broadcasts message 2110, refetches the thread and
                // finishes with code 3 carrying the thread and user ids.
                if (resultCode == -1)
                {
                    Message message = Message.obtain();
                    message.what = 2110;
                    MessageDispatcher.getInstance().dispatch(message);
                    AlbumService.getInstance().fetchThreadDetail(posted.getThreadID(), posted.getThreadID(), posted.getUserID(), 1, posted.getGroupId());
                    Intent result = new Intent();
                    result.putExtra("KEY_THREAD_ID", posted.getThreadID());
                    result.putExtra("KEY_USER_ID", posted.getUserID());
                    finishWithResult(3, result);
                }
                else
                {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
        catch (Exception e)
        {
        }
    }

    private final void showDeleteConfirm()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(StringRes2.que_ding_yao_shan_chu_ghtm);
        // A null listener just dismisses the dialog; DeletePostDialogListener handles the positive
        // button.
        builder.setNegativeButton(StringRes2.qu_xiao, null);
        builder.setPositiveButton(StringRes2.que_ding, new DeletePostDialogListener(this));
        builder.show();
    }

    @Override
    public void onScrollPercentChanged(FindDetailView detailView, int percent)
    {
        // Multiplying before dividing keeps integer precision. Example: maxScrollOffset 120 and
        // percent 75 give 25 * 120 / 100 = 30, so the header is scrolled to y 30.
        int offset = (100 - percent) * this.maxScrollOffset / 100;
        this.titleBar.layout.scrollTo(0, offset);
    }

    @Override
    public void onCoverLongPressed(FindDetailView detailView, SimpleAsyncImageView imageView)
    {
        // Zero delay still defers the task until the long-press callback has returned.
        getMessageHandler().postDelayed(new SlideOutTask(this), 0L);
    }

    @Override
    public void onCoverLongPressReleased(FindDetailView detailView, SimpleAsyncImageView imageView)
    {
        // Deferred like the slide-out so both tasks run in posting order on the handler.
        getMessageHandler().postDelayed(new SlideInTask(this), 0L);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Fires on every scroll frame; subclasses make this a no-op unless a refresh is running.
        initRootViews();
    }

    @Override
    public void onPageSelected(int position)
    {
        PNApplication.recordEvent("9", "查看动态次数");
        // Neighbours are collapsed so a page swiped back to starts collapsed; hideViewIfShown
        // skips pages with no view.
        hideViewIfShown(pagerAdapter.getView(position - 1));
        hideViewIfShown(pagerAdapter.getView(position + 1));
    }

    private static final void hideViewIfShown(FindDetailView v)
    {
        if ((v != null) && (v.isExpanded()))
            v.scrollToCollapsed();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * 2046 replies use KEY_ACTION_TYPE, defaulting to 0: 0 is the post-task reply and 1 is the
     * comment-removal reply. Any other id returns false.
     */
    @Override
    protected boolean handleMessage(Message message)
    {
        boolean handled = true;
        Bundle data = message.getData();
        switch (message.what)
        {
        case 2046:
            int actionType = data.getInt("KEY_ACTION_TYPE", 0);

            if (actionType == 0)
            {
                handleTaskResult(data);
            } else if (actionType == 1)
            {
                handleDeleteResult(data);
            }
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    /**
     * Ignored unless the flag matches pendingTaskFlag. Result 0 removes the current post and
     * finishes with code 2 and KEY_THREAD_ID; a missing KEY_RESULT reads as -1 and takes the
     * failure branch.
     */
    private void handleTaskResult(Bundle data)
    {
        String taskFlag = data.getString("KEY_TASK_FLAG");
        String pendingFlag = pendingTaskFlag;
        boolean matches = pendingFlag.equals(taskFlag);
        if (matches)
        {
            int result = data.getInt("KEY_RESULT", -1);
            if (result == 0)
            {
                Intent intent = new Intent();
                intent.putExtra("KEY_THREAD_ID", data.getString("KEY_THREAD_ID"));
                // The deleted post leaves the list that may go back to the caller.
                this.postedList.remove(this.viewPager.getCurrentItem());
                this.pagerAdapter.notifyDataSetChanged();
                finishWithResult(2, intent);
            }
            else
            {
                showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
                postDelayedRetry();
            }
        }
    }

    /**
     * On result 0 it shows the success prompt. If KEY_POSITION is set and the comment adapter has
     * items, it removes that comment and lowers the post's count. Example: position 2 with a count
     * of 5 removes item 2 and leaves the count at 4.
     */
    private void handleDeleteResult(Bundle data)
    {
        if (data.getInt("KEY_RESULT", -1) == 0)
        {
            dismissLoadingState();
            showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
            postDelayedRetry();
            int current = this.viewPager.getCurrentItem();
            int commentPosition = data.getInt("KEY_POSITION", -1);
            CommentListAdapter commentAdapter = (CommentListAdapter) this.pagerAdapter.getView(current).getChildViewHolder().commentList.getAdapter();
            List<FindComment> comments = commentAdapter.getItems();
            if ((comments != null) && (commentPosition != -1))
            {
                comments.remove(commentPosition);
                commentAdapter.notifyDataSetChanged();
                ((HoneyPosted)this.postedList.get(current)).setCommentNum(-1 + ((HoneyPosted)this.postedList.get(current)).getCommentNum());
                // The updated list is handed back to the adapter, and setExpanded makes
                // finishWithResult return it.
                this.pagerAdapter.setPosts(this.postedList);
                setExpanded(true);
            }
        }
        else
        {
            showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
            postDelayedRetry();
        }
    }

    @Override
    public void onPostedItemClick(View view, HoneyPosted posted)
    {
        openMessageDetail(posted);
    }

    private final void openMessageDetail(HoneyPosted posted)
    {
        // Request code 101 matches the comment-reload case in onActivityResult.
        SingleMessageDetailAct.start(this, 101, posted);
    }

    /**
     * Picks the action menu by ownership. Post ownership is checked first and uses the menus with
     * PostActionDialogListener; otherwise the commenter's own comment gets menu_comment, and other
     * comments get a report menu chosen by isDeletable.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FindComment comment = (FindComment)parent.getItemAtPosition(position);
        int i = comment.getUserId();
        int j = comment.getCommentId();
        boolean ownComment;
        if (i == LoginUserManager.getInstance().getCurrentUser().getUserId())
        {
             ownComment = true;
        }
        else
        {
             ownComment = false;
        }

        int k = viewPager.getCurrentItem();
        HoneyPosted posted = (HoneyPosted)this.postedList.get(k);
        boolean ownPost;
        // A null post counts as not owned by the current user.
        if(posted!=null)
        {
            ownPost = posted.getUserID() == LoginUserManager.getInstance().getCurrentUser().getUserId();
        }
        else
        {
            ownPost = false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringRes2.cao_zuo);
        if(ownPost)
        {
            if (comment.isDeletable()) {
                builder.setItems(StringRes.menu_my_publish_2, new PostActionDialogListener(this, i, j, posted, position));
            } else
            {
                builder.setItems(StringRes.menu_my_publish, new PostActionDialogListener(this, i, j, posted, position));
            }
        }
        else
        {
            if (ownComment) {
                builder.setItems(StringRes.menu_comment, new PostDialogClickListener(this, ownComment, posted, i, position, j));
            }
            else
            {
                builder.setItems(comment.isDeletable() ? StringRes.menu_report_3 : StringRes.menu_report_2, new PostDialogClickListener(this, ownComment, posted, i, position, j));
            }
        }

        builder.show();
    }

    @Override
    public void onCommentOpenChanged(boolean visible)
    {
        // Only opening triggers the guide; closing does nothing.
        if (visible)
            showCommentGuide();
    }

    /**
     * The parameter means disabled: true stops swiping and pulling. Pulling comes back on only
     * when canLoadMore is true.
     */
    final void setPagingEnabled(boolean disabled)
    {
        this.viewPager.setEnabled(!disabled);
        if (this.canLoadMore)
            this.pullToRefreshPager.setMode(disabled ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
    }
}
