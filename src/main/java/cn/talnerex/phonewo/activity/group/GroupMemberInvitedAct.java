/*
 * Reuses the friend picker from SelectFriendsAct to invite the chosen friends to a group; groupId
 * and groupName are inherited from that parent. onFriendsSelected gathers the chosen user ids,
 * sends them with ServiceClient.inviteToGroup, and the reply arrives as message 2113.
 * KEY_GROUP_FLAG decides whether the reply shows a notice dialog or a prompt. KEY_GROUP_LEFT
 * decides whether button1 is hidden and how button3 follows the selection count. Only a success
 * without the dialog queues a GroupInviteAddTask with the group id and inviteCount, then finishes.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.friends.SelectFriendsAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.SelectFriend;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;

import java.util.ArrayList;

public class GroupMemberInvitedAct extends SelectFriendsAct {

	/**
	 * Filled from KEY_GROUP_FLAG; both start methods put their groupFlag argument there.
	 */
	private boolean showDialogOnResult = true;
	/**
	 * Filled from KEY_GROUP_LEFT; both start methods put their groupLayout argument there.
	 */
	private boolean groupLeftFlag = true;
	/**
	 * Set in onFriendsSelected to the number of selected friends plus one: three friends gives 4.
	 * It is passed on to GroupInviteAddTask.
	 */
	int inviteCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int[] ids = new int[] { 2113 };
		registerMessageIds(ids);

		Intent intent = getIntent();
		if (intent != null) {
			showDialogOnResult = intent.getBooleanExtra("KEY_GROUP_FLAG", showDialogOnResult);
			groupLeftFlag = intent.getBooleanExtra("KEY_GROUP_LEFT", groupLeftFlag);
		}

		// When groupLeftFlag is false, button1 is hidden and button3 starts enabled even with
		// nothing selected. Otherwise button3 starts disabled until onSelectionCountChanged sees a
		// selection.
		if (!groupLeftFlag) {
			actionBar.button1.setVisibility(View.GONE);
			actionBar.button3.setEnabled(true);
		} else {
			actionBar.button3.setEnabled(false);
		}
	}

	@Override
	protected void onFriendsSelected(ArrayList<SelectFriend> friends) {
		showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.wan_cheng_zhong);
		// The current time in milliseconds is used as the sequence number of the invite request.
		long seq = System.currentTimeMillis();
		ArrayList<Integer> list = new ArrayList<Integer>();
		int size = friends.size();
		for (int i = 0; i < size; i++) {
			list.add(friends.get(i).getUserId());
		}

		inviteCount = friends.size() + 1;

		ServiceClient.getInstance().inviteToGroup(seq, groupId, list);
	}

	public static void startInvite(Activity activity, int groupId, String groupName, boolean groupFlag, boolean groupLayout) {
		Intent intent = new Intent();
		intent.setClass(activity, GroupMemberInvitedAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_GROUP_NAME", groupName);
		intent.putExtra("KEY_GROUP_FLAG", groupFlag);
		intent.putExtra("KEY_GROUP_LEFT", groupLayout);
		activity.startActivity(intent);
	}

	public static void startInviteForResult(Activity activity, int requestCode, int groupId, String groupName, boolean groupFlag, boolean groupLayout) {
		Intent intent = new Intent();
		intent.setClass(activity, GroupMemberInvitedAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_GROUP_NAME", groupName);
		intent.putExtra("KEY_GROUP_FLAG", groupFlag);
		intent.putExtra("KEY_GROUP_LEFT", groupLayout);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected boolean initRootViews() {
		return false;
	}

	/**
	 * Shows a dialog that cannot be cancelled, with the group name and group id formatted into its
	 * message. Its single button is handled by GroupInviteConfirmListener.
	 */
	private void initViews() {
		String content = null;
		String btnName = null;
		String title = null;
		title = getString(StringRes2.ti_shi);
		content = getString(StringRes2.gong_xi_ni_quan_zcg, groupName, groupId);
		btnName = getString(StringRes2.wo_zhi_dao_le);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setNegativeButton(btnName, new GroupInviteConfirmListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Passed to postDelayedCheck when an invite fails without the dialog.
	 */
	public final int requestCode = 2000;

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2113:
			dismissLoadingState();
			// A missing KEY_RESULT reads as -1, so it takes the failure branch.
			int result = msg.getData().getInt("KEY_RESULT", -1);
			if (result == 0) {

				// With showDialogOnResult set, success and failure show the same dialog.
				if (showDialogOnResult) {
					initViews();
				} else {
					buildLoadingDialog(groupId,inviteCount);
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.yao_qing_cheng_gong);
					postDelayedRetry();
					finish();
				}

			} else {
				if (showDialogOnResult) {
					initViews();
				} else {
					// The failure prompt gets GroupInviteDismissListener, which runs when the
					// prompt closes.
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.yao_qing_shi_bai).setOnDismissListener(new GroupInviteDismissListener(this));
					postDelayedCheck(requestCode);
				}
			}
			break;
		}
		// Every message, 2113 included, is also passed to the parent's handleMessage, whose result
		// is returned.
		return super.handleMessage(msg);
	}
	
	final void buildLoadingDialog(int groupId,int inviteCount) {
		ThreadManager.getInstance().submit(new GroupInviteAddTask(this,this,groupId,inviteCount));
	}
	

	@Override
	public void onSelectionCountChanged(int count) {
		// The parent's handling runs first. When groupLeftFlag is true, button3 is also disabled
		// at a count of zero; otherwise only its text changes, and only once actionBar exists. A
		// count of 2, for example, formats 2 into the wan_cheng_ge_shu string.
		super.onSelectionCountChanged(count);
		if (groupLeftFlag) {
			if (count == 0) {
				actionBar.button3.setEnabled(false);
				actionBar.button3.setText(StringRes2.wan_cheng);
			} else {
				actionBar.button3.setEnabled(true);
				actionBar.button3.setText(getString(StringRes2.wan_cheng_ge_shu, count));
			}
		} else {
			if (actionBar != null) {
				if (count == 0) {
					actionBar.button3.setText(StringRes2.wan_cheng);
				} else {
					actionBar.button3.setText(getString(StringRes2.wan_cheng_ge_shu, count));
				}
			}
		}
	}

}
