/*
 * Base screen for swiping through one user's album photos in a pager, with pull-up to load further
 * pages. It starts either from album data passed in the intent, shown at the given position, or,
 * without it, by requesting the first page from AlbumService. Replies arrive as message 2101 and
 * are accepted only when their tag equals taskFlag. Each accepted page is appended to postList,
 * handed to the subclass through bindPhotos, and the title shows "position/total". On close the
 * merged albumInfoList is returned as result 1, or result 2 when no posts are held.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.extras.viewpager.PullToRefreshViewPager;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public abstract class AlbumDetailBaseAct extends BaseAct implements
        OnRefreshListener<ViewPager> {
    protected AlbumDetailInfoList albumInfoList = new AlbumDetailInfoList();

    protected ViewPager viewPager;

    protected ArrayList<HoneyPosted> postList = new ArrayList<HoneyPosted>();

    protected LayoutHolder titleBar;

    protected PhotoViewAttacher photoAttacher;

    protected PullToRefreshViewPager pullToRefreshViewPager;

    protected LinearLayout bottomView;

    protected int userId;

    protected String userName = "";

    /**
     * Tag of the latest request; a reply to an earlier request carries an older tag and is dropped
     * in handleMessage.
     */
    private String taskFlag = "";
    /**
     * 来源类型
     */
    protected int fromType;
    /**
     * Set only after a fetched page succeeds, so a screen opened with intent data and never paged
     * returns no result data.
     */
    protected boolean dataLoaded = false;

    /**
     * Static, so it is shared by every detail screen and keeps the user id of the most recent
     * launch across instances.
     */
    private static int sLastUserId = 0;

    /**
     * Denominator of the title counter; either the server's count or the number of posts held once
     * no more pages exist.
     */
    protected int totalCount = 0;
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_RESULT");

        switch (msg.what) {
            case 2101:
                dismissLoadingState();
                AlbumDetailInfoList theAlbumList;
                if (bundle.getString("KEY_TASK_FLAG").equals(taskFlag)) {
                    pullToRefreshViewPager.onRefreshComplete();
                    if (result == 0) {
                        dataLoaded = true;
                        theAlbumList = (AlbumDetailInfoList) bundle
                                .getSerializable("KEY_DATA");
                        // With no list in the reply the album counts as finished; otherwise the
                        // list's own isFinish flag decides, and a finished album disables pulling.
                        boolean finish = theAlbumList == null;
                        if (theAlbumList != null) {
                            finish = theAlbumList.isFinish();
                        }
                        if (finish) {
                            pullToRefreshViewPager
                                    .setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (theAlbumList == null) {
                            // The total falls back to the posts already held, e.g. 12 loaded and
                            // currentPosition 2 gives "3/12".
                            totalCount = postList.size();
                            titleBar.textView.setText(String.valueOf(currentPosition + 1) + "/" + String.valueOf(totalCount));
                            break;
                        }
                        albumInfoList = theAlbumList;
                        postList.addAll(albumInfoList.getList());
                        // On the last page the total is the loaded size; before that it is the
                        // server's count, e.g. 20 loaded of 45 shows "1/45".
                        if(theAlbumList.isFinish()) {
                            totalCount = postList.size();
                        } else {
                            totalCount = theAlbumList.getCount();
                        }
                        // albumInfoList now holds the newest page's symbol but the whole
                        // accumulated postList, so the next pull-up continues from the right place
                        // and the returned data covers every post.
                        albumInfoList.setList(postList);
                        bindPhotos(viewPager, postList);

                        titleBar.textView.setText(String.valueOf(currentPosition + 1) + "/" + String.valueOf(totalCount));
                    } else {
                        // A failed load shows the failure prompt and then calls postDelayedRetry;
                        // the refresh indicator was already stopped above.
                        showLoadingDialogNow(PromptDialog.iconFailed,
                                StringRes2.huo_qu_shu_ju_shi_b);
                        postDelayedRetry();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Subclasses fill the pager from the full post list; it is called again after every appended
     * page, not with the new page alone.
     */
    protected abstract void bindPhotos(ViewPager viewPager2,
                                       ArrayList<HoneyPosted> postList2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_album_detail);
        // A missing user id becomes 0, and that id is what loadAlbum requests.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        userName = getIntent().getStringExtra("KEY_USER_NAME");
        initRootViews();
        // Only the album detail reply, 2101, is registered here.
        registerMessageIds(new int[]{2101});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, so the pager and title bar built by initRootViews already exist
        // when data is bound.
        super.onPostCreate(savedInstanceState);
        AlbumDetailInfoList albumInfo = null;
        Intent intent = getIntent();
        albumInfo = (AlbumDetailInfoList) intent
                .getSerializableExtra("KEY_DATA");
        fromType = getIntent().getIntExtra("KEY_FROM_TYPE", 0);
        if (albumInfo != null) {
            int position = getIntent().getIntExtra("KEY_POSITION", 0);
            // The intent's list becomes postList itself, so later pages append after the posts the
            // caller passed in.
            postList = albumInfo.getList();
            albumInfoList = albumInfo;
            totalCount = albumInfo.getCount();
            bindPhotos(viewPager, postList);
            // The pager is moved only when the position is inside the list, but currentPosition
            // and the title still use the requested position.
            if(position < postList.size()) {
                viewPager.setCurrentItem(position);
            }
            currentPosition = position;
            titleBar.textView.setText(String.valueOf(position + 1) + "/" + String.valueOf(totalCount));
        } else {
            // Without passed data the first page is requested with symbol "0" and a progress
            // dialog.
            loadAlbum("0", true);
        }
    }

    private void initRootViews() {
        titleBar = getHeader();
        titleBar.layout.setBackgroundResource(DrawableResources.bg_publish_title);
        titleBar.button1.setVisibility(View.GONE);
        titleBar.imageView1.setVisibility(View.VISIBLE);
        titleBar.imageView1.setImageResource(DrawableResources.ic_close_selector);
        titleBar.imageView1.setOnClickListener(new CloseClickListener(this));

        titleBar.button3.setVisibility(View.GONE);

        titleBar.imageView2.setVisibility(View.VISIBLE);
        titleBar.imageView2
                .setImageResource(DrawableResources.ic_more_selector2);

        bottomView = (LinearLayout) findViewById(ViewIds.album_detail_bottom_view);

        pullToRefreshViewPager = (PullToRefreshViewPager) findViewById(ViewIds.album_detail_view_pager);
        viewPager = pullToRefreshViewPager.getRefreshableView();
        // Both pull callbacks come here, but only pull-up does anything.
        pullToRefreshViewPager.setOnRefreshListener(this);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    /**
     * 打开用户的相册详情页
     */
    public static void startDetail(Activity activity, int userId, String userName, int gender,
                                   int requestCode) {
        /**自己有单独的入口*/
        Class detailCls = userId == LoginUserManager.getInstance().getCurrentUser().getUserId() ? AlbumMineDetailAct.class
                : AlbumOthersDetailAct.class;
        /**如果要跳转的UserId是上次跳转的 则尝试finish过小的Activity*/
        if (userId == sLastUserId) {
            // When finishActivitiesAbove returns true no new screen is launched; on false a new
            // one starts as if the id were new.
            if (ActivityStack.getInstance().finishActivitiesAbove(detailCls)) {
                return;
            }
        }
        // The id is recorded before launching, so the next call with the same id takes the
        // finishing path first.
        sLastUserId = userId;
        Intent intent = new Intent(activity, detailCls);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_USER_NAME", userName);
        intent.putExtra("KEY_USER_GENDER", gender);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 携带已加载的相册数据打开详情页
     */
    public static void startDetailWithData(Activity activity, int requestCode, int userId,
                                           String userName, int gender, AlbumDetailInfoList albumList, int position, int fromType) {
        /**自己有单独的入口*/
        Class detailCls = userId == LoginUserManager.getInstance().getCurrentUser().getUserId() ? AlbumMineDetailAct.class
                : AlbumOthersDetailAct.class;
        /**如果要跳转的UserId是上次跳转的 则尝试finish过小的Activity*/
        if (userId == sLastUserId) {
            if (ActivityStack.getInstance().finishActivitiesAbove(detailCls)) {
                return;
            }
        }
        sLastUserId = userId;
        Intent intent = new Intent(activity, detailCls);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_USER_NAME", userName);
        // Passing the album list and position lets the new screen show the tapped photo at once,
        // skipping its first fetch.
        intent.putExtra("KEY_DATA", albumList);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_FROM_TYPE", fromType);
        intent.putExtra("KEY_USER_GENDER", gender);
        activity.startActivityForResult(intent, requestCode);
    }

    private void loadAlbum(String symbol, boolean needShowProgressDialog) {
        try {
            if (needShowProgressDialog) {
                showLoadingDialogNow(PromptDialog.iconProgress, 0);
            }
            // Activity name plus current time gives each request its own tag, which handleMessage
            // compares by equality.
            taskFlag = getActivityName() + System.currentTimeMillis();
            AlbumService.getInstance().fetchAlbumDetail(taskFlag, userId,
                    symbol);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // The last page's symbol is the cursor for the next page; no dialog is shown because the
        // pull indicator is already visible.
        loadAlbum(albumInfoList.getSymbol(), false);
    }

    /**
     * Result code 1 carries the merged album, with all loaded posts and the latest symbol.
     */
    protected void setResultData() {
        Intent data = new Intent();
        data.putExtra("KEY_DATA", albumInfoList);
        setResult(1, data);
    }

    @Override
    protected void onDestroy() {
        if (dataLoaded) {
            setResultData();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // An empty post list returns 2; AlbumListAct refreshes its grid when request 102 ends with
        // code 2.
        if (postList.size() == 0) {
            setResult(2);
        } else if (dataLoaded) {
            setResultData();
        }
        super.finish();
    }

    /**
     * 当前位置
     */
    int currentPosition = 0;

    /**
     * Empty hook that subclasses can override to react to page changes.
     */
    protected void onPositionChanged(int position) {
    }
}
