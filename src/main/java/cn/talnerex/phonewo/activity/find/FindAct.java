/*
 * Shows a pull-to-refresh list of recently online users, with a filter popup in the top bar, and
 * opens a user's space on tap. Pull-down, and pull-up with users loaded, go through requestFind.
 * It reads the saved location and filter value, stamps a new requestFlag (suffixed _MORE for
 * pull-up) and runs an OnlineUsersCallback. onFindResult then replaces or appends users and
 * updates the list mode, empty view and cursor. A 2045 message naming this class scrolls to the
 * top and refreshes, immediately when visible and idle, otherwise on the next onResume.
 */
package cn.talnerex.phonewo.activity.find;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.ResentFilterPopup;
import cn.talnerex.phonewo.activity.setting.space.BaseSpaceAct;
import cn.talnerex.phonewo.adapter.RecentOnlineAdapter;
import cn.talnerex.phonewo.custom_view.SlidingTopBarLayout;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.ScrollPauseListener;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class FindAct extends BaseFragment implements AdapterView.OnItemClickListener,
        OnRefreshListener2<ListView> {

    // 人群过滤
    protected ResentFilterPopup filterMenu;

    PullToRefreshListView listView;
    private View rootView;
    private boolean shouldRefresh;
    /**
     * Paging position from the last accepted result. It is reset to "0" on pull-down and sent as
     * it stands on pull-up.
     */
    private String cursor;
    private ArrayList<RecentOnlineUser> users = new ArrayList<RecentOnlineUser>();
    private RecentOnlineAdapter adapter;
    private String requestFlag = "";
    /**
     * The logged-in user's gender, or 0 when no detail is cached. It is passed into each request.
     */
    private int gender = 0;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerMessages(2028, 2045);

        // 获取当前登陆用户的gender
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        if (detail != null) {
            gender = detail.getGender();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired once and reused on later calls, so listeners and the
        // popup are not recreated.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.activity_find, container, false);
            // The layout root must be a SlidingTopBarLayout. topBar is assigned before initViews
            // because initViews calls topBar.setSlidable.
            topBar = (SlidingTopBarLayout) rootView;

            initViews(rootView);
            setupTopBar(rootView);

            container.getViewTreeObserver().addOnPreDrawListener(new FindPreDrawListener(this, container));
        }
        return detachView(rootView);
    }

    private void setupTopBar(View v) {
        LayoutHolder lh = getBaseAct().initHeader(v);
        lh.textView.setText(StringRes2.guang_chang);
        lh.button1.setVisibility(View.GONE);
        lh.button3.setText(StringRes2.shai_xuan);
        lh.button3.setOnClickListener(new FindFilterClickListener(this, lh));
        lh.button3.setVisibility(View.VISIBLE);
        filterMenu = new ResentFilterPopup(getActivity());
        filterMenu.setConfirmListener(new FindRefreshListener(this));
        filterMenu.setResultListener(new FindFilterCallback(this));
    }

    private void initViews(View v) {
        emptyView = v.findViewById(ViewIds.view_nodata);

        adapter = new RecentOnlineAdapter(getBaseAct().getActivityContext());
        String location = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_FIND_LOCATION", "");
        // Distance is shown only when a location was saved and it is not the failure marker.
        adapter.setShowDistance(!location.equals("") && !location.equals("LOCATION_FIAL"));

        listView = (PullToRefreshListView) v.findViewById(ViewIds.pullToRefreshListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);

        listView.setOnScrollListener(new ScrollPauseListener(new FindScrollListener(this)));
        ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);
        topBar.setSlidable(false);
    }

    // 空列表也视为已到底部
    static boolean isListAtBottom(AdapterView<ListAdapter> lv) {
        boolean atBottom = true;
        Adapter adapter = lv.getAdapter();
        if (adapter != null && !adapter.isEmpty()) {
            atBottom = false;
            int count = lv.getCount();
            int last = count - 1;
            int lastPosAtMost = last - 1;
            int position = lv.getLastVisiblePosition();
            if (position >= lastPosAtMost) {
                final int childIndex = position - lv.getFirstVisiblePosition();
                final View lastVisibleChild = lv.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    atBottom = lastVisibleChild.getBottom() <= lv.getBottom();
                }
            }
        }
        return atBottom;
    }

    public final void hideEmptyView() {
        ViewAnimUtils.setVisibilityChanged(emptyView, View.GONE);
    }

    public final void showEmptyView() {
        ViewAnimUtils.setVisibilityChanged(emptyView, View.VISIBLE);
    }

    /**
     * The empty view is shown when there is no adapter or it has no rows, and hidden otherwise.
     */
    final void updateEmptyView() {
        if (adapter != null && !adapter.isEmpty()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestFind(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up with no users loaded posts FindRefreshRunnable instead of requesting more.
        List<RecentOnlineUser> datas = users;

        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            requestFind(false);
        } else {
            listView.post(new FindRefreshRunnable(this));
        }
    }

    /**
     * up is true for pull-down, which restarts from cursor "0". False keeps the stored cursor and
     * tags the flag with _MORE, which onFindResult reads to choose between appending and
     * replacing.
     */
    private void requestFind(boolean up) {
        SharedStorageManager storage = SharedStorageManager.getInstance();

        //这里先取出上次的经纬度
        String loc = storage.getUserStorage().getString("SDKEY_FIND_LOCATION", "");
        // 如果获取位置信息失败，则提示
        if (loc.equals("LOCATION_FIAL")) {
            users.clear();
            adapter.setUsers(users);
            resetRefresh();

            Toast.makeText(getActivityContext(), StringRes2.wei_le_reng_mi_you_ren_shi_ni_qszndtx, Toast.LENGTH_SHORT).show();
            listView.setMode(Mode.PULL_FROM_START);
        } else {
            adapter.setShowDistance(!loc.equals(""));

            requestFlag = System.nanoTime() + "_FLAG_GET_FIND_HONEY";
            if (up) {
                cursor = "0";
            } else {
                requestFlag = requestFlag + "_MORE";
            }

            // Filter value saved under SDKEY_FIND_GENDER, or 2 when none is stored.
            int maxLeastNum = storage.getUserStorage().getInt("SDKEY_FIND_GENDER", 2);
            OnlineUsersCallback callback =
                    new OnlineUsersCallback(this, getActivityContext(), cursor, maxLeastNum, loc, requestFlag, gender);
            AlbumService.executeRequest(callback);
        }
    }

    void onFindResult(String taskId, String cursor, int error, boolean isOnlineNearby, int leastNum, List<RecentOnlineUser> dataList) {
        // Stale replies are dropped: the flag must match the latest request and the list must
        // still be refreshing. resetRefresh below clears the flag, so a second copy is ignored.
        boolean isInvalid = taskId == null || !taskId.equals(requestFlag) || listView == null || !listView.isRefreshing();
        if (isInvalid) {
            return;
        }

        boolean pullUp = taskId.endsWith("_MORE");
        boolean reachEnd = dataList == null || dataList.size() == 0;
        if (error == 0) {
            if (!reachEnd) {
                ArrayList<RecentOnlineUser> workList = users;
                // A pull-down reply replaces the list and a _MORE reply appends to it. An empty
                // page leaves the list as it was.
                if (!pullUp) {
                    workList.clear();
                }
                workList.addAll(dataList);
                adapter.setUsers(workList);
            }
            getBaseAct().dismissLoadingState();
        } else if (!isPaused()) {
            try {
                int networkState = ServiceClient.getInstance().getDataService().getNetworkType();
                if (networkState == -1) {
                    Toast.makeText(getActivityContext(), StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
            }
        }
        resetRefresh();

        if (error == 0) {
            // A successful empty page limits the list to pull-down, so no further pages are
            // requested. After an error the mode is left as it was.
            listView.setMode(reachEnd ? Mode.PULL_FROM_START : Mode.BOTH);
        }
        updateEmptyView();

        // The cursor from the reply is stored even after an error.
        this.cursor = cursor;
        // The top bar may slide only when there are rows to scroll.
        topBar.setSlidable(!adapter.isEmpty());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2045:
                // Only a 2045 message naming FindAct sets the flag. If the list is null,
                // refreshing or hidden, the flag stays set and onResume performs the refresh.
                shouldRefresh = FindAct.class.equals(msg.getData().get("KEY_CLASS"));
                if (listView != null && !listView.isRefreshing() && shouldRefresh && isVisible()) {
                    shouldRefresh = false;
                    resetRefresh();
                    getHandler().post(new ScrollToTopTask(this));
                }
                break;
            default:
                break;
        }
        // Returns false for every message, including 2045.
        return false;
    }

    SlidingTopBarLayout topBar;

    @Override
    public void onResume() {
        super.onResume();
        // Deferred refresh: scrolls to the first row, shows the top bar and starts a refresh.
        if (shouldRefresh) {
            shouldRefresh = false;
            resetRefresh();
            listView.getRefreshableView().setSelection(0);
            topBar.showTopBar();
            listView.setRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adp = parent.getAdapter();
        RecentOnlineUser user = (RecentOnlineUser) adp.getItem(position);
        BaseSpaceAct.open(getActivityContext(), user.getUserId(), user.getName());
    }

    /**
     * Does nothing when not refreshing. Otherwise, clearing requestFlag makes any pending reply
     * fail the check in onFindResult.
     */
    final void resetRefresh() {
        if (listView.isRefreshing()) {
            requestFlag = "";
            listView.onRefreshComplete();
            updateEmptyView();
        }
    }
}
