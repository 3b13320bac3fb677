/*
 * Base screen for picking friends in a pull-to-refresh list with sticky headers, a letter side bar
 * and a search box; subclasses supply initRootViews and onFriendsSelected. onCreate reads the
 * limit and group from the intent, wires the views, then posts a layout step to the message
 * handler. A pull down fetches the group's members through AlbumService. Message 2140 then adds
 * their user ids to selectedIds and reruns the search, which queries friends on ThreadManager.
 * finish always returns RESULT_OK with the adapter's selected friends, or an empty list before an
 * adapter exists.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.OnSelectionCountListener2;
import cn.talnerex.phonewo.adapter.SelectFriendAdapter;
import cn.talnerex.phonewo.custom_view.QuickLocateListView;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.model.SelectFriend;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SelectFriendsAct extends BaseAct implements
		OnSelectionCountListener2, OnRefreshListener<StickyListHeadersListView> {

	/**
	 * Ids of members already in the group, appended from each successful 2140 reply.
	 */
	ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	private ArrayList<Integer> assistIds;
	protected LayoutHolder actionBar;
	HashMap<String, Integer> memberIndex = new HashMap<String, Integer>();
	public int groupId = 0;
	public String groupName = "";

	PullToRefreshStickyHeaderListView refreshView;
	StickyListHeadersListView listView;
	private QuickLocateListView quickLocateView;
	TextView keyTipView;
	private View emptyView;
	EditText searchEdit;
	private Button inviteButton;
	private Button bottomInviteButton;
	View bottomView;

	Cursor cursor;
	int maxCount;
	SelectFriendAdapter adapter;
	/**
	 * Set on a successful member load and cleared on a failed one.
	 */
	boolean hasLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_select_friends);
		registerMessageIds(new int[] { 2140 });

		Intent intent = getIntent();
		assistIds = intent.getIntegerArrayListExtra("KEY_ASSIST");
		// The selection limit defaults to 500 when the caller passes none.
		maxCount = intent.getIntExtra("KEY_MAX", 500);
		groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// default.
		groupName = intent.getStringExtra("KEY_GROUP_NAME");

		initViews();

		ViewCompat.setOverScrollMode(refreshView.getRefreshableView(), View.OVER_SCROLL_NEVER);
		// Posted rather than run inline, so it runs only after onCreate returns.
		getMessageHandler().post(new SelectFriendsLayoutRunnable(this));
	}

	@Override
	protected boolean hasTouchClose() {
		// Touch-to-close handling is left to the subclass's initRootViews.
		return initRootViews();
	}

	private void initViews() {

		actionBar = getHeader();
		actionBar.textView.setText(StringRes2.xuan_ze_hao_you);
		actionBar.button3.setText(StringRes2.wan_cheng);
		actionBar.button3.setVisibility(View.VISIBLE);
		actionBar.button3.setOnClickListener(new SelectFriendsAddClick(this));

		refreshView = (PullToRefreshStickyHeaderListView) ViewAnimUtils
				.findActivityView(this, ViewIds.invite_list);
		listView = (StickyListHeadersListView) refreshView
				.getRefreshableView();
		refreshView.setOnRefreshListener(this);

		quickLocateView = (QuickLocateListView) ViewAnimUtils.findActivityView(this,
				ViewIds.friend_list_quicklistview);
		keyTipView = (TextView) ViewAnimUtils.findActivityView(this,
				ViewIds.tv_key);
		emptyView = ViewAnimUtils.findActivityView(this, ViewIds.view_nodata);
		searchEdit = (EditText) ViewAnimUtils.findActivityView(this,
				ViewIds.friend_list_search_edit);
		inviteButton = (Button) ViewAnimUtils.findActivityView(this, ViewIds.invite);

		// Inflated with no parent and not attached here; its invite button gets a listener
		// separate from the one on the layout's button.
		bottomView = getLayoutInflater().inflate(
				LayoutIds.view_select_friend_bottom, null, false);
		bottomInviteButton = (Button) ViewAnimUtils.findView(bottomView,
				ViewIds.invite);

		quickLocateView
				.setOnTouchingLetterChangedListener(new SelectFriendsSideBarListener(
						this));
		searchEdit.addTextChangedListener(new SelectFriendsSearchWatcher(this));

		inviteButton.setOnClickListener(new SelectFriendsInviteClick(this));
		bottomInviteButton.setOnClickListener(new SelectFriendsInviteClick2(this));

	}

	private void loadGroupMembers() {
		// The auth key is just the current time, formatted by TimeUtils2.
		String authKey = TimeUtils2.format(TimeUtils2.now());
		AlbumService.getInstance().fetchGroupList("SelectFriendsAct", groupId, 3, authKey, false);
	}

	final void searchFriends() {
		// Trimmed, so a key of only spaces searches with an empty string.
		String key = searchEdit.getText().toString().trim();
		ThreadManager.getInstance().submit(
				new SelectFriendsQueryTask(this, this, key));
	}

	final void showEmptyView() {
		// Toggles only between GONE and VISIBLE; neither method changes a view set to INVISIBLE.
		if (emptyView.getVisibility() == View.GONE) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	final void hideEmptyView() {
		if (emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {

		Bundle d = msg.getData();
		// getInt defaults to 0, so a message without KEY_RESULT takes the success branch.
		int result = msg.getData().getInt("KEY_RESULT");
		switch (msg.what) {

		case 2140: {
			if (result == 0) {
				hasLoaded = true;
				ArrayList<GroupMember> list = (ArrayList<GroupMember>) d
						.getSerializable("KEY_DATA");
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						selectedIds.add(list.get(i).getUserId());
					}
				}

				// Reruns the search with the current box text once the member ids are in place.
				searchFriends();
			} else {
				hasLoaded = false;
				refreshView.onRefreshComplete();
				// Resets the mode so the user can pull down again to retry.
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				try {
					// Network type -1 picks the no-network toast; any other value, or an exception
					// while asking, shows the generic fetch-failure toast.
					if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
						Toast.makeText(getActivityContext(),
								StringRes2.dang_qian_wang_luo_bu_ky,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b,
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		}
		default: {
			break;
		}
		}

		// Returns false even after handling 2140.
		return false;
	}

	@Override
	public void finish() {
		// Runs on every finish, including back, so callers always get RESULT_OK.
		setResultData();
		super.finish();
	}

	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("KEY_DATA_LIST", (adapter != null) ? adapter
				.getSelectedFriends() : new ArrayList<SelectFriend>());
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onDestroy() {
		// Closes the cursor only if it is still open, so a cursor closed elsewhere is not closed
		// twice.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}

	protected abstract boolean initRootViews();

	@Override
	public void onSelectionCountChanged(int count) {

	}

	protected abstract void onFriendsSelected(ArrayList<SelectFriend> data);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		// The only caller of loadGroupMembers in this class.
		loadGroupMembers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {

	}
}
