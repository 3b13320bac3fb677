/*
 * Fragment that lists chat groups in a pull-to-refresh list, with an empty-state view and title
 * buttons for creating and searching groups. loadGroups sends a remote request carrying a paging
 * id, the user's gender and a stored location. loadLocalGroups and reloadGroupList submit
 * background tasks, and showGroups posts the results to the UI thread. The group messages
 * registered in onCreate either reload at once or, while the fragment is paused, set needReload or
 * needRefresh. onResume consumes those flags and falls back to a local load when neither is set.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.GroupListAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.ScrollPauseListener;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;
import java.util.Set;

/**
 * activity_group
 */
public class GroupAct extends BaseFragment implements
        AdapterView.OnItemClickListener, OnRefreshListener<ListView> {

    PullToRefreshListView emptyView;
    GroupListAdapter adapter;

    private View rootView;

    /**
     * Built from System.nanoTime() plus a suffix so that each request carries a distinct tag;
     * paging requests add "_MORE".
     */
    String requestTag = "";
    /**
     * Reset to "0" when loading from the top; a paging load keeps its current value.
     */
    String lastGroupId;

    /**
     * Checked by onResume before needRefresh. It triggers a pull refresh, while needRefresh
     * triggers a list reload.
     */
    private boolean needReload;
    private boolean needRefresh;

    /**
     * Stays 0 when no detail exists for the current user.
     */
    private int gender;

    private View emptyView2;

    private Button createButton;

    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerMessages(
                2045,
                2112,
                2145,
                2153,
                2144,
                2124,
                2121,
                2137);

        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        //获取当前性别
        UserDetail curUser = UserDetailManager.getInstance().getUserDetail(userId);
        if (curUser != null) {
            gender = curUser.getGender();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so the list, title bar and pre-draw listener are set up
        // only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.activity_group, container, false);
            this.initListViews(rootView);
            this.initTitleBar(rootView);
            container.getViewTreeObserver().addOnPreDrawListener(new GroupPreDrawListener(this, container));
        }
        return this.detachView(rootView);
    }

    private void initTitleBar(View rootView) {
        LayoutHolder titleLayout = this.getBaseAct().initHeader(rootView);
        titleLayout.textView.setText(StringRes2.yu_liao_quan);
        titleLayout.button1.setVisibility(View.GONE);
        titleLayout.button3.setText(StringRes2.chuang_jian);
        titleLayout.button3.setOnClickListener(new CreateChatGroupClickListener(this));
        titleLayout.button3.setVisibility(View.VISIBLE);
        titleLayout.imageView1.setImageResource(DrawableResources.ic_group_search_selector);
        titleLayout.imageView1.setOnClickListener(new GroupSearchClickListener(this));
        titleLayout.imageView1.setVisibility(View.VISIBLE);
    }

    private void initListViews(View view) {
        emptyView2 = view.findViewById(ViewIds.view_nodata);
        createButton = (Button) ViewAnimUtils.findView(view, ViewIds.click_creat);
        createButton.setOnClickListener(new CreateGroupClickListener2(this));
        //Instantiate GroupAdapter and pass context
        adapter = new GroupListAdapter(this.getBaseAct().getActivityContext());
        emptyView = (PullToRefreshListView) view.findViewById(ViewIds.pullToRefreshListView);
        // Only pulling from the start is enabled, which is why onPullUpToRefresh is empty.
        emptyView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView.setAdapter(adapter);
        emptyView.setOnItemClickListener(this);
        emptyView.setOnRefreshListener(this);
        emptyView.setScrollingWhileRefreshingEnabled(true);
        emptyView.setOnScrollListener(new ScrollPauseListener(new GroupScrollListener(this)));
        ViewCompat.setOverScrollMode(emptyView.getRefreshableView(), View.OVER_SCROLL_NEVER);
        // Starts filling the list as soon as the views exist.
        this.reloadGroupList();
    }

    public final void hideEmptyView() {
        ViewAnimUtils.setVisibilityChanged(emptyView2, View.GONE);
    }

    public final void showEmptyView() {
        ViewAnimUtils.setVisibilityChanged(emptyView2, View.VISIBLE);
    }

    final void updateEmptyState() {
        // The empty view is shown when the adapter is missing or has no rows.
        if (adapter != null && !adapter.isEmpty()) {
            this.hideEmptyView();
        } else {
            this.showEmptyView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //When slide from the top to the bottom, execute refresh method.
        this.hideEmptyView();
        // Passing true resets lastGroupId to "0", so the list reloads from the start.
        this.loadGroups(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    void loadGroups(boolean fromTop) {
        // The location saved under SDKEY_FIND_LOCATION, or an empty string when none is stored.
        final String gpsSrcInfo = SharedStorageManager.getInstance().getUserStorage()
                .getString("SDKEY_FIND_LOCATION", "");
        this.requestTag = System.nanoTime() + "FLAG_GET_GROUPS";

        if (fromTop) {
            lastGroupId = "0";
        } else {
            requestTag += "_MORE";
        }

        AlbumService.executeRequest(new GroupInfoCallback(this,
                lastGroupId,
                gender,
                gpsSrcInfo,
                requestTag));
    }

    //Load the local groups and show it.
    public void loadLocalGroups() {
        ThreadManager.getInstance().submit(new GroupActSetRefreshTask(this, this));
    }

    public void reloadGroupList() {
        ThreadManager.getInstance().submit(new GroupActInfoRefreshTask(this, this));
    }

    public Set<Integer> getConfiguredGroupIds() {
        // Reads the TGroupConfig table through GroupMemberIdsQuery and casts its current value to
        // a set of group ids.
        return (Set<Integer>) ServiceClient.getInstance().loadTable("TGroupConfig",
                new GroupMemberIdsQuery(this)).getCurrentValue();
    }

    protected void showGroups(final List<GroupInfo> datas, final Set<Integer> confIds) {
        // Does nothing when confIds is null; otherwise the list update runs on the UI thread.
        if (confIds != null) {
            this.getBaseAct().runOnUiThread(new GroupStateUpdater(this, confIds, datas));
        }
    }

    /**
     * Opens the group space when relation is 0; for relation 1 or -1 a notice dialog is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupInfo gi = (GroupInfo) adapterView.getItemAtPosition(position);
        // Any relation value other than 0, 1 or -1 is ignored.
        if (gi.getRelation() == 0) {
            GroupSpaceAct.start(this.getActivityContext(), gi);
            PNApplication.recordEvent("6", "\u8fdb\u5165\u5708\u5b50\u7a7a\u95f4\u6b21\u6570");
        } else if (gi.getRelation() == 1) {
            this.showGroupDialog(gi.getGroupId(), StringRes2.ni_yi_bei_yi_chu_gqz);
        } else if (gi.getRelation() == -1) {
            this.showGroupDialog(gi.getGroupId(), StringRes2.gai_quan_zi_yi_bei_sc);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要重新加载列表
        if (this.needReload) {
            emptyView.setRefreshing();
            this.needReload = false;
        }//need to refresh
        else if (this.needRefresh) {
            //reload the list
            this.reloadGroupList();
            this.needRefresh = false;
        } else {
            //Load local data
            this.loadLocalGroups();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        final Bundle bundle = message.getData();
        boolean ret = true;
        // 2112 is the dismiss-group message also handled by the create screen; here it only flags
        // a reload for the next resume.
        switch (message.what) {

            case 2112:
                this.needRefresh = true;
                break;

            case 2121:
            case 2124:
            case 2144:
                // Local data is reloaded at once in every case; while paused, a full reload is
                // also queued for the next resume.
                if (this.isPaused()) {
                    this.needRefresh = true;
                }
                this.loadLocalGroups();
                break;

            case 2137:
                //获取收到的广播信息
                final GroupCommand command = (GroupCommand)
                        bundle.getSerializable("KEY_GROUP_COMMAND");

                if (command != null) {
                    // Command 52 loads remotely from the top, or, while paused, shows local data
                    // and queues a pull refresh for resume. Command 51 only reloads local data. A
                    // null command or any other code falls through to the 2145/2153 handling.
                    if (command.getCommand() == 52) {
                        if (this.isPaused()) {
                            this.needReload = true;
                            this.loadLocalGroups();
                        } else {
                            this.loadGroups(true);
                        }
                        break;
                    }
                    else if (command.getCommand() == 51) {
                        this.loadLocalGroups();
                        break;
                    }
                }
                // any other command falls through to a list reload

            case 2145:
            case 2153:
                // While paused, the reload is deferred to onResume; otherwise it runs now.
                if (this.isPaused()) {
                    this.needRefresh = true;
                } else {
                    this.reloadGroupList();
                }
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    public void showGroupDialog(final int groupId, int titleStringRes) {
        // Non-cancelable notice whose only button passes groupId to GroupExitConfirmListener.
        AlertDialog dialog = new AlertDialog.Builder(this.getActivityContext())
                .setMessage(titleStringRes)
                .setPositiveButton(StringRes2.wo_zhi_dao_le, new GroupExitConfirmListener(this, groupId)).create();
        dialog.setCancelable(false);
        dialog.show();
    }


}
