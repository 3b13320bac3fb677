/*
 * Shows a list of group members for the group id in the launch intent, and opens a per-member menu
 * on long press. onCreate registers message ids 2140 and 2119, builds the views and asks
 * AlbumService for the list. The 2140 reply replaces the members field and hands it to the
 * adapter. A 2119 reply carries user ids that are then removed from members. Both handleMessage
 * and onItemLongClick read the members field, which the latter indexes by the clicked position.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.TimeUtils2;

import java.util.ArrayList;

public class GroupApplyListUI extends BaseAct implements AdapterView.OnItemLongClickListener {
	private final String tag = "GroupApplyListUI";

	private LayoutHolder titleBar = null;
	private StickyListHeadersListView applyListView = null;

	/**
	 * Starts empty, so onItemLongClick and the 2119 branch have a list even before the first
	 * reply. A successful 2140 reply replaces it with the deserialized list.
	 */
	private ArrayList<GroupMember> members = new ArrayList<GroupMember>();
	private GroupApplyListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_applylist);
		// These are the two ids handled in handleMessage. The loading dialog that loadApplyList
		// shows is dismissed when either of them arrives.
		int[] ids = new int[] { 2140, 2119 };
		registerMessageIds(ids);

		initRootViews();

		Intent intent = getIntent();
		// A missing extra yields group id 0, which is still passed to the fetch.
		int groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
		loadApplyList(groupId);
	}

	private void initRootViews() {
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.sheng_qing_xin_xi);
		applyListView = (StickyListHeadersListView) this.findViewById(ViewIds.group_apply_listview);
		applyListView.setOnItemLongClickListener(this);
	}

	private void loadApplyList(int groupId) {
		showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jia_zai_zhong);
		// The current time, formatted by TimeUtils2, is sent as the time stamp of the request.
		String timeStamp = TimeUtils2.format(TimeUtils2.now());
		AlbumService.getInstance().fetchGroupList(tag, groupId, 2, timeStamp, false);
	}
	
	/**
	 * The group id travels under KEY_GROUP_ID, the same key onCreate reads back.
	 */
	public static void start(Context context, int groupId) {
		Intent intent = new Intent(context, GroupApplyListUI.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2140:
			dismissLoadingState();
			// A result of 0 is treated as success. Any other result only dismisses the loading
			// state and leaves the shown list unchanged.
			if (msg.getData().getInt("KEY_RESULT") == 0) {
				members = (ArrayList<GroupMember>) msg.getData().getSerializable("KEY_DATA");
				// The adapter is created once and reused on later replies. swapItems gives it the
				// new list before it is attached to the list view.
				if (adapter == null) {
					adapter = new GroupApplyListAdapter(this, this);
				}
				adapter.swapItems(members);
				applyListView.setAdapter(adapter);
			}
			break;

		case 2119:
			dismissLoadingState();
			if (msg.getData().getInt("KEY_RESULT") == 0) {
				showLoadingDialogNow(PromptDialog.iconOk, StringRes2.chu_li_cheng_gong);
				postDelayedRetry();
				// KEY_GROUP_JOINLIST holds user ids from the reply. Each member whose user id
				// matches one of them is removed from members before the adapter is told its data
				// changed.
				ArrayList<Integer> ids = (ArrayList<Integer>) msg.getData().getSerializable("KEY_GROUP_JOINLIST");
				for (int i = 0; i < ids.size(); i++) {
					int userId = ids.get(i);
					for (int j = 0; j < members.size(); j++) {
						GroupMember currentMember = members.get(j);
						if (userId == currentMember.getUserId()) {
							members.remove(currentMember);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.chu_li_shi_bai);
				postDelayedRetry();
			}
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is used directly as an index into members.
		GroupMember member = members.get(position);

		showMemberMenu(member);
		// Returning false reports the long click as not consumed.
		return false;
	}

	private void showMemberMenu(GroupMember member) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(member.getUserName());
		// The menu entries come from the StringRes.menu_delete array. ApproveGroupApplyListener
		// receives the member and handles the chosen entry.
		String[] items = getResources().getStringArray(StringRes.menu_delete);

		ApproveGroupApplyListener listener = new ApproveGroupApplyListener(this,member);
		builder.setItems(items, listener);

		builder.create();
		builder.show();
	}

}
