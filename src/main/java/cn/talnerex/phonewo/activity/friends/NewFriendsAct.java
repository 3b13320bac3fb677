/*
 * Lists pending friend requests from a shared Cursor and lets the user open one or delete it.
 * Loading runs off the UI thread: onCreate submits a refresh task and a sync task to
 * ThreadManager, and messages 2018 and 2122 trigger another refresh. A tap turns the cursor row at
 * the tapped position into a FriendRequest and opens its detail page. A long press stores that
 * request in selected and opens a one-item delete menu. Message 2015 carries the outcome of a
 * friend request and shows a matching prompt.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

/*
* 邀请列表
* */
public class NewFriendsAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	Cursor cursor;
	ListView listView;
	/** The request that was long-pressed, which the delete menu removes. */
	FriendRequest selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_new_friends);
		registerMessageIds(new int[] { 2018, 2015, 2122 });

		LayoutHolder holder = getHeader();
		holder.button1.setOnClickListener(this);
		holder.button3.setOnClickListener(this);
		holder.textView.setText(StringRes2.xin_de_hao_you);
		holder.button3.setText(StringRes2.tian_jia_hao_you);
		holder.button3.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(ViewIds.list_view);
		initRootViews();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		initViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The view id decides the action: sys_header_btn_right opens FindAct and
		// sys_header_btn_left finishes the screen.
		if (id == ViewIds.sys_header_btn_right) {
			startActivity(new Intent(NewFriendsAct.this, FindAct.class));
		} else if (id == ViewIds.sys_header_btn_left) {
			finish();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {

		Bundle d = msg.getData();
		int returnId = msg.what;

		switch (returnId) {

		case 2015: {
			dismissLoadingState();
			handleResult(d);
			break;
		}
		case 2018:
		case 2122: {
			initRootViews();
			break;
		}

		default: {
			return false;
		}
		}
		return true;
	}

	private final void initRootViews() {
		ThreadManager.getInstance().submit(new NewFriendsRefresher(this));
	}

	@Override
	protected void onDestroy() {

		// An empty list at close dispatches 2108 before the cursor reference is dropped; a list
		// with rows, or a cursor that was never set, dispatches nothing.
		if (cursor != null && cursor.getCount() == 0) {
			MessageDispatcher.getInstance().dispatch(2108);
		}

		cursor = null;
		super.onDestroy();
	}

	private final void initViews() {
		ThreadManager.getInstance().submit(new NewFriendsSyncRunnable(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Relies on the cursor being loaded, with its row order matching list positions; position
		// 3 reads the fourth row.
		cursor.moveToPosition(position);
		FriendRequest request = NewFriendAdapter.fromJoinCursor(cursor);
		FriendDetailAct.start(getActivityContext(), request.getUserId());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		cursor.moveToPosition(position);
		selected = NewFriendAdapter.fromJoinCursor(cursor);
		showDeleteDialog();
		return true;
	}

	private void showDeleteDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getString(StringRes2.xuan_xiang));
		adb.setItems(StringRes.menu_delete, new NewFriendsDialogClick(this));
		adb.show();
	}

	/**
	 * Package-visible, unlike initRootViews, and queues NewFriendsCountTask rather than the
	 * refresher.
	 */
	final void reloadData() {
		ThreadManager.getInstance().submit(new NewFriendsCountTask(this));
	}

	private void handleResult(Bundle d) {

		int result = d.getInt("KEY_RESULT", -1);
		int friendType = d.getInt("KEY_FRIEND_TYPE");

		// Both 0 and 1040003 count as success, and KEY_RESULT defaults to -1, so a missing result
		// counts as failure. For example, result 1040003 with friend type 1 shows the
		// tian_jia_cheng_gong prompt and reloads the list.
		if (result == 0 || result == 1040003) {
			if (friendType == 0)
				showLoadingDialog(PromptDialog.iconOk, StringRes2.hao_you_qing_qiu_yi_fa_cong);
			else
				showLoadingDialog(PromptDialog.iconOk, StringRes2.tian_jia_cheng_gong);

			postDelayedRetry();
			initRootViews();
		} else {
			showLoadingDialog(PromptDialog.iconFailed, StringRes2.hao_you_shen_qing_fa_song_shi_bai);
			// Failure leaves the list as it is and does not refresh it.
			postDelayedRetry();
		}
	}
}
