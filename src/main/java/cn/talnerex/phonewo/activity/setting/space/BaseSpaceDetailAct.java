/*
 * Shows a user's posts in a pull-to-refresh grid with sticky day headers, and keeps it in step
 * with results that arrive as handler messages. onCreate works out the user id, binds the refresh
 * view, then calls the subclass hooks initRootViews and initViews. A pull calls reload, which
 * marks loading and leaves the request to the subclass's loadPosts. handleMessage sends list
 * results to onDataLoaded, which replaces or appends posts according to the task flag, regroups
 * them into day items and resets the refresh mode and empty view. Another result removes the item
 * whose thread id matches.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.ListAdapter;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridHeadersView;
import cn.talnerex.phonewo.custom_view.stickygridheaders.StickyGridHeadersGridView;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceItem;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSpaceDetailAct extends BaseAct implements OnRefreshListener<StickyGridHeadersGridView> {

    /**
     * Posts collected across pages: cleared by a plain load, extended by a "_MORE" load, then
     * regrouped into items.
     */
    protected List<HoneyPosted>     posts;
    private View                    emptyView;


    protected StickyGridHeadersGridView         gridView;
    protected PullToRefreshGridHeadersView      refreshView;

    protected BaseListAdapter<SpaceItem>        adapter;
    protected int                   userId;
    protected boolean               isSelf;
    /**
     * Set by reload and cleared when a result or error arrives; while it is set, updateRefreshMode
     * disables both pull directions so a second request cannot overlap.
     */
    private boolean                 isLoading = false;
    protected LayoutHolder          titleBar;
    /**
     * Rows built from posts by buildItems; also edited in place when a thread is removed.
     */
    protected List<SpaceItem>		items;
    /**
     * Paging marker from the last successful load; null or "finish" turns off pull-up paging.
     */
    protected String				symbol;
    /**
     * Last album payload; after each load its list is replaced by a copy of posts.
     */
    protected AlbumDetailInfoList	albumInfo;


    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(LayoutIds.activity_space_album);


        // Subscribes to the three result messages that handleMessage dispatches on.
        registerMessageIds(new int[]{
                2101,
                2039,
                2046
        });

        // Falls back to the logged-in user when the intent has no KEY_USER_ID, which makes isSelf
        // true.
        userId = getIntent().getIntExtra("KEY_USER_ID", LoginUserManager.getInstance().getCurrentUser().getUserId());
        isSelf = userId == LoginUserManager.getInstance().getCurrentUser().getUserId();
        // Runs first so that refreshView, gridView and emptyView are bound before initRootViews
        // and initViews run.
        initViews15();
        initViews();
    }

    private void initViews15() {
        refreshView = (PullToRefreshGridHeadersView) this.findViewById(ViewIds.pull_refresh_grid_header_view);
        // Starts with both directions enabled; updateRefreshMode narrows this after every load.
        refreshView.setMode(Mode.BOTH);
        refreshView.setOnRefreshListener(this);

        gridView = refreshView.getRefreshableView();
        emptyView = findViewById(ViewIds.view_nodata);

        initRootViews();
        // Posted to the handler, so the task runs later from the message queue rather than during
        // onCreate.
        getMessageHandler().post(new OtherSpaceScrollTask(this));
    }

    protected abstract void initRootViews();


    // "_MORE" marks a request that appends to the loaded posts
    protected String getTaskFlag(boolean append) {
        return append ? "BaseSpaceDetailAct" + "_MORE" : "BaseSpaceDetailAct";
    }

    /**
     * Sets isLoading before the subclass request, so any refresh-mode update during the request
     * disables pulling.
     */
    protected void reload(boolean auto) {
        isLoading = true;
        loadPosts(auto);
    }

    protected abstract void loadPosts(boolean auto);

    /**
     * Picks the pull modes: DISABLED while loading; start-only when there is no next page (null or
     * "finish" symbol) or nothing is shown; otherwise BOTH. For example, symbol "0" with rows
     * present gives BOTH.
     */
    protected void updateRefreshMode(String symbol) {
        if (isLoading) {
            refreshView.setMode(Mode.DISABLED);
            return;
        }

        if (symbol == null || "finish".equalsIgnoreCase(symbol) || adapter.isEmpty()) {
            refreshView.setMode(Mode.PULL_FROM_START);
            return;
        }

        refreshView.setMode(Mode.BOTH);
    }

    protected abstract void initViews();

    /**
     * Reads the result code (-1 when absent) and the task flag once, then dispatches on the
     * message id; any non-zero result takes the error branch.
     */
    @Override protected boolean handleMessage(Message m) {
        Bundle extras = m.getData();
        int result = extras.getInt("KEY_RESULT", -1);
        String taskFlag = extras.getString("KEY_TASK_FLAG");
        String symbol;

        switch (m.what) {
            case 2039:
                if (result == 0) {
                    List<HoneyPosted> posts = (List<HoneyPosted>) extras.getSerializable("KEY_LIST");

                    symbol = extras.getString("KEY_SYMBOL");
                    // A missing symbol becomes "0", so paging stays on; passing null would have
                    // turned pull-up off.
                    if (symbol == null) symbol = "0";

                    onDataLoaded(posts, taskFlag, symbol);

                } else {
                    // Ends loading and passes null so that pull-up is turned off and only
                    // pull-down remains for another try; no toast is shown while paused.
                    this.isLoading = false;
                    this.refreshView.onRefreshComplete();
                    this.updateRefreshMode(null);
                    updateEmptyView();
                    if (!this.isPaused()) {
                        showErrorToast();
                    }
                }
                break;

            case 2046:
                dismissLoadingState();
                if (result == 0) {
                    String threadId = extras.getString("KEY_THREAD_ID");
                    // Removes only the first item whose thread id matches, then hands the same
                    // list back to the adapter.
                    List<SpaceItem> spaceItemList = items;
                    int count = spaceItemList == null ? 0 : spaceItemList.size();

                    if (!PinyinUtils.isBlank(threadId) || count == 0) {
                        for (int i = 0; i < count; ++i) {
                            if (threadId.equals(spaceItemList.get(i).getPosted().getThreadID())) {
                                spaceItemList.remove(i);
                                break;
                            }
                        }

                        adapter.swapItems(spaceItemList);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }
                } else {
                    // On failure shows the failed prompt, then calls postDelayedRetry.
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
                    postDelayedRetry();
                }
                break;

            case 2101:
                if (result == 0) {
                    AlbumDetailInfoList albumList = (AlbumDetailInfoList) extras
                            .getSerializable("KEY_DATA");
                    // A missing payload becomes an empty object, so the load still completes and
                    // resets the refresh state.
                    if (albumList == null) {
                        albumList = new AlbumDetailInfoList();
                    }

                    List<HoneyPosted> posts = albumList.getList();
                    this.albumInfo = albumList;
                    symbol = albumList.getSymbol();


                    onDataLoaded(posts, taskFlag, symbol);

                } else {
                    this.isLoading = false;
                    this.refreshView.onRefreshComplete();
                    this.updateRefreshMode(null);
                    updateEmptyView();
                    if (!this.isPaused()) {
                        showErrorToast();
                    }
                }
                break;


            default:
                return false;
        }
        return false;
    }


    /**
     * A null or empty result leaves posts, items and symbol unchanged but still ends the refresh
     * and recomputes the mode and empty view. Otherwise a plain flag replaces posts and a "_MORE"
     * flag appends; for example, 20 loaded posts plus 10 more give 30, which are regrouped into
     * items.
     */
    private void onDataLoaded(List<HoneyPosted> posts, String taskFlag, String symbol) {
        isLoading = false;

        boolean hasNoResult = posts == null || posts.size() == 0;
        // Only the suffix is tested, so any flag ending in "_MORE" appends.
        boolean isMoreTask = taskFlag.endsWith("_MORE");

        if ( !hasNoResult ) {
            if ( this.posts == null ) {
                this.posts = new ArrayList<>();
            }

            if ( ! isMoreTask ) {
                this.posts.clear();
            }

            this.posts.addAll(posts);
            if ( albumInfo != null ) {
                // The album gets its own copy, so later changes to posts do not alter its list.
                albumInfo.setList(new ArrayList<>(this.posts));
            }
            this.symbol = symbol;

            if (this.symbol == null) {
                this.symbol = "0";
            }

            items = buildItems(this.posts);
            adapter.swapItems(items);
            adapter.notifyDataSetChanged();
        }

        refreshView.onRefreshComplete();
        // Uses the stored symbol, so an empty page keeps the previous paging state.
        updateRefreshMode(this.symbol);
        updateEmptyView();

    }


    protected void updateEmptyView() {
        // Checks the adapter bound to the grid rather than items, so the empty view shows when no
        // adapter is set or it has no rows.
        ListAdapter gridAdapter = refreshView.getRefreshableView().getAdapter();

        if ( gridAdapter != null && ! gridAdapter.isEmpty() ) {
            ViewAnimUtils.setVisibilityChanged(emptyView, View.GONE);
        } else {
            ViewAnimUtils.setVisibilityChanged(emptyView, View.VISIBLE);
        }
    }

    /**
     * Shows StringRes2.dang_qian_wang_luo_bu_ky when the data service reports network type -1, and
     * huo_qu_shu_ju_shi_b otherwise, including when the lookup throws.
     */
    private void showErrorToast() {
        try {
            if ( ServiceClient.getInstance().getDataService() != null
                    && ServiceClient.getInstance().getDataService().getNetworkType() == -1 ) {
                showToastRes(StringRes2.dang_qian_wang_luo_bu_ky);
            } else {
                showToastRes(StringRes2.huo_qu_shu_ju_shi_b);
            }
        } catch ( Exception e ) {
            showToastRes(StringRes2.huo_qu_shu_ju_shi_b);
        }
    }

    // A post that starts a new day carries the time for its section header
    protected List<SpaceItem> buildItems(List<HoneyPosted> posts) {
        List<SpaceItem> result = new ArrayList<>();
        int count = posts == null ? 0 : posts.size();
        HoneyPosted last;
        long lastSec = -1;
        // lineCount numbers the day groups. Each post is compared only with the one before it, so
        // a day that comes back later starts a new group. For example, posts on days A, A, B
        // become items with time, null, time and group numbers 1, 1, 2.
        int lineCount = 0;

        for ( int i = 0 ; i < count ; i++ ) {
            last = posts.get(i);
            long thisSec = TimeUtils.toMillis(last.getCommitDT());

            boolean displayTime = lastSec == -1 || TimeUtils.dayOf( lastSec )
                    != TimeUtils.dayOf(thisSec);

            if ( displayTime ) {
                lineCount++;

                Time timeInfo = new android.text.format.Time();
                timeInfo.set(thisSec);
                result.add(new SpaceItem(last, timeInfo, lineCount));
            } else {
                result.add(new SpaceItem(last,null,lineCount));
            }

            lastSec = thisSec;
        }

        return result;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
        // Pull-down passes false and pull-up passes true through reload to loadPosts.
        reload(false);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
        reload(true);
    }

    /**
     * Shows a cancelable list dialog that also closes on an outside touch. It returns the builder,
     * not the shown dialog, so changes to the builder affect only dialogs created from it later.
     */
    protected static AlertDialog.Builder
    showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener l)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, l);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return builder;
    }
}
