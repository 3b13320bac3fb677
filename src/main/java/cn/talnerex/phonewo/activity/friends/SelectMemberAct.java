/*
 * Abstract screen for choosing group members. It reads a group id, preselected member ids and a
 * selection limit from the intent, then builds the title bar, the pull-to-refresh list and the
 * letter side bar. A pull asks AlbumService for the group list, tagged with taskFlag. Message 2140
 * with a matching tag ends the refresh; on success it disables pulling and loads the members on a
 * ThreadManager worker through SelectMemberQueryTask. onMembersLoaded is left to subclasses, and
 * the member cursor kept in cursor is closed in onDestroy.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.GroupMemberAdapter2;
import cn.talnerex.phonewo.adapter.OnSelectionCountListener2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.QuickLocateListView;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SelectMemberAct extends BaseAct implements OnSelectionCountListener2, OnRefreshListener<StickyListHeadersListView> {

	protected LayoutHolder titleBar;
	PullToRefreshStickyHeaderListView memberListView;
	private QuickLocateListView quickLocateView;
	TextView keyTipView;

	private String taskFlag;
	private int groupId;

	private View noDataView;

	/**
	 * Ids passed in under KEY_EXTRAS; this is null when the intent lacks that extra.
	 */
	ArrayList<Integer> selectedIds;

	Cursor cursor;
	GroupMemberAdapter2 memberAdapter;

	/**
	 * Selection limit read from KEY_MAX, or 20 when the intent does not carry it.
	 */
	int maxCount;

	/**
	 * Letter-to-row positions for the list; package visibility lets helper classes in this package
	 * reach the map.
	 */
	HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_select_group_member);
		// Message 2140 is the only id that handleMessage acts on.
		registerMessageIds(new int[] { 2140 });
		Intent intent = getIntent();
		groupId = intent.getIntExtra("KEY_GROUP_ID", 0);

		// Unchecked cast: the extra must be an ArrayList of Integer, or a later read of an element
		// fails.
		selectedIds = (ArrayList<Integer>) intent.getSerializableExtra("KEY_EXTRAS");
		maxCount = intent.getIntExtra("KEY_MAX", 20);

		initRootViews();
	}

	private void initRootViews() {

		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.yao_qing_cheng_yuan);
		titleBar.button3.setText(StringRes2.wan_cheng);
		titleBar.button3.setOnClickListener(new SelectMemberAddClick(this));

		memberListView = (PullToRefreshStickyHeaderListView) ViewAnimUtils.findActivityView(this, ViewIds.select_list);
		memberListView.setOnRefreshListener(this);
		quickLocateView = (QuickLocateListView) ViewAnimUtils.findActivityView(this, ViewIds.member_list_quicklistview);
		keyTipView = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.tv_key);
		noDataView = ViewAnimUtils.findActivityView(this, ViewIds.view_nodata);
		quickLocateView.setOnTouchingLetterChangedListener(new SelectMemberSideBarListener(this));
		ViewCompat.setOverScrollMode(memberListView.getRefreshableView(), View.OVER_SCROLL_NEVER);

		// Posted rather than run at once, so SelectMemberLayoutRunnable runs on the message loop
		// after onCreate has returned.
		getMessageHandler().post(new SelectMemberLayoutRunnable(this));

	}

	/**
	 * Shows the no-data view; the visibility check avoids setting a state that is already in
	 * place.
	 */
	final void initViews() {
		if (noDataView.getVisibility() == View.GONE) {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	final void hideNoData() {
		if (noDataView.getVisibility() == View.VISIBLE) {
			noDataView.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;

		int errCode;
		String tag;

		Bundle data = msg.getData();
		// Success is 0, and a missing KEY_RESULT also reads as 0.
		errCode = data.getInt("KEY_RESULT");
		tag = data.getString("KEY_TASK_FLAG");

		switch (msg.what) {

			case 2140:
				// Replies are matched by tag. For example, a reply tagged "SelectMemberAct_MORE"
				// that arrives after a pull-down has set "SelectMemberAct" is not handled, and
				// handleMessage returns false.
				if (tag != null && tag.equals(taskFlag)) {
					memberListView.onRefreshComplete();
					if (errCode == 0) {
						// After a successful load, pulling is switched off, so no further refresh
						// request can start from this list.
						memberListView.setMode(PullToRefreshBase.Mode.DISABLED);

						fetchGroupMembers();
					}
					handled = true;
				}
				break;
		}

		return handled;
	}

	final void fetchGroupMembers() {
		// Queries the members on a ThreadManager worker instead of the main thread.
		ThreadManager.getInstance().submit(new SelectMemberQueryTask(this, this));
	}

	private void requestMembers(boolean refresh) {
		// A pull-down gives the plain flag and a pull-up adds "_MORE". The newest flag overwrites
		// the earlier one, so only the latest request's reply is matched.
		taskFlag = buildTaskFlag(!refresh);

		String time = TimeUtils2.format(TimeUtils2.now());
		// Sends the group id, the current time formatted by TimeUtils2, and the fixed values 3 and
		// true.
		AlbumService.getInstance().fetchGroupList(taskFlag, groupId, 3, time, true);
	}

	private String buildTaskFlag(boolean loadMore) {
		StringBuilder builder = new StringBuilder();
		String s = "SelectMemberAct";
		builder.append(s);
		if (loadMore) {
			builder.append("_MORE");
		}

		return builder.toString();
	}

	protected abstract void onMembersLoaded(ArrayList<GroupMember> members);

	@Override
	public void onDestroy() {
		// Guards both a cursor that was never assigned and one that is already closed.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		requestMembers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		requestMembers(false);
	}

	@Override
	public void onSelectionCountChanged(int count) {
		// titleBar is null until initRootViews runs, so earlier callbacks are ignored.
		if (titleBar != null) {
			// With zero selected the plain label is shown; otherwise the formatted label carries
			// the count, for example 3.
			if (count == 0) {
				titleBar.button3.setText(StringRes2.wan_cheng);
			} else {
				titleBar.button3.setText(getString(StringRes2.wan_cheng_ge_shu, count));
			}
		}
	}
}
