/*
 * Abstract base for the post grid screens. onCreate sets the layout, reads the viewed account from
 * the intent, then calls bindViews. Subclasses override bindViews to read their extras and
 * register message ids, then call up. The base wires a pull-to-refresh grid backed by
 * FindGridAdapter, with this activity as its click and refresh listener, and initViews switches
 * between the grid and a no-data view. handleMessage covers 2105, which redraws the grid, and
 * 2046, which handles a delete result; it returns false for anything else so subclasses can fall
 * back to it.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.FindGridAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SlidingTopBarLayout;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.image_loader.ScrollPauseListener;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicFindBaseAct extends BaseAct
        implements AdapterView.OnItemClickListener,
        OnRefreshListener2<GridView> {

    SlidingTopBarLayout slidingTopBar;
    PullToRefreshGridView pullRefreshGrid;
    View noDataView;
    FindGridAdapter listAdapter;
    protected int accountId;
    protected boolean isSelf;
    protected boolean isGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_topic_find);
        initAccount();
        bindViews(savedInstanceState);
        // These ids are registered after bindViews, so any ids a subclass registers there come
        // first.
        registerMessageIds(new int[]{
                2105,
                2046
        });

    }

    private void initAccount() {
        accountId = getIntent().getIntExtra("KEY_ACCOUNT_ID", -1);
        MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
        // With no KEY_ACCOUNT_ID extra, accountId is -1, so isGuest is true; any id below 1 counts
        // as a guest. getCurrentUser must return a user here.
        this.isSelf = accountId == masterInfo.getUserId();
        this.isGuest = accountId < 1;
    }

    protected void bindViews(Bundle savedInstanceState) {
        slidingTopBar = (SlidingTopBarLayout)
                findViewById(R.id.slidingTopBarLayout);
        // Sliding starts locked, and initViews unlocks it only once the grid has items.
        slidingTopBar.setSlidable(false);
        noDataView = findViewById(R.id.view_nodata);
        pullRefreshGrid = (PullToRefreshGridView)
                findViewById(R.id.pullToRefreshGridView);
        pullRefreshGrid.setAdapter(listAdapter
                = new FindGridAdapter(this));
        pullRefreshGrid.setOnItemClickListener(this);
        pullRefreshGrid.setOnRefreshListener(this);
        pullRefreshGrid.setOnScrollListener(
                new ScrollPauseListener(null));
        ViewCompat.setOverScrollMode(pullRefreshGrid.getRefreshableView(), View.OVER_SCROLL_NEVER);
        // The runnable is posted to the handler, so it runs after onCreate returns, including any
        // subclass code that follows super.bindViews.
        getMessageHandler().post(new TopicFindBaseRunnable(this));
    }

    @Override
    protected boolean hasTouchClose() {
        return true;
    }

    protected ArrayList<HoneyPosted> getPostedList() {
        return (ArrayList<HoneyPosted>) listAdapter.getItems();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FindDetailHelper gets the first chance at the result, and only results it does not claim
        // reach the superclass.
        if(!FindDetailHelper.handleDetailResult(pullRefreshGrid, requestCode, resultCode,data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void initViews() {
        // The adapter is read from the inner GridView. A missing or empty adapter shows the
        // no-data view, resets the top bar and locks sliding.
        ListAdapter mAdapter =((GridView) pullRefreshGrid.getRefreshableView()).getAdapter();
        if (mAdapter == null
                || mAdapter.isEmpty()) {
            ViewAnimUtils.setVisibilityChanged(noDataView, View.VISIBLE);
            slidingTopBar.reset();
            slidingTopBar.setSlidable(false);
        } else {
            slidingTopBar.setSlidable(true);
            ViewAnimUtils.setVisibilityChanged(noDataView, View.GONE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2105 :
                if(listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 2046 :
                dismissLoadingState();
                // A missing KEY_RESULT defaults to -1, so it is treated as a failure.
                int result = data.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    String threadId = data.getString("KEY_THREAD_ID");
                    List<HoneyPosted> postList = getPostedList();
                    int postSize = (postList == null ? 0 : postList.size());
                    // A blank thread id with posts present skips removal and only refreshes the
                    // grid. For example, "" with three posts removes nothing.
                    if (!PinyinUtils.isBlank(threadId) || postSize==0) {
                        for (int i = 0; i < postSize; i++) {
                            HoneyPosted item = postList.get(i);
                            if (threadId.equals(item.getThreadID())) {
                                // Only the first post with that thread id is removed, and break
                                // ends the loop before the indices shift.
                                postList.remove(i);
                                break;
                            }
                        }

                    }

                    listAdapter.notifyDataSetChanged();
                    initViews();
                } else {
                    // A failure shows the failed icon with the delete-failed message, then calls
                    // postDelayedRetry.
                    showLoadingDialogNow(PromptDialog.iconFailed, R.string.shan_chu_shi_bai);
                    postDelayedRetry();
                }
                break;
            default : handled = false;
        }
        return handled;
    }


}
