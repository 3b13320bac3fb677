/*
 * Grid of album posts that shows either a general list, when the account id is below 1, fetched
 * with fetchNoteList on channel 5, or one account's album fetched with fetchAlbumDetail. Both
 * reply kinds, 2082 and 2101, end in the same code: a 2101 reply is repacked into the 2082 keys
 * and falls through. Pull-down reloads the first page and pull-up asks for the next one using the
 * saved symbol cursor, with the request tag telling the two apart. On the viewer's own album a
 * long press offers delete, and the 2046 reply removes the post from both postList and albumInfo.
 * Taps open the detail screen with request code 102, and a result of 2 from it triggers a delayed
 * reload.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.AlbumListAdapter;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.custom_view.SlidingTopBarLayout;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.image_loader.ScrollPauseListener;
import cn.talnerex.phonewo.utils.ActivityUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册列表
 */
public class AlbumListAct extends BaseAct implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        OnRefreshListener<GridView> {

    PullToRefreshGridView pullToRefreshGrid;

    private SlidingTopBarLayout topBarLayout;

    private View noDataView;

    private BaseListAdapter<HoneyPosted> adapter;

    /**
     * The adapter is given this same list object, so changing it in place and calling
     * notifyDataSetChanged updates the grid.
     */
    private List<HoneyPosted> postList;
    // The general list loads no album detail; a delete still keeps this in step.
    private AlbumDetailInfoList albumInfo = new AlbumDetailInfoList();

    /**
     * Holds "AlbumListAct" for a reload or "AlbumListAct_MORE" for a next page; replies with any
     * other tag are ignored.
     */
    private String currentTaskFlag = "";

    /**
     * Paging cursor from the last successful reply, kept as "" instead of null.
     */
    private String symbol = "";
    private boolean isMine = false;

    public static void startActivity2(Context context) {
        // Account id -1 is below 1, so the screen opens as the general list.
        startActivityForAccount(context, -1);
    }

    public static void startActivityForAccount(Context context, int accountId) {
        Intent intent = new Intent(context, AlbumListAct.class);
        intent.putExtra("KEY_ACCOUNT_ID", accountId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_album_list);

        initRootViews();

        // 2082 and 2101 carry list replies, 2046 a delete result, and 2110 is the notice that this
        // screen also sends after a publish.
        registerMessageIds(new int[]{2082,
                2046, 2101,
                2110});

        // Must follow initRootViews, because the add button depends on isMine and isGeneralList.
        initTitleBar();

        initViews(savedInstanceState);
    }
    /**
     * 通过accountId查看
     * */
    int accountId = -1;
    private void initRootViews() {
        // The general-list check treats any id below 1 as the general list, e.g. -1 from
        // startActivity2 or a missing extra.
        accountId = getIntent().getIntExtra("KEY_ACCOUNT_ID", -1);
        isMine = accountId==LoginUserManager.getInstance().getCurrentUser().getUserId();
        isGeneralList = accountId<1;
    }
    protected void initViews(Bundle savedInstanceState) {
        topBarLayout = (SlidingTopBarLayout) findViewById(ViewIds.slidingTopBarLayout);

        noDataView = findViewById(ViewIds.view_nodata);

        pullToRefreshGrid = (PullToRefreshGridView) findViewById(ViewIds.pullToRefreshGridView);
        postList = new ArrayList<HoneyPosted>();
        adapter = new AlbumListAdapter(this, postList, isGeneralList);
        pullToRefreshGrid.setAdapter(adapter);
        pullToRefreshGrid.setOnItemClickListener(this);
        pullToRefreshGrid.setOnRefreshListener(this);
        pullToRefreshGrid.setOnScrollListener(new ScrollPauseListener(null));
        pullToRefreshGrid.getRefreshableView().setOnItemLongClickListener(this);

        setTopBarSlidable(true);
        ViewCompat.setOverScrollMode(pullToRefreshGrid.getRefreshableView(), View.OVER_SCROLL_NEVER);
        // Queued on the message handler rather than run inside onCreate.
        getMessageHandler().post(new PreDrawStarter(this));
    }
    private void refreshList() {
        currentTaskFlag = buildTaskFlag(false);
        // Empty symbol and a tag without "_MORE" ask for the first page, and handleListResult then
        // replaces the list.
        loadPosts(currentTaskFlag, accountId, "", 5);
    }

    public void setTopBarSlidable(boolean slidable) {
        topBarLayout.setSlidable(slidable);
    }

    @Override
    protected boolean hasTouchClose() {
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 101) {
            // A successful return from request 101 reloads this grid and dispatches 2110 to other
            // screens registered for it.
            if(resultCode == Activity.RESULT_OK) {
                refreshDelayed();
                Message msg = Message.obtain();
                msg.what = 2110;
                MessageDispatcher.getInstance().dispatch(msg);
            }
        }else if(requestCode == 102) {
            // The detail screen finishes with 2 when it holds no posts.
            if(resultCode == 2) {
                refreshDelayed();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshDelayed() {
        // Reload runs 50 ms later through the message handler.
        getMessageHandler().postDelayed(new AlbumListRefreshRunnable(this), 50);
    }

    protected void updateEmptyView() {
        // Reads the adapter back from the grid; a missing or empty adapter shows the no-data view.
        ListAdapter adapter = ((GridView) pullToRefreshGrid.getRefreshableView())
                .getAdapter();
        if (adapter != null && !adapter.isEmpty()) {
            ViewAnimUtils.setVisibilityChanged(noDataView, View.GONE);
        } else {
            ViewAnimUtils.setVisibilityChanged(noDataView, View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadNextPage();
    }

    private String buildTaskFlag(boolean isLoadingMore) {
        String taskFlag = "AlbumListAct";
        if (isLoadingMore) {
            // The "_MORE" suffix is what handleListResult checks with endsWith to append instead
            // of replace.
            return taskFlag + "_MORE";
        }
        return taskFlag;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean consumed = false;
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2101:
                // Other screens load albums too; only this list's own reply is taken.
                if (!currentTaskFlag.equals(data.getString("KEY_TASK_FLAG"))) {
                    break;
                }
                AlbumDetailInfoList albumDetailInfoList = (AlbumDetailInfoList)data.getSerializable("KEY_DATA");
                // A reply without data is replaced by an empty album, so the code below has an
                // object to read.
                if(albumDetailInfoList == null) {
                    albumDetailInfoList = new AlbumDetailInfoList();
                }
                albumInfo = albumDetailInfoList;
                // Copies the album's list and symbol into the keys the 2082 branch reads, and sets
                // channel 5 so that branch accepts it.
                data.putSerializable("KEY_LIST", albumDetailInfoList.getList());
                data.putString("KEY_SYMBOL", albumDetailInfoList.getSymbol());
                data.putInt("KEY_CHANNEL_ID", 5);
            // No break above: a 2101 reply falls through to this shared handling.
            case 2082:
                String taskFlag = data.getString("KEY_TASK_FLAG");
                int requestResult = data.getInt("KEY_RESULT", -1);
                int channelId = data.getInt("KEY_CHANNEL_ID", -1);
                // 说明不是我发起的请求
                if (taskFlag == null || !taskFlag.equals(currentTaskFlag) || channelId != 5) {
                    break;
                }
                // Result -19 skips list handling but still stops the refresh and updates the empty
                // view.
                if (requestResult != -19) {
                    handleListResult(data, taskFlag);
                    if (requestResult == 0) {
                        symbol = data.getString("KEY_SYMBOL");
                        if (symbol == null) {
                            symbol = "";
                        }
                    }
                }
                // Keeps albumInfo's list in step with all loaded posts, so positions match.
                albumInfo.getList().clear();
                albumInfo.getList().addAll(postList);
                // Stops the pull indicator for both success and failure.
                pullToRefreshGrid.onRefreshComplete();
                updateEmptyView();
                consumed = true;
                break;
            case 2110:
                // The general list ignores the notice; an account album reloads.
                if(!isGeneralList) {
                    refreshDelayed();
                }
                consumed = true;
                break;
            case 2046:
                consumed =true;
                dismissLoadingState();
                int result = data.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    String id = data.getString("KEY_THREAD_ID");

                    // Local names for the fields; the local albumInfo hides the field of the same
                    // name.
                    List<HoneyPosted> list = postList;
                    AlbumDetailInfoList albumInfo = this.albumInfo;
                    int length = list == null ? 0 : list.size();
                    // A blank id or empty list removes nothing, but albumInfo is still resynced
                    // and the grid redrawn.
                    if (PinyinUtils.isBlank(id) || length == 0) {
                    } else {
                        for (int i = 0; i < length; i++) {
                            HoneyPosted post = list.get(i);
                            if (id.equals(post.getThreadID())) {
                                // Only the first post with a matching thread id is removed, and
                                // the album count drops by one, e.g. 10 to 9.
                                list.remove(i);
                                albumInfo.setCount(albumInfo.getCount()-1);
                                break;
                            }
                        }
                    }
                    albumInfo.getList().clear();
                    albumInfo.getList().addAll(list);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    showLoadingDialogNow(PromptDialog.iconFailed,
                            StringRes2.shan_chu_shi_bai);
                    postDelayedRetry();
                }
                break;
        }
        return consumed;
    }

    private void handleListResult(Bundle data, String taskFlag) {
        // Defaults to -1, so a reply without a result counts as a failure.
        int result = data.getInt("KEY_RESULT", -1);
        List<HoneyPosted> list = (List<HoneyPosted>) data.get("KEY_LIST");
        boolean isEmptyList = list == null || list.size() == 0;
        boolean isLoadMore = taskFlag.endsWith("_MORE");
        // Nothing is applied unless the grid is refreshing, so a reply arriving after the pull
        // ended is dropped.
        if (pullToRefreshGrid.isRefreshing()) {
            if (result == 0) {
                if (!isEmptyList) {
                    // A reload replaces the posts and a next page appends, e.g. 20 held plus 10
                    // loaded gives 30.
                    if (!isLoadMore) {
                        postList.clear();
                    }
                    postList.addAll(list);
                    adapter.notifyDataSetChanged();
                    symbol = data.getString("KEY_SYMBOL");
                    if (symbol == null) {
                        symbol = "";
                    }
                }
                // 没有更多相片时只允许下拉刷新
                pullToRefreshGrid
                        .setMode(isEmptyList ? PullToRefreshBase.Mode.PULL_FROM_START
                                : PullToRefreshBase.Mode.BOTH);
            } else {
                // Errors toast only while the screen is not paused; network type -1 gives the
                // no-network text, anything else or an exception the generic failure text.
                if (!isPaused()) {
                    try {
                        if (ServiceClient.getInstance().getDataService()
                                .getNetworkType() == -1) {
                            Toast.makeText(this,
                                    StringRes2.dang_qian_wang_luo_bu_ky,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, StringRes2.huo_qu_shu_ju_shi_b,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, StringRes2.huo_qu_shu_ju_shi_b,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Starts true and is set in initRootViews, before the adapter and title bar read it.
     */
    private boolean isGeneralList = true;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HoneyPosted post = postList.get(position);
        // The general list opens the poster's album without data, so the detail screen fetches it;
        // an account album passes albumInfo and the tapped position so the photo shows at once.
        if(isGeneralList) {
            AlbumOthersDetailAct.startDetail(getActivity(),
                    post.getUserID(),post.getUserName(),post.getGender(), 102);
        }else {
            AlbumOthersDetailAct.startDetailWithData(getActivity(),
                    102, post.getUserID(),post.getUserName(),
                    post.getGender(),albumInfo, position, 1);
        }
    }

    /**
     * 初始化头部状态栏
     */
    private void initTitleBar() {
        LayoutHolder titleBar = this.getHeader();
        titleBar.textView.setText(StringRes2.si_fang_zhao);
        // The add button is made visible only on the viewer's own album or the general list.
        if(isMine || isGeneralList) {
            titleBar.imageView2.setVisibility(View.VISIBLE);
            titleBar.imageView2.setImageResource(DrawableResources.ic_selector_add_publish_2);
        }
        titleBar.imageView2.setOnClickListener(new OpenPublishListener(this));
    }

    /**
     * Requests the next page when posts are held; with none it posts PullModeRunnable to the grid
     * instead.
     */
    private void loadNextPage() {
        noDataView.setVisibility(View.GONE);
        List<HoneyPosted> list = postList;
        int itemCount = list == null ? 0 : list.size();

        if (itemCount > 0) {
            long youngestDateMale = 0L;
            int youngestMale = -1;
            int youngestFemale = -1;
            long youngestDateFemale = 0L;
            for (HoneyPosted honeyPosted : list) {
                long commitDT = honeyPosted.getCommitDT();
                int noteNum = honeyPosted.getNoteNum();
                if (honeyPosted.getGender() == 0) {
                    if (youngestDateMale > commitDT || youngestDateMale == 0) {
                        youngestDateMale = commitDT;
                    }
                    if (youngestMale > noteNum || youngestMale == -1) {
                        youngestMale = noteNum;
                    }
                } else {
                    if (youngestDateFemale > commitDT || youngestDateFemale == 0) {
                        youngestDateFemale = commitDT;
                    }
                    if (youngestFemale > noteNum || youngestFemale == -1) {
                        youngestFemale = noteNum;
                    }
                }
            }
            // 加载更多列表
            currentTaskFlag = buildTaskFlag(true);
            // The saved symbol continues the list where the last reply ended.
            loadPosts(currentTaskFlag, accountId, symbol, 5);
        } else {
            pullToRefreshGrid.post(new PullModeRunnable(this));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        HoneyPosted post = (HoneyPosted) parent.getItemAtPosition(position);
        // Only the viewer's own album offers the one-item delete dialog; returning true consumes
        // the long press, false lets it pass.
        if (isMine) {
            Resources resources = getActivity().getResources();
            String[] items = {resources.getString(StringRes2.shan_chu)};
            ActivityUtils.showListDialog(getActivity(), resources
                    .getString(StringRes2.cao_zuo), items,
                    new RemoveOnClickListener(this, post));
            return true;
        }
        return false;
    }


    void loadPosts(String tag, int accountId, String symbol, int channelId) {
        // The general list asks for notes on the given channel with fixed filters; otherwise the
        // account's album. The accountId parameter hides the field.
        if(isGeneralList) {
            AlbumService.getInstance().fetchNoteList(tag, channelId, "", 0L, 0L, -1, -1, symbol);
        }else {
            AlbumService.getInstance().fetchAlbumDetail(tag, accountId, symbol);
        }
    }
}
