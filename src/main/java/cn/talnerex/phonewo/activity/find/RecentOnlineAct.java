/*
 * Lists recently online users in a pull-to-refresh list, filtered by a gender and a region stored
 * in user storage. Pages are fetched from a string cursor. startIfAvatarSet can refuse to open the
 * screen when the current user has no avatar, and offers a dialog that leads to profile settings
 * instead. Pulling down reloads from cursor "0", and pulling up continues from the current cursor.
 * Each request gets a new timestamp tag and runs through AlbumService.executeRequest with a
 * RecentOnlineLoadCallback. Messages 2003 and 2105 only redraw the list from users.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.ResentFilterPopup;
import cn.talnerex.phonewo.activity.setting.space.BaseSpaceAct;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.adapter.RecentOnlineUserAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentOnlineAct extends BaseAct implements AdapterView.OnItemClickListener,
        OnRefreshListener<ListView> {

    PullToRefreshListView listView;

    private View emptyView;

    BaseListAdapter<RecentOnlineUser> userAdapter;

    List<RecentOnlineUser> users;

    ResentFilterPopup filterMenu;

    /**
     * "0" is the cursor of the first page. loadUsers(true) resets to it, and a page load goes on
     * from whatever the callback last stored.
     */
    String cursor = "0";

    /**
     * A new tag from the clock is made for each request and passed to the callback with it.
     */
    String requestTag = "";

    /**
     * With showAlert false the avatar check is skipped and the screen always opens. The screen is
     * blocked only when details are cached and the avatar is 0. Then the method shows the dialog
     * and returns false. If no details are cached, the screen opens.
     */
    public static boolean startIfAvatarSet(Context context, boolean showAlert) {
        if (showAlert) {
            UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(
                    LoginUserManager.getInstance().getCurrentUser().getUserId());
            if (userDetail != null && userDetail.getAvatar() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(StringRes2.ti_shi);
                builder.setMessage(StringRes2.wei_le_reng_mi_you_ren_shi_ni_qszndtx);
                builder.setNegativeButton(StringRes2.qu_xiao, null);
                builder.setPositiveButton(StringRes2.qu_she_zhi, new ProfileLaunchListener(context));
                builder.show();
                return false;
            }
        }
        context.startActivity(new Intent(context, RecentOnlineAct.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_find_recent_online);
        registerMessageIds(new int[]{2105,
                2003});
        initViews();
        initList(bundle);
    }

    protected void initList(Bundle bundle) {
        emptyView = findViewById(ViewIds.view_nodata);
        listView = ((PullToRefreshListView) findViewById(ViewIds.pullToRefreshListView));
        // The adapter is built over this same list, so changes to users appear after
        // notifyDataSetChanged.
        users = new ArrayList<RecentOnlineUser>();
        userAdapter = new RecentOnlineUserAdapter(this, users);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Scrolling while refreshing stays on, and the inner ListView's own overscroll glow is
        // turned off.
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnScrollListener(new RecentOnlineScrollListener(this));
        ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);
        // Posting to the message handler runs this runnable after onCreate returns.
        getMessageHandler().post(new RecentOnlineLayoutRunnable(this));
    }

    private void loadUsers(boolean resetCursor) {
        if (resetCursor) {
            cursor = "0";
        }
        requestTag = "" + System.currentTimeMillis();
        // If nothing is saved yet, gender 2 and an empty region are sent.
        int gender = SharedStorageManager.getInstance().getUserStorage().getInt(
                "SDKEY_RECENT_ONLINE_GENDER", 2);
        String region = SharedStorageManager.getInstance().getUserStorage().getString(
                "SDKEY_RECENT_ONLINE_LOCATION", "");
        // resetCursor is passed along too, so the callback knows whether this was a fresh load or
        // a next page.
        AlbumService.executeRequest(new RecentOnlineLoadCallback(this, getApplicationContext(), cursor, gender,
                region, requestTag, resetCursor));
    }

    @Override
    protected boolean hasTouchClose() {
        return true;
    }

    protected void initRootViews() {
        // The check reads the ListView's own adapter. A null or empty adapter shows the no-data
        // view, and any items hide it.
        ListAdapter adapter = ((ListView) this.listView.getRefreshableView()).getAdapter();
        if (adapter != null && !adapter.isEmpty()) {
            ViewAnimUtils.setVisibilityChanged(emptyView, View.GONE);
        } else {
            ViewAnimUtils.setVisibilityChanged(emptyView, View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        loadUsers(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        loadUsers(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition reads through the list's own adapter, so header rows ahead of the data
        // do not shift the index.
        RecentOnlineUser user = (RecentOnlineUser) adapterView.getItemAtPosition(position);
        BaseSpaceAct.open(getActivityContext(), user.getUserId(), user.getName());
    }

    private void initViews() {
        LayoutHolder header = getHeader();
        header.textView.setText(StringRes2.zui_jin_zai_xian);
        header.button3.setText(StringRes2.shai_xuan);
        // The listener also gets the header, so the popup can be placed against it.
        header.button3.setOnClickListener(new RecentOnlineFilterClickListener(this, header));
        header.button3.setVisibility(View.VISIBLE);
        filterMenu = new ResentFilterPopup(this);
        // The popup's confirm and result listeners are separate classes, each given this activity.
        filterMenu.setConfirmListener(new RecentOnlineRefreshListener(this));
        filterMenu.setResultListener(new RecentOnlineFilterCallback(this));
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean handle = true;
        switch (message.what) {
            case 2003:
            case 2105:
                // Both message ids only redraw the rows from the current users list. No new
                // request is made here.
                userAdapter.notifyDataSetChanged();
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

}
