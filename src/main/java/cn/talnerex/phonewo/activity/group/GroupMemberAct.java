/*
 * Lists the members of a group passed in the intent as a GroupInfo, with the group creator moved
 * to the top, and lets the creator select and remove members. onCreate needs groupInfo before
 * building views, because initViews uses it to decide whether button3 is shown; it then requests
 * the member list. Message 2140 delivers the list into serverMembers, fillMemberList orders it
 * into displayMembers, and the adapter shows displayMembers. When message 2116 reports success,
 * the selected members are dropped from displayMembers, a GroupMemberCountLoadTask is queued with
 * the removed count, and edit mode ends. showConfirmDialog and exitEditMode are package-private,
 * so classes in the same package can call them.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.GroupMemberAdapter;
import cn.talnerex.phonewo.adapter.OnSelectionCountListener;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.TimeUtils2;

import java.util.ArrayList;

public class GroupMemberAct extends BaseAct implements OnSelectionCountListener {
	private final String tag = "GroupMemberAct";

	/**
	 * serverMembers is the list as received. displayMembers is the ordered copy that the adapter
	 * shows and that removals are applied to.
	 */
	private ArrayList<GroupMember> serverMembers = new ArrayList<GroupMember>();
	private ArrayList<GroupMember> displayMembers = new ArrayList<GroupMember>();

	GroupInfo groupInfo = null;
	GroupMemberAdapter adapter = null;
	private ListView listView = null;
	LayoutHolder titleBar = null;

	private boolean groupFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_member);
		int[] ids = new int[] { 2140, 2116 };
		registerMessageIds(ids);
		
		// readIntent must run first. initViews calls isCurrentUserCreator on groupInfo, and
		// loadMembers reads its group id, so KEY_GROUP_INFO must be present in the intent.
		readIntent();
		initViews();
		// initRootViews comes after initViews because it uses titleBar, which initViews assigns.
		initRootViews();

		loadMembers(groupInfo.getGroupId());
	}

	private void initRootViews() {
		titleBar.button3.setOnClickListener(new GroupMemberEditToggleListener(this));
		titleBar.button1.setOnClickListener(new GroupMemberCloseListener(this));
		titleBar.button2.setOnClickListener(new GroupMemberConfirmListener(this));
	}

	private void initViews() {
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.cha_kan_cheng_yuan);
		titleBar.button3.setText(StringRes2.guan_li);
		listView = (ListView) this.findViewById(ViewIds.member_apply_listview);
		
		// Only the group creator sees button3. For everyone else it is set to GONE, so it takes no
		// space in the title bar.
		if(isCurrentUserCreator(groupInfo)){
			titleBar.button3.setVisibility(View.VISIBLE);
		}else{
			titleBar.button3.setVisibility(View.GONE);
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
			// Without the extra, groupFlag keeps its default of true.
			groupFlag = intent.getBooleanExtra("KEY_GROUP_FLAG", groupFlag);
		}
	}

	private void loadMembers(int groupId) {
		showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jia_zai_zhong);
		String timeStamp = TimeUtils2.format(TimeUtils2.now());
		AlbumService.getInstance().fetchGroupList(tag, groupId, 3, timeStamp, false);

	}

	public static void start(Activity activity, GroupInfo groupInfo, boolean groupFlag) {
		Intent intent = new Intent(activity, GroupMemberAct.class);
		intent.putExtra("KEY_GROUP_INFO", groupInfo);
		intent.putExtra("KEY_GROUP_FLAG", groupFlag);
		activity.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 2140:
			dismissLoadingState();
			if (msg.getData().getInt("KEY_RESULT") == 0) {
				serverMembers = (ArrayList<GroupMember>) msg.getData().getSerializable("KEY_DATA");
				fillMemberList();
				// The adapter is created once, with groupInfo. The selection listener routes count
				// changes to onSelectionCountChanged.
				if (adapter == null) {
					adapter = new GroupMemberAdapter(this, groupInfo);
					adapter.setSelectionListener(this);
				}
				adapter.swapItems(displayMembers);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// On failure the list is left as it was and a failure prompt is shown instead.
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.huo_qu_ceng_yuan_sb);
				postDelayedRetry();
			}
			break;

		case 2116:
			dismissLoadingState();
			if (msg.getData().getInt("KEY_RESULT") == 0) {
				showLoadingDialogNow(PromptDialog.iconOk, StringRes2.yi_chu_cheng_gong);
				postDelayedRetry();
				// The count of selected members is read here, before clearSelection below changes
				// the selection, so the task gets the number actually removed.
				buildLoadingDialog(groupInfo.getGroupId(),adapter.getSelectedMembers().size());
				// Every entry in displayMembers whose user id matches a selected member is
				// removed. j-- steps back after a removal so the entry that shifted into index j
				// is also checked. For example, removing index 2 of [a, b, c, d] moves d to index
				// 2, and the next pass looks at index 2 again.
				for (int i = 0; i < adapter.getSelectedMembers().size(); i++) {
					int userId = ((GroupMember) adapter.getSelectedMembers().get(i)).getUserId();
					for (int j = 0; j < displayMembers.size(); j++) {
						int id = displayMembers.get(j).getUserId();
						if (userId == id) {
							displayMembers.remove(j);
							j--;
						}
					}
				}

				adapter.clearSelection();
				if (adapter.getSelectedMembers().size() == 0) {
					titleBar.button3.setEnabled(false);
				} else {
					titleBar.button3.setEnabled(true);
				}
				adapter.notifyDataSetChanged();
				exitEditMode();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.yi_chu_shi_bai);
				postDelayedRetry();
			}
			break;

		default:
			break;
		}
		return false;
	}

	private void fillMemberList() {
		// 群主排在最前
		for (int i = 0; i < serverMembers.size(); i++) {
			// A creator match is inserted at index 0 while all others are appended, so the creator
			// ends up first and the rest keep server order. For example, [a, C, b] with C as
			// creator gives [C, a, b].
			if (serverMembers.get(i).getUserId() == groupInfo.getGroupCreatorID()) {
				displayMembers.add(0, serverMembers.get(i));
			} else {
				displayMembers.add(serverMembers.get(i));
			}
		}
	}
	
	//判断是否是群主
	private boolean isCurrentUserCreator(GroupInfo groupInfo) {
		// Compares the logged-in user's id with the group's creator id. The result decides whether
		// button3 is visible.
		return LoginUserManager.getInstance().getCurrentUser().getUserId() == groupInfo.getGroupCreatorID();
	}
	
	//移除  confirm dialog
	final void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringRes2.ti_shi));
		builder.setMessage(getString(StringRes2.shi_fuo_jing_shuo_xcyicjz));
		// Only the positive button triggers GroupMemberRemoveDialogListener. The negative button
		// has no listener and just closes the dialog, and setCancelable(false) means back cannot
		// dismiss it.
		builder.setPositiveButton(StringRes2.que_ding, new GroupMemberRemoveDialogListener(this));
		builder.setNegativeButton(StringRes2.qu_xiao, null);
		builder.setCancelable(false);
		builder.show();
	}
	
	private void buildLoadingDialog(int groupId, int removecount) {
		// The task runs through ThreadManager, not on the UI thread. It receives this activity,
		// the group id and the removed count.
		ThreadManager.getInstance().submit(new GroupMemberCountLoadTask(this,this,groupId,removecount));
	}

	@Override
	public void onSelectionCountChanged(int count) {
		// Outside select mode, or before titleBar is assigned, count changes leave button3 alone.
		// In select mode it is enabled only while at least one member is selected.
		if (adapter.isSelectMode() && titleBar != null) {
			if (count == 0) {
				titleBar.button3.setEnabled(false);
			} else {
				titleBar.button3.setEnabled(true);
			}
		}
	}
	
	//退出编辑模式
	final void exitEditMode() {
		adapter.setSelectMode(false);
		adapter.notifyDataSetChanged();

		titleBar.button3.setText(StringRes2.guan_li);
		titleBar.button3.setEnabled(true);

		adapter.clearSelection();

		// These checks restore the non-edit layout, with button1 shown and button2 hidden. They
		// change nothing if the buttons are already in that state.
		if (titleBar.button1.getVisibility() == View.GONE) {
			titleBar.button1.setVisibility(View.VISIBLE);
		}

		if (titleBar.button2.getVisibility() == View.VISIBLE) {
			titleBar.button2.setVisibility(View.GONE);
		}

	}
}
